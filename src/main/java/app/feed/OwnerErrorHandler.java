/*
 * Error path of the owner row's text-direction lookup. It logs the failure and still shows the
 * owner.
 */
package app.feed;

import io.reactivex.rxjava3.functions.Consumer;
import qq.LayoutManager;
import logging.ErrorLogger;
import app.listeners.ArticleListener;
import app.items.NewspaperItem;

public final class OwnerErrorHandler implements Consumer<Throwable> {
    public final OwnerHolder holder;
    public final NewspaperItem item;
    public final ArticleListener navigator;
    public final LayoutManager context;

    public OwnerErrorHandler(final OwnerHolder holder, final NewspaperItem item, final ArticleListener navigator, final LayoutManager context) {
        this.holder = holder;
        this.item = item;
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public void accept(final Throwable throwable) {
        ErrorLogger.log(throwable);
        // Passing false lays the pages out left-to-right when the direction cannot be fetched, so
        // the row is still filled in instead of staying blank.
        holder.showOwner(item, false, navigator, context);
    }
}
