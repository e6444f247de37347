// The one-publication screen: a publication's latest issues, supplements, regional editions, favourite and subscribe buttons, from PublicationViewModel.
package app.publications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.inject.AppContext
import di.ComponentImpl
import di.ComponentProvider
import app.navigation.Navigation
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import publications.hub.PublicationViewModel
import java.text.DateFormat

/**
 * The arguments give the publication's cid and title; the view model then loads the publication,
 * and its LiveData states redraw the title, issue list, edition lists, favourite and subscribe
 * button.
 */
class PublicationFragment : BaseFragment() {

    lateinit var viewModel: PublicationViewModel

    /**
     * Holds the edition loads and the get-issues call; clearing it in onDestroyView ends them and
     * keeps the container usable for the next view.
     */
    private val disposables = CompositeDisposable()

    /** Where a catalog error is shown (CatalogErrorLambda). */
    var errorView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_publication, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = AppContext.getInstance()
        // The cid argument is required; open always supplies it.
        val cid = requireArguments().getString(ARG_CID)!!
        viewModel = ViewModelProvider(this, (ComponentProvider.INSTANCE.component() as ComponentImpl).viewModelFactoryProvider.get())[PublicationViewModel::class.java]
        // The service name is null when no service is current.
        viewModel.details = PublicationViewModel.PublicationDetails(
            cid, requireArguments().getString(ARG_TITLE), app.serviceManager.currentService?.name, true, false, false, null)
        viewModel.publicationCidOrigin = cid

        val title = view.findViewById<TextView>(R.id.publication_title)
        val subscribe = view.findViewById<TextView>(R.id.publication_subscribe)
        val favorite = view.findViewById<TextView>(R.id.publication_favorite)
        // The argument's title shows at once and is replaced by the newspaper's title when
        // currentNewspaperState emits.
        title.text = requireArguments().getString(ARG_TITLE)
        favorite.setOnClickListener { viewModel.checkFavorite(true) }
        subscribe.setOnClickListener { openPaymentOptions(cid) }
        errorView = view.findViewById(R.id.publication_error)
        viewModel.autoDownloadState.observe(viewLifecycleOwner, AutoDownloadDialogLambda(this))
        // A message is shown only once a current newspaper is known; one that arrives earlier is
        // dropped.
        viewModel.messageState.observe(viewLifecycleOwner) { message ->
            viewModel.currentNewspaperState.value?.let { CatalogErrorLambda(this, it)(message, IllegalStateException(message)) }
        }

        viewModel.lastIssueDateState.observe(viewLifecycleOwner) { issues ->
            val list = view.findViewById<LinearLayout>(R.id.publication_issues)
            // The list is rebuilt from scratch on each emission, so old issues don't pile up.
            list.removeAllViews()
            // The line shows the date in the device's medium style, while openIssue gets a fixed
            // eight-digit year-month-day string in the US locale, whatever the device's language.
            val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
            // An issue without a date gets an empty line whose click does nothing.
            issues.data?.forEach { issue ->
                val line = addLine(list, issue.issueDate?.let(format::format) ?: "")
                // the issue opens in the reader's text view, downloaded first when it is not
                line.setOnClickListener { issue.issueDate?.let { app.navigationController.openIssue(activity, issue.cid, issue.title, java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(it), 0) } }
            }
        }
        // Every newspaper update reloads both edition lists and checks the subscribe button again.
        viewModel.currentNewspaperState.observe(viewLifecycleOwner) { newspaper ->
            title.text = newspaper.title
            showEditions(R.id.publication_supplements, newspaper, PublicationViewModel.EditionKind.SUPPLEMENTS)
            showEditions(R.id.publication_editions, newspaper, PublicationViewModel.EditionKind.REGIONAL_EDITIONS)
            showSubscribe(subscribe)
        }
        // The favourite button's selected state follows the status's hidden flag.
        viewModel.favoriteStatusState.observe(viewLifecycleOwner) { favorite.isSelected = it.hidden }
        viewModel.inLibraryState.observe(viewLifecycleOwner) { favorite.isEnabled = !it }
        viewModel.shouldRefreshState.observe(viewLifecycleOwner) { showSubscribe(subscribe) }
        viewModel.loadPublication(cid)
        viewModel.loadServiceState()
        viewModel.runWhenReady { showSubscribe(subscribe) }
    }

    /** Subscribe: the payment options popup for the publication's issues (get-issues), on the launcher's router. */
    private fun openPaymentOptions(cid: String) {
        // With no current service, the subscribe click does nothing.
        val service = AppContext.get().serviceManager.currentService ?: return
        // getIssues runs inside fromCallable on the io scheduler, so the call stays off the main
        // thread; a failure is only logged.
        disposables.add(io.reactivex.rxjava3.core.Single.fromCallable { userprofile.IssueRepository().getIssues(service, cid) }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ issues ->
                Navigation.getRouterFragment(requireContext())?.showFragment(app.paymentoptions.PaymentOptionsFragment().apply {
                    // This is the key BaseViewModel.readArguments reads back as the screen's
                    // issue.
                    arguments = Bundle().apply { putParcelable("get_issues_result", issues) }
                })
            }, logging.ErrorLogger::log))
    }

    private fun showSubscribe(subscribe: View) {
        // The button is made GONE rather than INVISIBLE, so a hidden button takes no space.
        subscribe.visibility = if (viewModel.canSubscribe()) View.VISIBLE else View.GONE
    }

    private fun showEditions(listId: Int, newspaper: com.evsanor.pressreader.android.core.catalog.Publication, kind: PublicationViewModel.EditionKind) {
        // The loaded items are stored in the supplements or regional-editions state, chosen by
        // kind, before the list is drawn.
        disposables.add(viewModel.loadHubItems(newspaper, kind).observeOn(AndroidSchedulers.mainThread()).subscribe { items ->
            (if (kind == PublicationViewModel.EditionKind.SUPPLEMENTS) viewModel.supplementsState else viewModel.regionalEditionsState).value = items
            // The view may be gone by the time the items arrive; then only the state is updated.
            val list = view?.findViewById<LinearLayout>(listId) ?: return@subscribe
            list.removeAllViews()
            items.forEach { addLine(list, it.publication.title ?: "") }
        })
    }

    private fun addLine(list: LinearLayout, text: String): TextView {
        // The line is inflated against the list for its layout parameters but not attached, then
        // added by hand and returned so the caller can set a click.
        val line = layoutInflater.inflate(R.layout.item_hub_publication, list, false) as TextView
        line.text = text
        list.addView(line)
        return line
    }

    override fun onDestroyView() {
        errorView = null
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CID = "cid"
        private const val ARG_TITLE = "title"

        /** Opens the publication on the launcher's router. */
        fun open(context: Context, cid: String, title: String?) {
            Navigation.getRouterFragment(context)?.showFragment(PublicationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CID, cid)
                    putString(ARG_TITLE, title)
                }
            })
        }
    }
}
