/*
 * List item model with no key, an id taken from its hash code, and the fixed view type 1003.
 */
package app.feed.items;

import feeditems.BaseListItemModel;

public final class LoadingListItem implements BaseListItemModel {
  @Override
  public final String getKey() {
    return null;
  }

  @Override
  public final long getItemId() {
    return (long) this.hashCode();
  }

  @Override
  public final int getType() {
    return 1003;
  }
}
