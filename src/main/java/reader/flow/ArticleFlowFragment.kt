/*
 * Shows a downloaded issue's articles as a scrolling text list, with a toolbar showing the
 * masthead or title plus a date-and-page line, an animated page preview, and font, translate,
 * favorite and listen tools. All issue data comes from the lazily built flowState provider, which
 * is keyed by the library item id in the arguments. onViewCreated binds the views, builds the
 * adapter and adds a scroll listener; findArticleAt then maps list rows to articles so that the
 * page preview and toolbar follow scrolling and page picks. refreshContent switches between the
 * empty placeholder and the list and sets the translation badge, and it starts at most one reload
 * per pending flag, whose follow-up task calls refreshContent again.
 */
package reader.flow

import adapter.ArticleFlowAdapter
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppContext
import homefeed.IssueArticlesProvider
import blocks.ArticleCardView
import blocks.CompositeArticlesBlock
import blocks.PageHeaderBlock
import com.ft.ftepaper.android.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import common.FlowClickListener
import app.main.Resource
import device.DeviceTypes
import dialogs.TranslationOptionsDialog
import app.feed.FeedViewHolderFactory
import issue.Article
import issue.Page
import issue.PageLayout
import items.ArticleItem
import items.CompositeItem
import app.xml.DownloadedBook
import module.ReaderModuleBuilder
import app.navigation.Navigation
import popup.DropdownPopup
import app.articledetails.ReadingMode
import theme.ThemeUtils
import translation.TranslationPrompt
import translation.TranslationViewType
import translations.Translations
import ui.FragmentCallback
import views.ViewUtils
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The generic argument makes the base flow fragment work with Article items, and
 * getArticleModeType reports articleViewType to it.
 */
class ArticleFlowFragment : FlowFragment<Article>() {

    /**
     * These views are assigned only in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logoImageView: ImageView
    lateinit var toolbarTextView: TextView
    lateinit var toolbarCurrentPosition: TextView
    lateinit var categoryHeaderHolder: View
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var tocButton: ImageView
    lateinit var bottomToolbar: FrameLayout

    /**
     * Defaults to the text reading mode, and the same value goes to the adapter, the translation
     * options dialog and getArticleModeType.
     */
    var articleViewType: ReadingMode = ReadingMode.TextView

    override fun getArticleModeType(): ReadingMode {
        return articleViewType;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing the container with attachToRoot false gives layout params from the parent, and
        // the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.article_flow_text_view_fragment, container, false)
    }


    /**
     * Built on first access, so the router fragment is looked up from the context available at
     * that moment rather than at construction.
     */
    private val readerModule = lazy {
        val builder = ReaderModuleBuilder(Navigation.getRouterFragment(context))
        builder.actionListener = ActionBlock(this@ArticleFlowFragment)
        builder.build()
    }


    /**
     * Returns true only when every row has view type 12 or 6, and also when the adapter has no
     * rows at all. For example, types [12, 6, 12] give true, while [12, 3] returns false as soon
     * as index 1 is reached.
     */
    fun isRecommendedEmpty(): Boolean {
        for (i in 0 until recyclerAdapter.itemCount) {
            when (recyclerAdapter.getItemViewType(i)) {
                12, 6 -> {
                }
                else -> {
                    return false
                }
            }
        }

        return true
    }


    /**
     * The placeholder and the list are mutually exclusive: exactly one of them is visible after
     * this call.
     */
    fun refreshContent(scroll_to_article: Boolean) {
        val isRecommendedListEmpty = isRecommendedEmpty()
        requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder).apply {
            this.setText(R.string.newsfeed_recommended_card_halfempty)
            this.visibility = if (isRecommendedListEmpty) View.VISIBLE else View.GONE
        }
        recyclerViewOrNull()?.apply {
            this.visibility = if (isRecommendedListEmpty) View.GONE else View.VISIBLE
        }

        updateLoadingStateForPages(isRecommendedListEmpty)

