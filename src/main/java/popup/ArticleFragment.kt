// An article opened over the article flow: its toolbar (which closes it) above the article's view,
// the article loaded in full from the issue's service.
package popup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.inject.AppContext
import app.navigation.Navigation
import app.transport.CallbackRunnable
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController
import com.ft.ftepaper.android.R
import model.Article
import listeners.ArticleListener
import app.articledetails.ArticleDetailsFragment
import app.home.HomeFeedFragment
import app.main.Resource
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

class ArticleFragment : BaseFragment(), ArticleListener {

    lateinit var articleDetailsView: ArticleDetailsView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.popup_article_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The details view is built in code and given this fragment as its listener, so its
        // article callbacks arrive at the methods below.
        articleDetailsView = ArticleDetailsView(view.context).apply { id = R.id.article_details; articleListener = this@ArticleFragment }
        view.findViewById<FrameLayout>(R.id.popup_article_container).addView(articleDetailsView)
        // the toolbar is set up once the view is attached
        view.post(CallbackRunnable(this, view, 1))
        val args = requireArguments()
        // The article carries only the id, cid and title that open() stored; the controller is
        // handed it to fill the view.
        val article = Article().apply {
            id = args.getString(ARG_ID)
            publicationId = args.getString(ARG_CID)
            title = args.getString(ARG_TITLE)
        }
        // When getService returns null for the stored name, the current service is used instead.
        val service = AppContext.getInstance().serviceManager.getService(args.getString(ARG_SERVICE))
        NativeFlowController(service ?: AppContext.getInstance().serviceManager.currentService)
            .showArticle(article, articleDetailsView, 0, 0, false)
    }

    /**
     * Updates and translation changes need no action on this screen.
     */
    override fun onArticleUpdated(article: Article) {}

    override fun onTranslationChanged(state: Resource<Boolean>, article: Article) {}

    /** A related article opens on the article screen. */
    override fun onArticleClick(article: Article, view: View?) {
        ArticleDetailsFragment.open(requireContext(), article)
    }

    /**
     * Whichever section is picked, the home feed screen opens.
     */
    override fun onSectionSelected(section: HomeFeedSection) {
        HomeFeedFragment.open(requireContext())
    }

    companion object {
        private const val ARG_ID = "article_id"
        private const val ARG_CID = "cid"
        private const val ARG_TITLE = "title"
        private const val ARG_SERVICE = "service_name"

        /** Opens the issue's article on the context's router. */
        fun open(context: Context, article: issue.Article) {
            // Without a document or library item, the cid and service name are stored as null.
            val item = article.document?.getLibraryItem()
            // When the context has no router, nothing opens.
            Navigation.getRouterFragment(context)?.showFragment(ArticleFragment().apply {
                // The values go in the arguments Bundle so that a fragment the system recreates
                // can read them again in onViewCreated.
                arguments = Bundle().apply {
                    putString(ARG_ID, article.id)
                    putString(ARG_CID, item?.cid)
                    putString(ARG_TITLE, article.title)
                    putString(ARG_SERVICE, item?.serviceName)
                }
            })
        }
    }
}
