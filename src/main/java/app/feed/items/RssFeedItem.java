/*
 * Section model of the RSS type with a mutable enabled flag, reporting view type 18.
 */
package app.feed.items;

import app.model.SectionModel;

public final class RssFeedItem extends SectionModel {
  public boolean enabled;

  public RssFeedItem(boolean enabled) {
    super(Type.RSS);
    this.enabled = enabled;
  }

  @Override
  public final int getType() {
    return 18;
  }
}