        // Picks the first loaded article whose page matches the item's current page; when nothing
        // is loaded for that page, no scroll or toolbar update happens.
        val currentArticle: Article? =
            flowState.value.loadedArticles.find { it.page.number == flowState.value.libraryItem.currentPage }
        if (currentArticle != null && scroll_to_article) {
            val linearLayoutManager = (recyclerViewOrNull()?.layoutManager as LinearLayoutManager)
            linearLayoutManager.scrollToPositionWithOffset(
                recyclerAdapter.indexOfArticle(currentArticle), 0
            )
            // An offset of 0 shows the page as the current entry: not as the next section, and
            // with the last showPage flag false.
            updatePagePreview(0, currentArticle)
            updateToolbarPosition(currentArticle)
        }

        if (!isRecommendedListEmpty) {
            // The flag is cleared before reloading, so the refreshContent call made by the
            // post-reload task does not reload again unless something sets the flag anew.
            val shouldReloadRecommendations = flowState.value.reloadPending
            flowState.value.reloadPending = false

            if (shouldReloadRecommendations) {
                reloadList({ refreshContent(scroll_to_article = true) })
            }
        }
    }


    /**
     * Only one case gives Success: the target language is non-null, differs from the source, and
     * the list has content. For example, with source en, target fr and a non-empty list, the badge
     * shows success and is bound to fr. Every other case, including both languages being null,
     * gives Empty.
     */
    fun updateLoadingStateForPages(isRecommendedEmpty: Boolean) {
        val trgPage = flowState.value.getTargetLanguage()
        if (trgPage == flowState.value.getSourceLanguage()) {
            updateLoadingState(Resource.Empty(), null)
        } else {
            if (trgPage != null) {
                if (isRecommendedEmpty) {
                    updateLoadingState(Resource.Empty(), null)
                } else
                updateLoadingState(Resource.Success(true, false), trgPage)
            } else {
                updateLoadingState(Resource.Empty(), null)
            }
        }
    }


    /**
     * The blocking overlay is visible only for Loading. The badge click listener is cleared in
     * every other case, so a listener left over from an earlier Success does not stay active.
     */
    fun updateLoadingState(resource: Resource<Boolean>, language: Translations.Language?) {
        loadingBlockingView.value.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
        translationBadgeValue.setState(resource)
        if (appConfig.translation.showOriginalEnabled && resource is Resource.Success && language != null) {
            translationBadgeValue.setOnClickListener(TranslationBadgeClickListener(this, language, 0))
        } else {
            translationBadgeValue.setOnClickListener(null)
        }
    }


    /**
     * Data is cleared before reload(true), and the post-reload task is stored on the adapter
     * before the reload starts.
     */
    fun reloadList(postReloadTask: Runnable) {
        recyclerAdapter.clearData()
        val adapter = recyclerAdapter
        adapter.postReloadTask = postReloadTask
        adapter.reload(true)
        // With a target language the badge and the click-absorbing overlay show Loading during the
        // reload; without one they are reset to Empty.
        if (flowState.value.getTargetLanguage() != null) {
            updateLoadingState(Resource.Loading(), null)
        } else {
            updateLoadingState(Resource.Empty(), null)
        }
    }


    /**
     * Returns without touching the preview when the article has no document. The sign of
     * directionOffset picks the direction: scrolling from row 3 to row 5 gives 2, so isNextSection
     * is true; going from 5 to 3 gives -2, so it is false. Both of those pass true as the last
     * flag, and only 0 passes false.
     */
    fun updatePagePreview(directionOffset: Int, article: Article) {
        val document = article.document ?: return
        val currentPageEntry = directionOffset == 0
        val isNextSection = directionOffset > 0
        pagePreview.value.showPage(
            article,
            document.getPage(
                AppContext.getInstance().getServiceManager()
                    .getService(article.document?.getLibraryItem()?.serviceName),
                article.page.number
            ),
            isNextSection,
            !currentPageEntry
        )
    }


    /**
     * Recomputes the badge state from the current rows, because the configuration change keeps the
     * adapter data.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLoadingStateForPages(isRecommendedEmpty())
    }


    /**
     * The action button opens settings through the router fragment, and the options button opens
     * the same dialog as the translate flow.
     */
    class TranslationPromptListener(
        @JvmField val fragment: ArticleFlowFragment
    ) : TranslationPrompt.Listener {

        override fun onActionClicked() {
            AppContext.getInstance().getNavigationController()
                .openSettings(Navigation.getRouterFragment(fragment.context))
        }

        override fun onOptionsClicked() {
            fragment.showTranslationOptions()
        }
    }


    class PageSelectListener(
        @JvmField val item: DownloadedBook,
        @JvmField val fragment: ArticleFlowFragment
    ) : DropdownPopup.OnPageSelectedListener {

        /**
         * Stores the picked page on the library item before scrolling, so later refreshContent
         * calls scroll back to this page.
         */
        override fun onPageSelected(page: Page) {
            item.currentPage = page.number
            val list = fragment.recyclerAdapter.data
            // index of the page header row, -1 when the page has no header
            val scrollTo = list.indexOfFirst { entry ->
                val block = entry.block
                block is PageHeaderBlock && block.pageNumber == page.number
            }
            (fragment.recyclerViewOrNull()?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                scrollTo, 0
            )

            // When no header matches, scrollTo is -1 and findArticleAt returns null, so the
            // preview and toolbar stay unchanged.
            fragment.findArticleAt(scrollTo)?.let { article ->
                fragment.updatePagePreview(0, article)
                fragment.updateToolbarPosition(article)
            }
        }
    }


    /**
     * With a page layout the title reads date, " · ", then the title_page text formatted with the
     * article's page number and the page count; for example, page 3 of 40 gives the date followed
     * by that page text. Without a layout only the date is shown.
     */
    fun updateToolbarPosition(article: Article) {
        val voice = flowState.value.libraryItem
        val formatDate = voice.formatDate(
            resources.getString(R.string.date_format_1),
            Locale.getDefault()
        )

        val pages = voice.pageLayout
        val toolbarTitle = if (pages != null) {
            val text1 = String.format(getString(R.string.title_page), article.page.number, voice.pageCount())
            String.format("%s · %s", formatDate, text1)
        } else {
            formatDate
        }
        toolbarCurrentPosition.text = toolbarTitle
        toolbarCurrentPosition.visibility = View.VISIBLE
    }


    /**
     * Each view-bound Lazy caches its first value, so these delegates are rebuilt before anything
     * else runs; otherwise views cached from an earlier view of this fragment would be returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        translationBadge = translationBadgeLazy()
        favoriteButton = favoriteButtonLazy()
        loadingBlockingView = loadingBlockingViewLazy()
        listenButton = listenButtonLazy()
        pagePreview = pagePreviewLazy()
        super.onViewCreated(view, savedInstanceState)

        bottomToolbar = view.findViewById(com.comscore.R.id.bottom)
        logoImageView = view.findViewById(R.id.toolbar_spinner_masthead)
        toolbarTextView = view.findViewById(R.id.toolbar_spinner)
        toolbarCurrentPosition = view.findViewById(R.id.title_current_position)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        collapsingToolbarLayout = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)

        tocButton = view.findViewById<ImageView>(R.id.toolbar_toc).apply {
            setOnClickListener(LayoutChangeListener(this@ArticleFlowFragment))
        }
        initRecyclerViewState()
        findListenerViewPlaceholder().visibility = View.GONE

        categoryHeaderHolder.visibility = View.VISIBLE
        tocButton.visibility = View.VISIBLE

        secondaryToolbarView().visibility = View.GONE
        listenButton.value.visibility = if (isListenAvailable()) View.VISIBLE else View.GONE
        // The favorite button is shown only when the feature is enabled and the service manager
        // has no services.
        favoriteButton.value.visibility =
            if (appConfig.features.favoritesEnabled &&
                AppContext.getInstance().getServiceManager().getServices().isEmpty()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        val headerRoot = view.findViewById<View>(R.id.root)
        ViewUtils.setupRoot(headerRoot)
        view.findViewById<View>(R.id.toolbar_extender).visibility = View.GONE


        // Priority order: the dark masthead in night mode if its file exists, then the normal
        // masthead if it exists; otherwise the path is null and the text title is shown instead.
        val issueLogoFilePath = if (ThemeUtils.isNightMode(view.context) &&
            flowState.value.libraryItem.getDarkMastheadFile().exists()
        ) {
            flowState.value.getDocument().getLibraryItem().getDarkMastheadFile().absolutePath
        } else if (flowState.value.libraryItem.getMastheadFile().exists()) {
            flowState.value.getDocument().getLibraryItem().getMastheadFile().absolutePath
        } else null

        if (issueLogoFilePath != null) {
            logoImageView.setImageBitmap(BitmapFactory.decodeFile(issueLogoFilePath))
            logoImageView.visibility = View.VISIBLE
            toolbarTextView.visibility = View.GONE
        } else {
            logoImageView.visibility = View.GONE
            toolbarTextView.text = flowState.value.libraryItem.title
            toolbarTextView.visibility = View.VISIBLE
        }

        // These lookups may return null when the layout lacks a button, and the safe calls below
        // then skip it.
        val moreButton: View? = bottomToolbar.findViewById(R.id.tools_more)
        val fontButton: View? = bottomToolbar.findViewById(R.id.iv_tools_font)
        val translateButton: View? = bottomToolbar.findViewById(R.id.tools_translate)


        // The comparison with true treats a missing TEXT_VIEW entry in the settings map as false.
        val isAutoTranslation =
            (!flowState.value.libraryItem.translationDisabled &&
                    AppContext.getInstance().translationModule.settings
                        .autoTranslation[TranslationViewType.TEXT_VIEW] == true)


        // The more and font buttons are mutually exclusive: on a tablet or without translation
        // support the font button shows, and on a phone with translation support the more button
        // shows.
        moreButton?.visibility =
            if (DeviceTypes.isTablet() || !isTranslationSupported()) View.GONE else View.VISIBLE
        fontButton?.visibility =
            if (DeviceTypes.isTablet() || !isTranslationSupported()) View.VISIBLE else View.GONE
        translateButton?.visibility =
            if (isAutoTranslation || isTranslationSupported()) View.VISIBLE else View.GONE


        fontButton?.setOnClickListener(FontButtonClickListener(view, 0))
        translateButton?.setOnClickListener(TranslateClickListener(this, 0))
        moreButton?.setOnClickListener(MoreClickListener(this))


        collapsingToolbarLayout.contentScrim = null
        collapsingToolbarLayout.statusBarScrim = null

        // The adapter is created only after flowState and the views above exist, and it is
        // attached to the recycler view right after.
        recyclerAdapter = ArticleFlowAdapter(
            flowState.value,
            FeedViewHolderFactory(),
            articlesModel(),
            pdfDocumentController(),
            articleModeType(),
            articleViewType,
            true,
            AdapterStateListener(this),
            FragmentCallback(this, 1),
            null,
        )

        recyclerViewOrNull()?.apply {
            adapter = recyclerAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // lastPosition starts at 0 and belongs to this listener only, so the first change
                // is measured from the top row.
                var lastPosition = 0
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val linearLayoutManager =
                        recyclerViewOrNull()?.layoutManager as LinearLayoutManager
                    // If the first visible row maps to no article, the method returns before
                    // lastPosition is updated. For example, going from lastPosition 0 to first
                    // visible 4 animates toward the next section and then stores 4.
                    val offset = linearLayoutManager.findFirstVisibleItemPosition()
                    val article = findArticleAt(offset) ?: return

                    if (lastPosition != offset) {
                        updatePagePreview(offset - lastPosition, article)
                        updateToolbarPosition(article)
                        lastPosition = offset
                    }
                }
            })


            // Only the bottom padding is replaced, with the feed dimension; the left, top and
            // right padding are kept as they were.
            val paddingBottom = (view.context.resources.getDimensionPixelOffset(
                R.dimen.text_view_feed_padding_bottom
            ))
            setPadding(
                recyclerViewOrNull()!!.paddingLeft,
                recyclerViewOrNull()!!.paddingTop,
                recyclerViewOrNull()!!.paddingRight,
                paddingBottom
            )

        }
    }


    /**
     * Returns null for an index below 0 or at least the list size. An ArticleItem gives its card's
     * article, and a CompositeItem gives the last article in the group. A page header defers to
     * the next row, so header rows resolve to the first article after them. The recursion ends
     * because each step increases the index until the bounds check stops it.
     */
    fun findArticleAt(index: Int): Article? {
        val list = recyclerAdapter.data
        if (!(list.size > index && index >= 0)) return null
        val item = list[index]
        when (item) {
            is ArticleItem -> {
                return (item.block as ArticleCardView).article
            }
            is CompositeItem -> {
                return ((item.block as CompositeArticlesBlock).articles.last() as ArticleCardView).article
            }
            else -> {
                when (val block = item?.block) {
                    is PageHeaderBlock -> {
                        return findArticleAt(index + 1)
                    }

                    is ArticleCardView -> {
                        return block.article
                    }
                }
            }
        }
        return null
    }


    /**
     * True only when the translation feature is enabled and the service is not unavailable. It
     * counts as unavailable when the account is restricted, when there is no service, when the
     * service is limited, or when analytics.isEnabled() returns true.
     */
    fun isTranslationSupported(): Boolean {
        val config = appConfig
        if (config.features.translationEnabled) {
            val unavailable = if (!config.account.restricted && serviceLazy.value != null) {
                serviceLazy.value?.limited == true || analytics.isEnabled()
            } else {
                true
            }
            if (!unavailable) {
                return true
            }
        }
        return false
    }


    /**
     * info stays null when there is no target language or the target equals the source. Otherwise
     * it is a language entry with the source code and the source name followed by the
     * show_original text in parentheses.
     */
    fun showTranslationOptions() {
        val trgTranslation = flowState.value.getTargetLanguage()
        val srcTranslation = flowState.value.getSourceLanguage()

        val info: Translations.Language? = if (trgTranslation == null || trgTranslation == srcTranslation) {
            null
        } else Translations.Language(
            srcTranslation!!.code,
            srcTranslation.name +
                    String.format(" (%s)", getString(R.string.show_original)),
            arrayOf()
        )
        val options = TranslationOptionsDialog(context, info)
        options.theme = R.style.Theme_Pressreader_Info_Dialog_Alert
        options.readingMode = articleViewType
        options.libraryItem = flowState.value.libraryItem
        // The listener receives the source language, so picking an option can compare against the
        // original language.
        options.listener = TranslationOptionsListener(this, srcTranslation)
        options.show()
    }


    /**
     * Reading this property forces the lazy provider to be created.
     */
    val flowStateValue: IssueArticlesProvider
        get() = flowState.value

    val translationBadgeValue: TranslationBadgeView
        get() = translationBadge.value

    private var translationBadge = translationBadgeLazy()

    /**
     * The AUTO_TRANSLATION mode is set once, when the badge is first read for the current view.
     */
    private fun translationBadgeLazy(): Lazy<TranslationBadgeView> = lazy {
        requireView().findViewById<TranslationBadgeView>(R.id.translation_badge_view).apply {
            setMode(TranslationBadgeView.Mode.AUTO_TRANSLATION)
        }
    }


    /**
     * The publication is looked up once per view, when the button is first used, and the icon and
     * click listener use that value.
     */
    private var favoriteButton = favoriteButtonLazy()

    /**
     * Shows the filled icon only when the publication exists and its hidden flag is set; in every
     * other case, including no catalog entry, the empty icon is shown.
     */
    private fun favoriteButtonLazy(): Lazy<ImageView> = lazy {
        requireView().findViewById<ImageView>(R.id.tools_favorite).let { view ->
            val publicationRef = Ref.ObjectRef<Publication?>()
            val publication: Publication? = catalogItem
            view.setImageResource(
                if (publication != null && publication.hidden) {
                    R.drawable.ic_favorite_white
                } else {
                    R.drawable.ic_favorite_empty
                }
            )
            publicationRef.element = publication
            // The listener gets the Ref holder rather than the value itself, so it reads the same
            // publication that chose the icon.
            view.setOnClickListener(FavoriteClickListener(publicationRef, this@ArticleFlowFragment, view))
            view
        }
    }


    private var loadingBlockingView = loadingBlockingViewLazy()

    private fun loadingBlockingViewLazy(): Lazy<View> = lazy {
        requireView().findViewById<View>(R.id.flLoading).apply {
            // The empty click listener makes the overlay consume taps, so rows beneath it get no
            // clicks while it is visible.
            setOnClickListener { }
        }
    }


    private var listenButton = listenButtonLazy()

    private fun listenButtonLazy(): Lazy<View> = lazy {
        requireView().findViewById<View>(R.id.iv_tools_listen).apply {
            setOnClickListener(FlowClickListener(this@ArticleFlowFragment, 1))
        }
    }


    /**
     * Fetched once, when the fragment is constructed.
     */
    private val analytics = AppContext.getInstance().getAnalytics()

    /**
     * Looks up the library again on every read, using the id stored in the arguments.
     */
    private val libraryItem: DownloadedBook?
        get() {
            val downloadedBookId = args.getLong("my_library_item_id")
            return AppContext.getInstance().getMyLibrary().getItem(downloadedBookId)
        }

    /**
     * Queried on every read with the item's cid, so each access reflects the catalog's current
     * state.
     */
    private val catalogItem: Publication?
        get() = AppContext.getInstance().getCatalog()
            .getPublication(null, flowState.value.libraryItem.cid)

    /**
     * Yields null when the library item is missing, and the result is cached after the first read.
     */
    val serviceLazy = lazy {
        val libraryItem: DownloadedBook = this@ArticleFlowFragment.libraryItem ?: return@lazy null
        AppContext.getInstance().getServiceManager().getService(libraryItem.serviceName)
    }


    /**
     * Loads the page layout once and stores it on the library item when it is missing. The
     * provider needs a library item, so the id in the arguments must resolve in the library.
     */
    private val flowState = lazy {
        val libraryItem: DownloadedBook? = this@ArticleFlowFragment.libraryItem
        val service = if (libraryItem != null) {
            AppContext.getInstance().getServiceManager().getService(libraryItem.serviceName)
        } else {
            null
        }
        if (libraryItem != null && libraryItem.pageLayout == null) {
            libraryItem.pageLayout = PageLayout.load(libraryItem)
        }
        IssueArticlesProvider(service, libraryItem!!)
    }


    private var pagePreview = pagePreviewLazy()

    /**
     * The page_preview view must be an AnimatedPagePreview. It gets the PDF controller before
     * first use, and taps on it go to the flow click listener.
     */
    private fun pagePreviewLazy(): Lazy<AnimatedPagePreview> = lazy {
        val relativeLayout = requireView().findViewById<View>(R.id.page_preview) as AnimatedPagePreview
        relativeLayout.setPdfDocumentController(pdfDocumentController())
        relativeLayout.setOnClickListener(FlowFragmentClickListener(this@ArticleFlowFragment, 0))
        relativeLayout
    }


    companion object {
        const val MAX_PAGE_PREVIEW_INDEX = 0
    }

}
