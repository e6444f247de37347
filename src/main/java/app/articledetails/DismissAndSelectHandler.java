/*
 * Menu item listener that dismisses the comments fragment, then reports the captured article to
 * the fragment's listener as selected; the clicked position is ignored.
 */
package app.articledetails;

import model.Article;

import menu.MenuAdapter;

public final class DismissAndSelectHandler implements MenuAdapter.OnItemSelectedListener {
  public final CommentsFragment owner;
  public final Article article;

  public DismissAndSelectHandler(CommentsFragment owner, Article article) {
    this.owner = owner;
    this.article = article;
  }

  @Override
  public final void onItemSelected(int position) {
    CommentsFragment owner = this.owner;
    Article article = this.article;
    owner.dismiss();
    owner.listener.onArticleSelected(article);
  }
}
