// The article view: shows one article's header, body items and footer; the object graph (di.AppComponentImpl) injects its fields.
package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.ft.ftepaper.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.articledetails.ArticleRefreshConsumer;
import app.articledetails.ErrorLoggingConsumer;
import app.articledetails.FollowClickListener;
import app.articledetails.ItemClickListener;
import app.articledetails.ParallaxScrollListener;
import app.articledetails.ReadingMode;
import languages.Language;
import app.articledetails.TagsPanelListener;
import app.articledetails.TranslationCallback;
import app.articledetails.TranslationErrorConsumer;
import app.articledetails.TranslationSuccessConsumer;
import notifications.UserNotification;
import translation.Translator;
import app.view.misc.ScrollController;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.pressreader.android.view.ParallaxScrollView;
import app.books.ArticleDisplaySettings;
import app.books.ServiceLoadingCache;
import app.bundles.CommentsModule;
import app.catalog.ArticleJsonMapper;
import app.events.ServiceChangedEvent;
import app.inject.AppContext;
import feed.FeedListView;
import com.evsanor.pressreader.android.newspaperview.PageFragment;
import com.evsanor.pressreader.android.newspaperview.ViewActionClickListener;
import app.inject.Injector;
import androidx.lifecycle.MutableLiveData;
import com.evsanor.pressreader.android.core.catalog.Publication;
import io.reactivex.rxjava3.core.Single;
import publications.PublicationsSearchRepository;
import reader.view.ArticleObserver;
import reader.view.PublicationObserver;
import reader.view.ReaderObserver;
import reader.view.ViewClickDispatcher;
import textsize.FontSizeController;
import app.main.Resource;
import app.reading.ReadingController;
import bus.EventBus;
import di.BundleStore;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Pair;
import listeners.ArticleListener;
import listeners.ArticleLoadListener;
import model.Article;
import model.ArticleItem;
import profiles.PublicationProfile;
import up.ShareOptions;
import zh.ThumbnailLoader;

/**
 * The constructor first injects the public service fields, then inflates the layout into this view
 * and wires the content adapter, buttons and parallax scroll. bindArticle splits an article into
 * its lead and body items, and the bind and load methods fill the header, content and footer from
 * them. Observers and event subscriptions exist only between attach and detach.
 */
public class ArticleDetailsView extends FrameLayout {
    /** Shown where an article picture has not loaded. */
    public static final ColorDrawable PLACEHOLDER_DRAWABLE = new ColorDrawable(0xFFE0E0E0);
    /** The body's default text size (sp); each step of the reader's offset adds 2. */
    public static final float TEXT_SIZE = 16f;

    /**
     * The injector assigns these public fields during the constructor, before the layout is
     * inflated.
     */
    public ShareOptions shareOptions;
    public CommentsModule commentsModule;
    public ArticleDisplaySettings displaySettings;
    public ServiceLoadingCache serviceLoadingCache;
    public BundleStore bundleStore;
    public ThumbnailLoader thumbnailLoader;
    public ReadingController readingController;

    /**
     * This stays null until bindArticle runs. bindHeader, bindFooter and translate dereference it
     * without a null check.
     */
    public Article article;
    public Service service;
    /** The first item when it carries the article's picture; shown above the body. */
    public ArticleItem leadItem;
    /** The body items, without the lead. */
    public ArrayList<ArticleItem> items = new ArrayList<>();
    /** The untranslated items while a translation is shown. */
    public ArrayList<ArticleItem> originalItems;
    /**
     * A value of 1 makes bindContent fold the body on its first pass.
     */
    public int displayMode;
    /** How the article is read; its translation on opening is gated by the mode. */
    public ReadingMode readingMode = ReadingMode.TextView;
    /** The language the article is shown in, once loaded. */
    public Language.Info language;
    /**
     * While this is true, bindContent keeps the body hidden and does not collapse it.
     */
    public boolean loading;
    public PublicationProfile publicationProfile;
    public ArticleLoadListener loadListener;
    public ArticleListener articleListener;
    public ArticleActionHandler actionHandler;
    public final Map<Pair<String, String>, Resource<Boolean>> translationCache = new HashMap<>();
    public final ContentAdapter contentAdapter;
    /**
     * Cleared on detach, which cancels pending title, profile, translation and event
     * subscriptions. clear, unlike dispose, leaves the container usable, so a reattached view can
     * add new subscriptions.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The article's publication (its title) as loaded from the catalogue. */
    public Resource<?> titleData;
    /**
     * loadTitle posts here from an io thread through postValue. The value reaches titleObserver
     * only while the view is attached.
     */
    public final MutableLiveData<Resource<?>> titles = new MutableLiveData<>();
    /** A collapsed article shows its first body block and a button to read on. */
    public boolean collapsed;
    /**
     * Set once the user expands the article. bindContent then leaves it open.
     */
    public boolean pinned;
    /**
     * These observers are built around this view and registered on static LiveData sources with
     * observeForever. They are removed on detach, so those sources stop holding the view.
     */
    private final ArticleObserver profileObserver = new ArticleObserver(this, 1);
    private final PublicationObserver textSizeObserver = new PublicationObserver(this, 1);
    private final ReaderObserver titleObserver = new ReaderObserver(this, 1);

