/*
 * Turns a tag click in the tags panel into navigation. It wraps the clicked tag in a new home feed
 * section and hands that section to the details view's article listener.
 */
package app.articledetails;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

import model.ArticleTag;

/**
 * Performs operations on topic click.
 */
public final class TagsPanelListener implements TagsPanel.OnTagClickListener {
  public final ArticleDetailsView view;

  public TagsPanelListener(ArticleDetailsView view) {
    this.view = view;
  }

  @Override
  public final void onTagClick(ArticleTag tag) {
    ArticleDetailsView instance = this.view;
    HomeFeedSection section = new HomeFeedSection(tag);
    instance.articleListener.onSectionSelected(section);
  }
}
