/*
 * Shows a list of bundle payment options whose state lives in a BundlePurchaseViewModel, built by
 * a factory taken from the dependency component in onAttach. The first onViewCreated for a given
 * view model copies the fragment arguments into it, starts a background load and subscribes it to
 * payment, bundle and service-change events, keeping those subscriptions in the view model's
 * disposables so they outlive the view. Every onViewCreated then binds the view model's LiveData
 * to observers tied to the view lifecycle. Activity results are passed to the view model
 * unfiltered.
 */
package app.paymentoptions

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bundle.purchase.BundleEventHandler
import app.bundle.purchase.BundlePurchaseViewModel
import app.bundle.purchase.LoadCompleteHandler
import app.bundle.purchase.PaymentEventHandler
import app.bundle.purchase.ServiceChangeFilter
import app.bundle.purchase.StateReducer
import app.bundles.ForwardingConsumer as CallbackConsumer
import app.bundles.ForwardingConsumer as EventConsumer
import app.main.Resource
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import listeners.ReloadClickListener as RetryActionListener
import com.evsanor.pressreader.android.view.LoadingStatusView
import io.reactivex.rxjava3.core.Completable
import di.ComponentImpl
import di.ComponentProvider
import bus.EventBus
import events.BundleEvent
import events.PaymentEvent
import app.events.ServiceChangedEvent
import app.bundles.ForwardingConsumer as EventHandlerAdapter
import kotlin.jvm.internal.Ref
import listeners.DismissClickListener
import listeners.ReloadClickListener
import androidx.lifecycle.MediatorLiveData as CombinedLiveData
import navigation.ActivityResultHandler
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver as ActionObserver
import com.evsanor.pressreader.android.fragment.BaseFragment as PopupFragment
import purchases.PurchaseSession
import purchases.PurchaseSessions
import io.reactivex.rxjava3.schedulers.Schedulers as BackgroundSchedulers
import app.bundle.purchase.TaskRunnable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as Schedulers

class PaymentOptionsFragment : PopupFragment(), ActivityResultHandler {

    companion object

    var loadingStatusView: LoadingStatusView? = null

    /**
     * Assigned only when the component provider returns a component; bundleViewModel must not be
     * read before this is set, because the viewModels factory lambda reads it on first access.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Cleared by RequestResultListener once a service load completes.
     */
    var pendingAction: PurchaseSession? = null

    val bundleViewModel: BundlePurchaseViewModel by viewModels { viewModelProvider }

    var recyclerView: RecyclerView? = null

    var signInView: TextView? = null


    override fun onAttach(context: Context) {

        super.onAttach(context)

        ComponentProvider.INSTANCE.component()?.let {

            viewModelProvider = (it as ComponentImpl).viewModelFactoryProvider.get()
        }
    }