    public ArticleDetailsView(Context context) {
        super(context);
        // Injection runs first, so the injected fields are set before anything below could read
        // them.
        Injector.component.injectArticleDetailsView(this);
        // With attachToRoot true, the layout's views become children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.article_details_view, this, true);
        // The content container exists only after inflation, which is why the adapter is built
        // here.
        contentAdapter = new ContentAdapter(findViewById(R.id.article_content));
        findViewById(R.id.article_expand).setOnClickListener(new ViewClickDispatcher(this, 1));
        actionHandler = new ArticleActionHandler(context);
        findViewById(R.id.article_action).setOnClickListener(new ViewActionClickListener(this, 1));
        ParallaxScrollView scroll = findViewById(R.id.article_scroll);
        // The lead image's ScrollController moves with the scroll, which gives the parallax
        // effect.
        scroll.callback = new ParallaxScrollListener(this, scroll, new ScrollController(findViewById(R.id.article_lead_image)));
    }

    /** Takes the article and splits its items into the lead and the body. */
    public void bindArticle(Article article, ArticleItem leadItem) {
        this.article = article;
        // A lead passed in is kept. With none, only the very first item can become the lead, and
        // only if it has an image.
        ArticleItem lead = leadItem;
        // The body is rebuilt from a fresh list, so items from an earlier article never carry
        // over.
        items = new ArrayList<>();
        boolean first = true;
        for (ArticleItem item : article.getItems()) {
            if (lead == null && first && item.imageId != null) {
                lead = item;
            }
            first = false;
            // Every item whose id equals the lead's is left out of the body. Example: with items A
            // (with an image), B and C, and no lead passed in, A becomes the lead and the body is
            // [B, C].
            if (lead == null || item.id != lead.id) {
                items.add(item);
            }
        }
        this.leadItem = lead;
    }

    public int getImageMaxWidth() {
        // Before layout, getWidth() is 0, so the screen width is used instead. Example: a 1080 px
        // screen with 16 px padding on each side gives 1048.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width - getPaddingLeft() - getPaddingRight();
    }

