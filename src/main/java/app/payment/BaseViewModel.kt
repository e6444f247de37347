// BaseViewModel: the base of the purchase screens' view models: the purchase flow through billing, with its progress, status, messages and the sign-in request.
package app.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.BillingService
import app.inapp.InAppDataSource
import app.main.ResourceProvider
import bus.EventBus
import app.inject.CurrentService
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import events.BundleEvent
import events.PaymentEvent
import fm.PreferenceStore
import gj.AppConfiguration
import gj.AppPreferences
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import purchases.PurchaseSession
import purchases.PurchaseSessions
import timber.log.Timber
import userprofile.IssueRepository

open class BaseViewModel(
    protected val issueRepository: IssueRepository,
    protected val billingService: BillingService,
    protected val appConfiguration: AppConfiguration,
    protected val inAppDataSource: InAppDataSource,
    protected val resourcesManager: ResourceProvider,
    protected val userSettings: AppPreferences,
    private val paymentDataDelegate: PaymentDataDelegate,
    protected val analyticsTracker: PreferenceStore
) : ViewModel() {

    private val purchaseDisposables = CompositeDisposable()

    /** True while a purchase flow runs. */
    val statusLiveData = MutableLiveData<Boolean>()

    /** A message for the user, such as a purchase that was not completed. */
    val messageLiveData = MutableLiveData<String>()

    /** Whether the purchase progress is shown. */
    val progressLiveData = MutableLiveData<Boolean>()

    /** The service whose user must sign in before buying. */
    val navigationEvent = MutableLiveData<Service>()

    /** The issue the screen was opened for, if any. */
    var issueResponse: GetIssuesResponse? = null

    fun readArguments(arguments: Bundle) {
        issueResponse = arguments.getParcelable("get_issues_result")
    }

    /**
     * Buys the store product: a service that is not ready asks for sign-in first. Only the store's
     * own report of a purchase counts as paid; anything else leaves the purchase unpaid.
     */
    fun purchase(activity: Activity, productId: String) {
        val service = CurrentService.get() ?: return
        if (!service.isReady) {
            navigationEvent.value = service
            return
        }
        val session = PurchaseSession(productId)
        PurchaseSessions.add(session)
        statusLiveData.value = true
        progressLiveData.value = true
        purchaseDisposables.add(
            billingService.purchase(activity, inAppDataSource.productDetails[productId])
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    PurchaseSessions.remove(session)
                    statusLiveData.value = false
                    progressLiveData.value = false
                    EventBus.instance.post(PaymentEvent())
                }
                .subscribe({ paid ->
                    if (!paid) messageLiveData.value = resourcesManager.getStringResource(R.string.bundles_purchase_not_completed)
                }, { Timber.e(it) })
        )
    }

    /** A screen opened for a result (sign-in, the store) finished: a successful one reloads what depends on the user's bundles. */
    fun processActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) EventBus.instance.post(BundleEvent())
    }

    override fun onCleared() {
        super.onCleared()
        purchaseDisposables.dispose()
    }
}
