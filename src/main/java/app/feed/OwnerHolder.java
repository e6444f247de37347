/*
 * Feed row showing a newspaper's owner: the name, an avatar, a strip of pages and a menu button.
 * bind needs the publication's text direction before it shows the pages. It takes the direction
 * from the local catalog when the publication is known. Otherwise it fetches issue info from the
 * server, and OwnerSuccessHandler or OwnerErrorHandler calls showOwner on the main thread. recycle
 * clears the Glide images and every subscription, so a reused row drops pending results from its
 * old item.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.actions.ActionCallback;
import app.articledetails.ReadingMode;
import bus.EventBus;
import app.catalog.NewspaperApi;
import app.catalog.RequestFactory;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.events.ItemEvent;
import feeditems.BaseListItemModel;
import app.models.OwnerFeedItem;
import app.images.GlideHelper;
import app.inject.AppContext;
import qq.LayoutManager;
import app.listeners.ArticleListener;
import app.items.NewspaperItem;
import app.observers.SingleObserver;
import app.operators.MappedSingle;
import io.reactivex.rxjava3.core.Single;
import app.schedulers.Schedulers;
import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;
import com.evsanor.pressreader.android.view.AvatarView;

public final class OwnerHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    /**
     * Holds every subscription made in bind. clear() disposes them but leaves the container usable
     * for the next bind.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public TextView ownerName;
    public PageSetView pagesView;
    public AvatarView avatarView;
    /**
     * Set on each bind and read later by the menu click handler.
     */
    public Service service;
    public View menuButton;

    public OwnerHolder(final View itemView) {
        super(itemView);
        ownerName = itemView.findViewById(R.id.owner);
        pagesView = itemView.findViewById(R.id.pages_frame);
        avatarView = itemView.findViewById(R.id.avatar);
        menuButton = itemView.findViewById(R.id.image_contextMenu);
    }

    @Override
    public void recycle() {
        // Cancels image loads and releases the page and avatar images, so a recycled row does not
        // briefly show the previous owner.
        GlideHelper.clear(pagesView.getContext(), pagesView.pageView);
        GlideHelper.clear(itemView.getContext(), avatarView);
        disposables.clear();
    }

    @Override
    public void bind(@NonNull Service service, @NonNull BaseListItemModel feedItem, @NonNull ArticleListener navigator, ActionCallback actionCallback, @NonNull LayoutManager context, @NonNull ReadingMode readingMode) {
        final OwnerFeedItem item = (OwnerFeedItem) feedItem;
        this.service = service;
        final NewspaperItem newspaper = item.newspaper;

        // Looks up the publication by the newspaper's cid. A null result means it is not known
        // locally, which sends bind down the network path.
        Publication publication = AppContext.getInstance().catalog().getPublication(null, newspaper.cid);
        if (publication != null) {
            showOwner(newspaper, publication.rightToLeft, navigator, context);
        } else {
            // Not known locally: ask the server for the text direction
            Single observable = NewspaperApi.getNewspaperInfo(service, newspaper.issueId);
            RequestFactory requestFactory = new RequestFactory(service, 2);
            // observeOn moves the result to the main thread because both handlers update views.
            Single newspaperObservable = new MappedSingle<>(observable, requestFactory).observeOn(Schedulers.mainThread());

            OwnerSuccessHandler success = new OwnerSuccessHandler(this, newspaper, navigator, context);
            OwnerErrorHandler error = new OwnerErrorHandler(this, newspaper, navigator, context);
            SingleObserver observer = new SingleObserver<>(success, error);

            newspaperObservable.subscribe(observer);
            // Registered so that recycle can cancel the lookup. Otherwise a late reply could fill
            // a row that now shows another item.
            disposables.add(observer);
        }

        // Each bind adds a new event-bus subscription, and only recycle removes them.
        this.disposables.add(EventBus.INSTANCE.listen(ItemEvent.class).observeOn(Schedulers.mainThread()).subscribe(EventSubscriber.INSTANCE));
    }

    /**
     * Called directly on the local path and from both async handlers. Each call replaces the menu
     * click listener with one for this item.
     */
    public void showOwner(final NewspaperItem item, final boolean isRtl, final ArticleListener navigator, final LayoutManager context) {
        ownerName.setText(item.name);
        pagesView.bind(item.pages, item.selection, isRtl, true, navigator, context);
        avatarView.bind(item.name, item.avatarUrl);
        menuButton.setOnClickListener(new OwnerClickListener(this, navigator, item));
    }
}