    override fun onDestroyView() {

        super.onDestroyView()

        // Runs on every view teardown, including ones where the view model and its event
        // subscriptions survive.
        PurchaseSessions.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        signInView = view.findViewById(R.id.oem_bundles_payment_options_sign_in)

        loadingStatusView = view.findViewById(R.id.oem_bundles_payment_options_loading_status_view)

        recyclerView = view.findViewById<RecyclerView>(R.id.oem_bundles_payment_options_list)?.apply {

            layoutManager = LinearLayoutManager(view.context)
        }

        view.findViewById<View>(R.id.oem_bundles_payment_options_close).setOnClickListener(DismissClickListener(this, 2))

        signInView?.setOnClickListener(RetryActionListener(this, 1))

        loadingStatusView?.button?.setOnClickListener(ReloadClickListener(this, 2))

        // With no arguments an empty Bundle is used, so the reads below give null for the response
        // and ids and false for both flags.
        val arguments = arguments ?: Bundle()

        bundleViewModel.readArguments(arguments)

        val getIssuesResponse = arguments.getParcelable<GetIssuesResponse>("get_issues_result")

        val ids = arguments.getStringArrayList("cids")?.toList()

        val increaseInRateValue = arguments.getBoolean("not_allow_buying_single_issue", false)

        val offset = arguments.getBoolean("show_single_issue_as_latest")

        val paymentOptions = BundlePurchaseViewModel.BundlePaymentOptions(
                getIssuesResponse,
                ids,
                increaseInRateValue,
                offset)

        val bundleViewModel = bundleViewModel

        // Only the first view for this view model does this setup; a recreated view skips it,
        // which avoids a second load and duplicate event subscriptions.
        if (bundleViewModel.paymentOptions == null) {

            bundleViewModel.paymentOptions = paymentOptions

            bundleViewModel.itemsLiveData.setValue(Resource.Empty())

            bundleViewModel.titleLiveData.setValue("")

            with(bundleViewModel.disposables) {

                val io = BackgroundSchedulers.io()

                // Errors go to the view model's ErrorLogger and completion does nothing; adding
                // the observer to disposables lets disposing them cancel the load.
                val loadObserver = ActionObserver(BundlePurchaseViewModel.ErrorLogger) {}

                Completable.fromAction(TaskRunnable(bundleViewModel, 0))
                        .subscribeOn(io)
                        .observeOn(Schedulers.mainThread())
                        .subscribe(loadObserver)

                add(loadObserver)

                add(EventBus.instance.listen(PaymentEvent::class.java).observeOn(Schedulers.mainThread())
                        .subscribe(EventConsumer(PaymentEventHandler(bundleViewModel) as (Any?) -> Unit, 4)))

                add(EventBus.instance.listen(BundleEvent::class.java).observeOn(Schedulers.mainThread())
                        .subscribe(EventHandlerAdapter(BundleEventHandler(bundleViewModel) as (Any?) -> Unit, 4)))

                // Only ServiceChangedEvents accepted by a filter built from these payment options
                // reach LoadCompleteHandler; the filter keeps the options captured at first setup,
                // not those read by later views.
                ServiceChangeFilter(paymentOptions).let {

                    add(
                    EventBus.instance.listen(ServiceChangedEvent::class.java).filter(it)
                    .subscribeOn(io).observeOn(Schedulers.mainThread())
                    .subscribe(CallbackConsumer(LoadCompleteHandler(bundleViewModel) as (Any?) -> Unit, 1))
                    )
                }
            }
        }

        // Observers registered with viewLifecycleOwner are removed when the view is destroyed, so
        // registering them again in each onViewCreated does not stack them.
        bundleViewModel.titleLiveData.observe(viewLifecycleOwner, TitleObserver(this))

        val itemsLiveData = bundleViewModel.itemsLiveData

        val statusLiveData = bundleViewModel.statusLiveData

        val merger = StateReducer

        // Re-emits through the merger whenever either source changes
        val combinedLiveData = CombinedLiveData<Any?>()

        // Each source passes its new value together with the other source's current value, which
        // is null until that source has been set.
        combinedLiveData.addSource(itemsLiveData) { combinedLiveData.value = merger(it, statusLiveData.value) }

        combinedLiveData.addSource(statusLiveData) { combinedLiveData.value = merger(itemsLiveData.value, it) }

        combinedLiveData.observe(viewLifecycleOwner, ItemsObserver(this))

        bundleViewModel.messageLiveData.observe(viewLifecycleOwner, MessageObserver(this))

        // A fresh, empty holder for each view, handed to ProgressObserver.
        val progressDialog = Ref.ObjectRef<ProgressDialog>()

        bundleViewModel.progressLiveData.observe(viewLifecycleOwner, ProgressObserver(progressDialog, this))

        bundleViewModel.navigationEvent.observe(viewLifecycleOwner, NavigationObserver(this))
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.bundles_payment_options, container, false)
    }

    /**
     * Every request code is forwarded; any filtering is left to the view model.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {

        bundleViewModel.processActivityResult(requestCode, resultCode, data)
    }
}
