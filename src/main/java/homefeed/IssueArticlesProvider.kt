/*
 * Builds the feed list for one downloaded issue, from the issue's own data or, once a translation
 * code is set, from translated articles fetched from the service. loadArticles first prepares the
 * translator, then picks the source, then groups articles by language with a separator before each
 * run and drops repeats within a run. The layout, document and language helpers are derived lazily
 * from the library item. loaded and reset track whether the list has been built.
 */
package homefeed

import android.text.TextUtils
import app.reading.TranslationMode
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import app.xml.DownloadedBook
import retry.RetryWithDelay
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import javax.inject.Inject
import app.inject.AppContext
import qq.LayoutManager as ArticleLayoutManager
import vp.ArticleModel
import feeditems.BaseListItemModel
import vp.SeparatorModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import xj.Article
import xj.ArticleCategory
import xj.ArticleLanguage
import xj.IssueLayout
import app.main.FetchCallable
import yk.TranslationService
import translations.Translations
import issue.Document as IssueDocument
import issue.Page as IssuePage
import issue.Article as IssueArticle

class IssueArticlesProvider(service: Service?, val libraryItem: DownloadedBook) : BaseHomeFeedTask(service) {
    /**
     * Resolved on first use; throws with the item's title in the message if the library item has
     * no layout.
     */
    private val issueLayout: Lazy<IssueLayout> = lazy {
        libraryItem.issueLayout ?: throw NullPointerException("Issue layout is null for ${libraryItem.getTitle()}")
    }
    override fun getViewType(): String = ""
    /**
     * Set true in init. While true, loadArticles neither asks the translator nor fetches
     * translated articles. Nothing in this class sets it back to false.
     */
    var fresh = false
    private var translationEnabled = false
    @Inject
    lateinit var layoutManager: ArticleLayoutManager

    init {
        fresh = true
        // Read once at construction, so enabling translation later does not affect this instance.
        translationEnabled = AppContext.getInstance().appServices.translator.isEnabled()

        // Fills layoutManager; this has to happen before loadArticles applies layouts.
        AppContext.getInstance().component.inject(this)
    }

    /**
     * The display name comes from Locale in the device's default locale, so "fr" shows as "French"
     * on an English device.
     */
    fun getLanguageLocale(): TranslationService.Language {
        return TranslationService.Language(
                libraryItem.languageIso,
                Locale(libraryItem.languageIso).displayName,
                null
        )
    }