    /** Sizes the lead picture to the width at a 3:2 aspect; hidden without a lead picture. */
    public void resizeLeadImage(int width) {
        ImageView image = findViewById(R.id.article_lead_image);
        if (leadItem == null || leadItem.imageId == null) {
            image.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        // Integer division rounds down: a width of 900 gives 600, and a width of 1000 gives 666.
        params.height = width * 2 / 3;
        image.setLayoutParams(params);
        // The image is reset to the grey placeholder each time it is resized.
        image.setImageDrawable(PLACEHOLDER_DRAWABLE);
        image.setVisibility(View.VISIBLE);
    }

    public void bindHeader() {
        setText(R.id.article_section, article.section);
        setText(R.id.article_title, article.title);
        setText(R.id.article_subtitle, article.subtitle);
        setText(R.id.article_byline, article.byline);
    }

    /** Shows the body once the article is loaded; a preview (display mode 1) starts collapsed. */
    public void bindContent() {
        findViewById(R.id.article_content).setVisibility(loading ? View.GONE : View.VISIBLE);
        // This only ever sets collapsed to true. A body already expanded by the user is kept open
        // by pinned.
        if (!loading && displayMode == 1 && !pinned) {
            collapsed = true;
        }
        applyCollapsed();
    }

    public boolean canExpand() {
        // A body of one item has nothing to hide, so it gets no expand button.
        return items.size() > 1;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isPinned() {
        return pinned;
    }

    /** Opens a collapsed article in full, or folds it again; once opened it stays open (pinned). */
    public void toggleExpanded() {
        // Expanding sets pinned to true, and folding again sets it back to false, so a later
        // bindContent can fold it once more.
        collapsed = !collapsed;
        pinned = !collapsed;
        applyCollapsed();
    }

    private void applyCollapsed() {
        LinearLayout content = findViewById(R.id.article_content);
        // Starts at index 1, so the first body block stays visible even when collapsed.
        for (int i = 1; i < content.getChildCount(); i++) {
            content.getChildAt(i).setVisibility(collapsed ? View.GONE : View.VISIBLE);
        }
        // The expand button shows only while collapsed and when more than one body item exists.
        findViewById(R.id.article_expand).setVisibility(collapsed && canExpand() ? View.VISIBLE : View.GONE);
    }

    public PublicationProfile getProfile() {
        return publicationProfile;
    }

    public void onProfileUpdated() {
        updateFollowButton();
    }

    /** The body takes the reader's text size. */
    public void onTextSizeChanged() {
        // Example: an offset of 2 gives 16 + 4 = 20 sp, and an offset of -1 gives 14 sp.
        float size = TEXT_SIZE + 2 * AppContext.get().userSettings().textSizeOffset();
        LinearLayout content = findViewById(R.id.article_content);
        // Every child is cast to TextView. ContentAdapter.setItems adds only TextViews to this
        // container.
        for (int i = 0; i < content.getChildCount(); i++) {
            ((TextView) content.getChildAt(i)).setTextSize(size);
        }
    }

    /** Loads the article's publication from the current service's catalogue. */
    public void loadTitle(String publicationId) {
        // The field is copied first, so the background work uses the service in place when this
        // method is called.
        Service service = this.service;
        // The catalogue is scanned on an io thread, and the first publication with a matching cid
        // becomes a Success. When nothing matches, the result is an Error, and onErrorReturn turns
        // any exception into an Error too, so titles always gets a value.
        disposables.add(Single.fromCallable(() -> {
                    for (Publication publication : AppContext.get().catalog().publications(service)) {
                        if (publication.getCid().equals(publicationId)) {
                            return (Resource<?>) new Resource.Success<>(publication, false);
                        }
                    }
                    return (Resource<?>) new Resource.Error<Publication>("No publication " + publicationId, false, null, false);
                })
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> new Resource.Error<Publication>(String.valueOf(e.getMessage()), true, null, false))
                .subscribe(titles::postValue));
    }

    public void onTitleLoaded() {
        // This requires titleData to hold a Publication as its data.
        article.publicationName = ((Publication) titleData.getData()).getTitle();
        // Without a toolbar yet, setupCoordinator later reads publicationName from the article.
        if (toolbar != null) toolbar.setTitle(article.publicationName);
    }

    /** The toolbar over the article: it names the article's publication and closes the article. */
    private androidx.appcompat.widget.Toolbar toolbar;

    public void setupCoordinator(androidx.appcompat.widget.Toolbar toolbar) {
        this.toolbar = toolbar;
        // With no article bound yet, the toolbar shows no title.
        toolbar.setTitle(article == null ? null : article.publicationName);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // Back navigation goes to the handleBack of the router fragment found from this view's
        // context.
        toolbar.setNavigationOnClickListener(v -> app.navigation.Navigation.getRouterFragment(getContext()).handleBack());
    }

    /** Shows the publication's title over the article, once it is known. */
    public void refreshTitle() {
        setText(R.id.article_publication, article == null ? null : article.publicationName);
    }

    public void bindFooter() {
        // A word count of 0 or below gives null, and setText then hides the footer. Otherwise the
        // string is formatted with the word count and the page number.
        setText(R.id.article_footer, article.wordCount > 0
                ? getContext().getString(R.string.article_words, article.wordCount, article.pageNumber) : null);
        updateFollowButton();
        ((TagsPanel) findViewById(R.id.article_tags)).setTags(article.tags, new TagsPanelListener(this));
        // The article is captured here, so both listeners keep the article bound now even if the
        // field changes later.
        Article shown = article;
        // the footer names the article's page: a tap opens it
        findViewById(R.id.article_footer).setOnClickListener(v -> PageFragment.open(getContext(), shown));
        ((FeedListView) findViewById(R.id.article_similar)).load(() -> shown.similarArticles, articleListener);
    }

    /**
     * This counts the items the adapter last laid out.
     */
    public boolean hasRenderedContent() {
        return contentAdapter.getCount() > 0;
    }

    public boolean isArticleVisible() {
        return isShown();
    }

    /** Loads whether the user follows the article's publication, then shows the follow button. */
    public void loadPublicationProfile(String publicationId) {
        // Without a service or an id, nothing loads, and the follow button keeps its current
        // state.
        if (service == null || publicationId == null) {
            return;
        }
        loadTitle(publicationId);
        // The request runs on io and is mapped to a profile there. The result is handled on the
        // main thread, and failures go only to the logging consumer.
        disposables.add(new ServiceRequest(service, "v1/publications/" + publicationId + "/profile").get()
                .subscribeOn(Schedulers.io())
                .map(ArticleJsonMapper.PROFILE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    publicationProfile = (PublicationProfile) profile;
                    updateFollowButton();
                }, ErrorLoggingConsumer.INSTANCE));
    }

