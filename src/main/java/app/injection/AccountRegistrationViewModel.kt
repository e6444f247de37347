/*
 * Handles the account registration screen's events. A sign-up event builds an XML "authentication"
 * request from device data and the user's fields, runs it on the io scheduler, and sends success
 * to SuccessHandler and failure to ErrorHandler. A refresh event re-posts the current service on
 * the event bus. The sign-up subscription is kept in signUpDisposable so that disposeRequest can
 * cancel it.
 */
package app.injection

import fm.PreferenceStore as PreferencesStore
import android.text.TextUtils
import android.util.SparseArray
import app.inject.CurrentService
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import fr.UserField
import gj.AppConfiguration
import gj.AppPreferences
import gj.AuthSettings
import bus.EventBus
import app.catalog.ListMerger
import app.catalog.RequestCallable
import app.catalog.StatusResultMapper
import app.catalog.XmlRequest
import app.inject.AppContext
import app.events.ServiceChangedEvent as ServiceEvent
import th.BaseViewModel
import th.RadioAction
import th.ViewState
import java.util.Locale

/**
 * This class keeps all information and sends events which related to account.
 */
class AccountRegistrationViewModel(
    val analyticsService: PreferencesStore,
    val appConfiguration: AppConfiguration,
    val generalInfo: AuthSettings,
    val userSettings: AppPreferences,
    val serviceManager: ServiceManager
) : BaseViewModel() {

    /**
     * Holds only the latest sign-up subscription. A second SignUp overwrites it, so disposeRequest
     * cancels only the newest one.
     */
    var signUpDisposable: io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver? = null

    var isSigningUp = false
    var isLoggingIn = false
    var isRegistering = false
    var isAuthorizing = false

    override fun initialState(): ViewState = AccountViewState.Initial

    override fun onEvent(event: RadioAction) {
        // Any event that is not an AccountEvent throws ClassCastException here. AccountEvent cases
        // other than SignUp and Refresh are ignored.
        when (val accountEvent = event as AccountEvent) {
            is AccountEvent.SignUp -> {
                val fields = accountEvent.fields
                // The sandbox flag picks both the command and the result mapper: "sign-up" with
                // ListMerger.TO_COMPLETE, otherwise "register-account" with StatusResultMapper.
                // createAccountRequest runs right here on the calling thread, and only the
                // callable itself is moved to the io scheduler.
                val completable: io.reactivex.rxjava3.core.Completable = if (appConfiguration.sandbox.enabled) {
                    io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable(io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(createAccountRequest("sign-up", fields)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()), ListMerger.TO_COMPLETE as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.CompletableSource>)
                } else {
                    io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable(io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(createAccountRequest("register-account", fields)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()), StatusResultMapper.INSTANCE as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.CompletableSource>)
                }

                signUpDisposable = completable.subscribe(SuccessHandler(this, 0), ErrorWrapper(ErrorHandler(this), 0)) as io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
            }
            AccountEvent.Refresh -> {
                // Posts the service that serviceManager currently holds, so ServiceChangedEvent
                // listeners get it without any request being sent.
                EventBus.post(ServiceEvent(serviceManager.currentService))
            }
            else -> {}
        }

    }

    /**
     * Builds the XML "authentication" request for [command] from the device data and the filled-in fields.
     */
    private fun createAccountRequest(command: String, fields: SparseArray<UserField>): RequestCallable {
        val info = AppContext.getInstance().authSettings
        val service: Service? = CurrentService.get()
        val request = XmlRequest(command, true)
        request.errorReportingEnabled = false
        val builder = StringBuilder()
        // device-username and carrier-id pass through htmlEncode, so "a&b" becomes "a&amp;b".
        // client-number is formatted with Locale.US, so its digits stay ASCII whatever the default
        // locale is.
        builder.append(String.format("<%1\$s>%2\$s</%1\$s>", "device-username", TextUtils.htmlEncode(info.deviceUsername)))
        builder.append(String.format("<%1\$s>%2\$s</%1\$s>", "carrier-id", TextUtils.htmlEncode(info.carrierId)))
        builder.append(String.format(Locale.US, "<%1\$s>%2\$s</%1\$s>", "client-number", info.clientNumber))
        // With no current service the tag is still written, but empty:
        // "<activation-number></activation-number>".
        builder.append(String.format("<%1\$s>%2\$s</%1\$s>", "activation-number", if (service != null) service.activationNumber else ""))
        builder.append("<advertising-id>" + info.advertisingId + "</advertising-id>")
        builder.append("<vendor-id>" + info.vendorId + "</vendor-id>")
        // SparseArray iterates in ascending key order, so fields appear in the body sorted by key.
        // Fields with empty or null values are left out entirely, and each tag name comes from
        // field.tag.
        for (i in 0 until fields.size()) {
            val field = fields.valueAt(i)
            val value = field.value
            if (!TextUtils.isEmpty(value)) {
                builder.append(String.format("<%1\$s>%2\$s</%1\$s>", field.tag, TextUtils.htmlEncode(value)))
            }
        }
        // Wraps every tag in one root, e.g.
        // "<authentication><device-username>…</device-username>…</authentication>". The same
        // service goes with the request into RequestCallable.
        request.body = String.format("<%1\$s>%2\$s</%1\$s>", "authentication", builder.toString())
        return RequestCallable(request, service)
    }

    override fun disposeRequest() {
        signUpDisposable?.let { io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(it) }
    }

}
