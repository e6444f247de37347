/*
 * Click handler for an owner row's menu button. It asks the article listener to open the bound
 * newspaper item, anchored on the menu button.
 */
package app.feed;

import android.view.View;

import app.listeners.ArticleListener;
import app.newspaper.ArticleOpenRequest;
import app.items.NewspaperItem;

public final class OwnerClickListener implements View.OnClickListener {
    public final OwnerHolder holder;
    public final ArticleListener navigator;
    public final NewspaperItem item;

    public OwnerClickListener(final OwnerHolder holder, final ArticleListener navigator, final NewspaperItem item) {

        this.holder = holder;
        this.navigator = navigator;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // holder.service is read at click time, so it reflects the holder's latest bind rather
        // than the one at construction.
        navigator.openArticle(new ArticleOpenRequest(item, holder.service), holder.menuButton);
    }
}