    public void setLanguage(Language.Info language) {
        this.language = language;
    }

    public UserNotification getUserNotification() {
        return new UserNotification();
    }

    /** Translates the article into the callback's language; the cached outcome of the same pair is kept. */
    public void translate(TranslationCallback callback) {
        Translator.Request request = new Translator.Request(article.getId(), callback.getTranslatedLanguageIso());
        // This snapshot is taken only before the first translation, so later translations keep the
        // first untranslated items.
        if (originalItems == null) {
            originalItems = new ArrayList<>(items);
        }
        disposables.add(new Translator().translate(service, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    // The success consumer applies the translation before the callback is told it
                    // is ready.
                    new TranslationSuccessConsumer(this, done).accept(done.translatedArticle);
                    callback.onTranslationReady(done);
                }, new TranslationErrorConsumer(this, request)));
    }

    public void updateFollowButton() {
        Button follow = findViewById(R.id.article_follow);
        // The button stays hidden until both the profile and the article are present.
        if (publicationProfile == null || article == null) {
            follow.setVisibility(View.GONE);
            return;
        }
        // The label shows the opposite of the current follow state.
        follow.setText(publicationProfile.followed ? R.string.btn_unfollow : R.string.btn_follow);
        follow.setOnClickListener(new FollowClickListener(this, article.publicationId));
        follow.setVisibility(View.VISIBLE);
    }

    /** Shows the body block an image stands for in the lead place. */
    public void setBlock(ArticleItem block) {
        // This goes through openItem, so the block becomes the lead and the image is resized.
        openItem(block);
    }

    public void openItem(ArticleItem item) {
        // Only the lead changes here, and the body list is left as it is.
        leadItem = item;
        resizeLeadImage(getImageMaxWidth());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These registrations are undone one for one in onDetachedFromWindow.
        PublicationsSearchRepository.updates.observeForever(profileObserver);
        FontSizeController.changes.observeForever(textSizeObserver);
        titles.observeForever(titleObserver);
        // Service-change events are delivered on the main thread to the refresh consumer.
        disposables.add(EventBus.instance.listen(ServiceChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArticleRefreshConsumer(this, 0)));
    }

    @Override
    protected void onDetachedFromWindow() {
        PublicationsSearchRepository.updates.removeObserver(profileObserver);
        FontSizeController.changes.removeObserver(textSizeObserver);
        titles.removeObserver(titleObserver);
        // The observers are removed before the view detaches, so no update reaches a view that has
        // left the window.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        // Null or empty text hides the view, and any other text shows it.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Lays the body items out as title and text blocks; a tap on an item opens it. */
    public final class ContentAdapter {
        private final LinearLayout container;
        /**
         * This mirrors, in the same order, the views currently in the container.
         */
        private final List<ArticleItem> shown = new ArrayList<>();

        ContentAdapter(LinearLayout container) {
            this.container = container;
        }

        public void setItems(List<ArticleItem> items, ArticleItem leadItem, int displayMode, int width) {
            // Each call rebuilds the container from scratch and drops all earlier views.
            shown.clear();
            container.removeAllViews();
            for (ArticleItem item : items) {
                TextView text = new TextView(getContext());
                text.setTextSize(TEXT_SIZE + 2 * AppContext.get().userSettings().textSizeOffset());
                // With no title, only the text is shown. Otherwise the title and text are joined
                // with a newline, for example "Title\nBody".
                text.setText(item.title == null ? item.text : item.title + "\n" + item.text);
                text.setMaxWidth(width);
                // A tap on the block hands its item to ItemClickListener.
                text.setOnClickListener(new ItemClickListener(ArticleDetailsView.this, item));
                container.addView(text);
                shown.add(item);
            }
            // The current collapsed state is applied again, so new views obey a fold that is
            // already in place.
            applyCollapsed();
        }

        public int getCount() {
            return shown.size();
        }
    }
}