    override fun loadArticles(): Observable<List<BaseListItemModel>> {

        // prepare translator
        if (!fresh && translationEnabled) {
            // setTranslationIso runs only when the translator returns a non-null target language
            // for the issue's source code.
            val localeId = getLanguageLocale().code
            AppContext.getInstance().appServices.translator
                    .getTargetLanguage(localeId, TranslationMode.TEXT_VIEW)
                    ?.apply {

                        setTranslationIso(code)
                    }
        }

        // Translation is used only when not fresh and a translation code exists, whether set just
        // above or earlier.
        val loadIssue: Single<List<Article>> = if (!fresh && mTranslationIso != null) {
            // translated articles are requested in pages of 40 ids
            val requests = ArrayList<Single<JsonArray>>()
            // One request per step of 40, so 95 ids make three requests, at i = 0, 40 and 80.
            var i = 0
            while (i < issue.getArticleIds().size) {
                val serviceId = AppContext.getInstance().getServiceManager().getService(issue.getLibraryItem().serviceName)
                val collectionIds = issue.getArticleIdsPage(i)
                val locale = mTranslationIso

                val serviceRequest = ServiceRequest(serviceId, "v1/articles")
                val sb = StringBuilder()
                for (id in collectionIds) {
                    sb.append(id).append(",")
                }
                serviceRequest.addParam("ids", sb.toString())
                serviceRequest.addParam("articleFields", 1.toString())
                serviceRequest.addParam("lang", locale)

                // Each page is parsed to a JSON array on the computation scheduler, and failures
                // are retried through RetryWithDelay.
                val load = serviceRequest.get()
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                        .map { rsp -> rsp.asJsonArray }
                        .retryWhen(RetryWithDelay(5, 2000))
                requests.add(load)
                i += 40
            }
            // zip waits for every page and passes the arrays in request order to
            // ParseArticlesFunction. A page that still fails fails the whole load.
            Single.zip(
                    requests,
                    ParseArticlesFunction(this)
            )
        } else {
            // Untranslated path: FetchCallable supplies the articles, and its result is cast
            // unchecked to List<Article>.
            @Suppress("UNCHECKED_CAST") (Single.fromCallable(FetchCallable(this, 1)) as Single<List<Article>>)
        }

        return loadIssue
                .flatMapObservable { articles ->

                    if (!fresh && mTranslationIso != null) {

                        // Stores the chosen translation for this issue, keyed by cid and issue
                        // date, together with the source language.
                        AppContext.getInstance().appPreferences.saveIssueTranslation(
                                issue.getLibraryItem().cid,
                                issue.getLibraryItem().issueDateString,
                                mTranslationIso,
                                issue.getLibraryItem().languageIso
                        )
                    }
                    // Set before the list is built, so isLoaded is already true when the result
                    // arrives.
                    loaded = true

                    val topics = LinkedList<BaseListItemModel>()
                    // Holds the unique keys already added in the current language run. It is
                    // cleared at each new run, so an article can appear again under a later
                    // language.
                    val languages = HashSet<String>()
                    var currentLangId: String? = null

                    for (article in articles) {
                        // restore language and category from the displayed article
                        val b = issue.getDisplayArticles().firstOrNull { it.id == article.id }

                        // Articles missing from the display list get an empty language and
                        // category.
                        val language = b?.language ?: ArticleLanguage()
                        article.language = language

                        val category = b?.category ?: ArticleCategory()
                        article.category = category

                        // start a new group when the language changes
                        if (!TextUtils.equals(currentLangId, language.id)) {
                            currentLangId = language.id

                            // add separator
                            topics.add(SeparatorModel(currentLangId, language.order))
                            languages.clear()
                        }

                        // add article (if not a duplicate)
                        val ukey = article.getUniqueKey()
                        if (!languages.contains(ukey)) {

                            // apply layout
                            if (article.layout == null) {
                                // Only articles without a layout get one from layoutManager;
                                // layouts that are already set are kept.
                                article.layout = layoutManager.getLayout(article)
                            }

                            // add article
                            val options = ArticleModel.Options(
                                    true,
                                    true,
                                    true,
                                    true,
                                    48
                            )
                            val model = ArticleModel(article, options)
                            topics.add(model)

                            // remember seen article
                            languages.add(ukey)
                        }
                    }
                    // The whole list is emitted as a single item.
                    Observable.just<List<BaseListItemModel>>(topics)
                }
    }

    /**
     * The list is already complete after loadArticles, so data passes through unchanged.
     */
    override fun onDataReady(data: List<BaseListItemModel>): Observable<List<BaseListItemModel>> {
        return Observable.just(data)
    }

    /**
     * Null when no translation code is set or it is empty.
     */
    fun getTranslationLocale(): TranslationService.Language? {
        val code = mTranslationIso
        if (code.isNullOrEmpty()) return null
        return TranslationService.Language(
                code,
                Locale(code).displayName,
                null
        )
    }

    val issue: IssueLayout
        get() = issueLayout.value

    private var loaded = false
    override fun isLoaded(): Boolean = loaded

    /**
     * Only clears loaded; fresh and the translation code are left as they are.
     */
    override fun reset() {
        loaded = false
    }

    /** Set when the list is to load again the next time it shows. */
    var reloadPending = false

    /**
     * Created once on first use and shared by every IssueArticle that loadedArticles builds.
     */
    private val issueDocument by lazy { IssueDocument(libraryItem) }

    fun getDocument(): IssueDocument = issueDocument

    /** The issue's articles as the article flow shows them, each on its page. */
    val loadedArticles: List<IssueArticle>
        get() = issue.getDisplayArticles().map { IssueArticle(it.id, it.title, IssuePage(it.page), issueDocument) }

    /**
     * Wraps the Locale-based languages for Translations with empty arrays. The target is null
     * while no translation is set.
     */
    fun getSourceLanguage(): Translations.Language? =
        getLanguageLocale().let { Translations.Language(it.code, it.displayName, arrayOf()) }

    fun getTargetLanguage(): Translations.Language? =
        getTranslationLocale()?.let { Translations.Language(it.code, it.displayName, arrayOf()) }
}
