// The article screen: one article in an ArticleDetailsView, loaded in full from the current service by NativeFlowController.
package app.articledetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.inject.AppContext
import app.main.Resource
import androidx.appcompat.app.AlertDialog
import app.home.HomeFeedFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale
import translation.LanguageLoader
import translation.Translator
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlow
import kotlin.jvm.internal.Ref
import languages.Language
import app.navigation.Navigation
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController
import com.ft.ftepaper.android.R
import listeners.ArticleListener
import model.Article

/**
 * Builds a stub article from its arguments and hands it to a NativeFlowController, which loads it
 * into the view. It keeps the latest article, whether loaded or translated, and releases its
 * subscriptions and the controller in onDestroyView.
 */
class ArticleDetailsFragment : BaseFragment(), ArticleListener, TranslationCallback, NativeFlow {

    /**
     * Created in onViewCreated for the current service, and reset when the view is destroyed.
     */
    private var controller: NativeFlowController? = null

    /** The article as last loaded (or translated) by the view. */
    var article: Article? = null

    /** The language the reader chose to translate into. */
    var translationLanguage: String? = null
    /**
     * Holds the language lookup and the translation-list request, so both are cancelled along with
     * the view.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ArticleDetailsView(inflater.context).apply { id = R.id.article_details }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the id, publication id and title travel in the arguments (see open); the rest of
        // the article arrives from the controller's load.
        val args = requireArguments()
        val article = Article().apply {
            id = args.getString(ARG_ID)
            publicationId = args.getString(ARG_CID)
            title = args.getString(ARG_TITLE)
        }
        (view as ArticleDetailsView).articleListener = this
        view.findViewById<View>(R.id.article_translate).setOnClickListener { chooseTranslation(view) }
        // The controller gets the stub article; the full article comes back later through
        // onArticleUpdated.
        controller = NativeFlowController(AppContext.getInstance().serviceManager.currentService).also {
            it.showArticle(article, view, 0, 0, false)
        }
    }

    override fun onArticleUpdated(article: Article) {
        // The field starts null, so the first update counts as first. After that, an update counts
        // as first only while the stored article's title is still null, so the language lookup
        // normally runs once per screen.
        val first = this.article?.title == null
        this.article = article
        val view = viewProvider()
        // The lookup needs the view, for its service, and the article's language; without either
        // one it is skipped for this update.
        if (first && view != null && article.language != null) {
            // the reader's language: the article is translated into it at once where the gate allows
            disposables.add(LanguageLoader(view.service).load(article.id, AppContext.get().settings.translationLanguage,
                ArticleLanguageCallback(this, article, Ref.ObjectRef<Language.Info?>(), article.language, context)))
        }
    }

    /**
     * The fragment's view cast to its type; it is null before onCreateView and after the view is
     * destroyed, which is why callers return early.
     */
    override fun viewProvider(): ArticleDetailsView? = view as ArticleDetailsView?

    override fun bindArticle(article: Article) {
        val view = viewProvider() ?: return
        view.bindArticle(article, view.leadItem)
        view.bindHeader()
    }

    /**
     * Only the article the translation produced is kept; the state passed in is not read.
     */
    override fun onTranslationChanged(state: Resource<Boolean>, article: Article) {
        this.article = article
    }

    /** A related article opens in its own article screen. */
    override fun onArticleClick(article: Article, view: View?) {
        open(requireContext(), article)
    }

    /** A topic's section is shown among the home feed's sections. */
    override fun onSectionSelected(section: HomeFeedSection) {
        HomeFeedFragment.open(requireContext())
    }

    /** Offers the languages the service translates the article into; the one chosen is applied. */
    fun chooseTranslation(view: ArticleDetailsView) {
        // With no service on the view, no language list is fetched and nothing is shown.
        val service = view.service ?: return
        disposables.add(Translator().languages(service, view.article.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ languages ->
                val names = languages.map { Locale(it).getDisplayLanguage(Locale.getDefault()) }.toTypedArray()
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.translate)
                    .setItems(names) { _, which ->
                        translationLanguage = languages[which]
                        // The choice is stored before translate is called, so
                        // getTranslatedLanguageIso already returns it.
                        view.translate(this)
                    }
                    .show()
            }, { view.getUserNotification().create(requireContext(), getString(R.string.error_connection), it.message).show() }))
    }

    override fun getTranslatedLanguageIso(): String? = translationLanguage

    override fun onTranslationReady(translatedArticle: Translator.Request) {
        article = translatedArticle.translatedArticle
    }

    override fun onDestroyView() {
        // Pending requests are dropped with the view; clear, unlike dispose, leaves the container
        // usable if the view is created again.
        disposables.clear()
        controller?.reset()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_ID = "article_id"
        private const val ARG_CID = "cid"
        private const val ARG_TITLE = "title"

        /** Opens the article on the launcher's router. */
        @JvmStatic
        fun open(context: Context, article: Article) {
            // Nothing opens when no router fragment is found for the context.
            Navigation.getRouterFragment(context)?.showFragment(ArticleDetailsFragment().apply {
                // Only these three fields reach the new screen, which rebuilds its stub article
                // from them.
                arguments = Bundle().apply {
                    putString(ARG_ID, article.id)
                    putString(ARG_CID, article.publicationId)
                    putString(ARG_TITLE, article.title)
                }
            })
        }
    }
}
