/*
 * Drives device, user and service authorization for a screen. Each flow shows progress, runs its
 * blocking call on the Rx io scheduler, returns to the main thread and keeps its observer in
 * disposable, so cancelRequest can stop it. checkAuthorization is the entry point: it either uses
 * a known service and goes to confirmStorage, or registers the device. confirmStorage may ask
 * about internal memory before notifyResult tells resultListener. Errors go to handleError or
 * handleAuthorizationError, which build a message and show retry, cancel or sign-in dialogs unless
 * closed is set.
 */
package app.authorization

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import app.catalog.ServiceInfoCallable
import app.catalog.StatusCodes
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.StorageHelper
import com.evsanor.pressreader.android.core.auth.AuthorizationException
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import app.main.ConnectionDialogBase
import app.main.ConnectionErrorDialog
import app.main.ConnectivityUtils
import app.main.ValueHolder
import app.consumers.ServiceCallback
import app.inject.Injector
import cm.Navigator
import screens.DismissHandler
import gj.AppPreferences
import gj.AuthSettings
import java.io.IOException

/**
 * Extends ConnectionDialogBase and uses context, dismissListener and errorMessage from it. When no
 * service is known and the device is offline, interactive chooses between dismissing and showing a
 * connection-error dialog.
 */
open class AuthChecker(context: Context, @JvmField var interactive: Boolean) : ConnectionDialogBase(context) {

    /**
     * These fields are filled by Injector.component.inject in init. Reading any of them before
     * injection throws UninitializedPropertyAccessException.
     */
    lateinit var serviceManager: ServiceManager
    lateinit var registrationClient: RegistrationClient
    lateinit var apiClient: AuthSettings
    lateinit var storage: AppPreferences
    lateinit var preferences: Navigator

    /**
     * When non-empty, checkAuthorization looks the service up by this URL, and authorizeDevice
     * fetches its service info instead of registering the device.
     */
    @JvmField var serverUrl: String? = null
    @JvmField var resultListener: ResultListener? = null
    @JvmField var progressListener: ProgressListener? = null
    /**
     * Holds the observer of the latest request. Each flow overwrites it, so cancelRequest disposes
     * only the most recent request.
     */
    @JvmField var disposable: io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<*>? = null
    /**
     * Guards checkAuthorization against starting a second flow. notifyResult and handleError clear
     * it.
     */
    @JvmField var busy = false
    /**
     * Once true, the error handlers show no dialog and cancel the request, and confirmStorage
     * skips the internal-memory prompt.
     */
    @JvmField var closed: Boolean
    @JvmField var currentService: Service? = null

    init {
        closed = false
        // Must run before any method touches the lateinit fields.
        Injector.component.inject(this)
    }

    companion object {
        @JvmStatic
        fun handleError(checker: AuthChecker, e: Throwable) {
            // Ends the flow first, so checkAuthorization can run again and the progress indicator
            // is gone before any dialog appears.
            checker.busy = false
            checker.hideProgress()
            val log = timber.log.Timber.Forest
            log.tag("DeviceAuthorization")
            log.e(e)
            // A connection failure is an IOException, or one set directly as the cause; deeper
            // causes are not checked.
            val isConnectionError = e is IOException || e.cause is IOException
            val message: String
            if (isConnectionError) {
                message = checker.context.getString(R.string.error_connection)
            } else if (e is ResponseException) {
                val text = e.message
                // For example, status 403 with empty text gives "403: " followed by the
                // device-authorization error string.
                val details = if (TextUtils.isEmpty(text)) checker.context.getString(R.string.error_device_authorization) else text
                message = e.statusCode.toString() + ": " + details
            } else if (e is Exception) {
                message = checker.context.getString(R.string.error_device_authorization)
            } else {
                // Only a Throwable that is neither an Exception nor a connection error lands here.
                // Unless closed, it gets no dialog below.
                message = ""
            }
            if (checker.closed) {
                AuthorizationException(message, e)
                checker.cancelRequest()
            } else if (isConnectionError) {
                // Connection errors pass canSignIn false, so the dialog offers feedback instead of
                // sign-in.
                checker.showDeviceAuthorizationError(false, message)
            } else if (e is Exception) {
                checker.showDeviceAuthorizationError(true, message)
            }
        }
    }

    fun authorizeDevice() {
        showProgress()

        // With a server URL, the service info is fetched and mapped, and then ResultConsumer kind
        // 0 checks whether it is pending. Without one, the device registers as "tablet" or "phone"
        // with the model name, and the outcome goes to AdapterConsumer and ErrorHandlerConsumer
        // kind 0.
        if (!TextUtils.isEmpty(serverUrl)) {
            val request = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(ServiceInfoCallable(serverUrl))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            // The ServiceUpdateFunction mapping still runs on the io thread; the observeOn after
            // it moves only the result to the main thread.
            val mapped = io.reactivex.rxjava3.internal.operators.single.SingleMap(request, ServiceUpdateFunction(this, 0))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(ResultConsumer(this, 0), ActionConsumer(this, 0))
            mapped.subscribe(observer)
            disposable = observer
        } else {
            val request = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable { registrationClient.registerDevice(if (device.DeviceTypes.isTablet()) "tablet" else "phone", android.os.Build.MODEL) }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(AdapterConsumer(this, 0), ErrorHandlerConsumer(this, 0))
            request.subscribe(observer)
            disposable = observer
        }
    }

    open fun authorizeUser(id: String?, pin: String?, email: String?) {
        showProgress()

        // The lookup runs off the main thread. On error, the retry action calls authorizeUser
        // again with the same arguments, so each retry builds a fresh request and overwrites
        // disposable.
        val request = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(ServiceNameLookupCallable(this, id, pin, email))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
            UserAuthorizationConsumer(this, id, pin, email) as io.reactivex.rxjava3.functions.Consumer<Any?>,
            { e -> handleAuthorizationError(e) { authorizeUser(id, pin, email) } }
        )
        request.subscribe(observer)
        disposable = observer
    }

    fun authorizeService(provider: String?, id: String?, pin: String?, service: String?) {
        showProgress()

        // The service is looked up on the calling thread before the request is built, and both it
        // and its name go to the callable.
        val emptyService = serviceManager.getService(service)
        val request = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(ServiceAuthorizationCallable(this, emptyService, service, provider, id, pin))
        val single = request
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
            ServiceResultConsumer(this, 0),
            { e -> handleAuthorizationError(e) { authorizeService(provider, id, pin, service) } }
        )
        single.subscribe(observer)
        disposable = observer
    }

    fun unlinkService(service: String?, pid: String?) {
        showProgress()
        val request: io.reactivex.rxjava3.core.Single<Service> = loadService(service, pid)
        // The unlink success value is ignored; errors show the authorization errors, with a retry.
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<Service>({ }, { e -> handleAuthorizationError(e) { unlinkService(service, pid) } })
        request.subscribe(observer)
        disposable = observer
    }

    /**
     * Builds the chain without subscribing. XmlRequest and RemoveServiceFunction run on io; then,
     * on the main thread, ServiceCallback kind 7 sees the service before ServiceCheckFunction
     * chains the last step. The current service is read once, when the chain is built, not when it
     * runs.
     */
    fun loadService(service: String?, pid: String?): io.reactivex.rxjava3.core.Single<Service> {
        val currentService = serviceManager.getCurrentService()
        return io.reactivex.rxjava3.core.Single.fromCallable(XmlRequest(this, currentService, service, pid))
            .concatMap(RemoveServiceFunction(this, currentService))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSuccess(ServiceCallback(this, 7))
            .concatMap(ServiceCheckFunction(this, service, pid))
    }

    /**
     * Logs the current device in with the user's credentials; refusals show the authorization
     * errors, with a retry of the same login.
     */
    fun retryLogin(userName: String?, password: String?, email: String?) {
        showProgress()
        // The current service is read when the call starts; a retry reads it again.
        val request = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(ServiceCallable(this, serviceManager.getCurrentService(), userName, password))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        // Success goes to the same ServiceResultConsumer kind 0 that authorizeService uses.
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(ServiceResultConsumer(this, 0), { e -> handleAuthorizationError(e) { retryLogin(userName, password, email) } })
        request.subscribe(observer)
        disposable = observer
    }

    /**
     * A flow that got its service goes on to the storage check and reports result.
     */
    fun updateUi(result: Boolean) {
        confirmStorage(result)
    }

    /**
     * A flow the user gave up: the screen hears that it failed, with the service it has now.
     */
    fun reload() {
        hideProgress()
        notifyResult(false, serviceManager.getCurrentService())
    }

    /**
     * busy is cleared before the callback, so the listener may start checkAuthorization again at
     * once.
     */
    fun notifyResult(success: Boolean, service: Service?) {
        busy = false
        resultListener?.onResult(success, service)
    }

    open fun cancelRequest() {
        // Nulling the field makes a second cancelRequest a no-op. Disposing an observer that has
        // already finished has no effect.
        disposable?.let {
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(it)
            disposable = null
        }
    }

    fun checkAuthorization() {
        if (busy) {
            return
        }

        // The !! cannot fail here, because TextUtils.isEmpty is true for null.
        val service: Service? = if (TextUtils.isEmpty(serverUrl))
            serviceManager.getCurrentService()
        else
            serviceManager.getService(serverUrl!!)

        // A found service skips the network. No service with a connection starts authorizeDevice.
        // No service while offline either dismisses (interactive) or shows a retry dialog (not
        // interactive).
        if (service == null) {
            if (!ConnectivityUtils.isNetworkConnected()) {
                // The interactive branch leaves busy false, so checkAuthorization can be called
                // again right away.
                if (interactive)
                    (dismissListener as DismissHandler?)?.dismiss()
                else {
                    busy = true
                    val dialog = ConnectionErrorDialog(context)
                    dialog.retryListener = DialogActions(this) //invoke authorizeDevice()
                    // Cancel ends the flow through reload, which reports failure with the current
                    // service.
                    dialog.cancelListener = ConnectionDialogBase.CancelCallback { reload() }
                    dialog.errorMessage = errorMessage
                    dialog.showErrorDialog()
                }
            } else {
                busy = true
                authorizeDevice()
            }
        } else {
            busy = true
            currentService = service
            // Passes false as the result that confirmStorage forwards to notifyResult, along with
            // this service.
            confirmStorage(false)
        }
    }

    /**
     * Registers synchronously on the calling thread, and only when no service is known. Any
     * exception is logged as a warning and not rethrown.
     */
    fun registerDeviceIfNeeded(deviceClass: String?, deviceName: String?) {
        if (serviceManager.getServices().isEmpty()) {
            try {
                registrationClient.registerDevice(deviceClass, deviceName)
            } catch (e: Exception) {
                timber.log.Timber.w(e)
            }
        }
    }

    /**
     * Returns the builder unshown, so callers can replace its OK button, as the device-limit
     * dialog does.
     */
    fun buildErrorDialog(message: String?, titleId: Int): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(titleId)
        builder.setMessage(message)
        builder.setPositiveButton(context.getString(R.string.btn_ok), DismissOnClickListener.INSTANCE)
        return builder
    }

    fun unregister(phone: String?, pass: String?, login: String?) {
        val log = timber.log.Timber.Forest
        log.tag("AuthorizationChecker")
        // Logs the current service, or a fixed text when there is none, and then the service
        // count, before unregistering the current service.
        log.i(
            if (serviceManager.getCurrentService() != null)
                serviceManager.getCurrentService().toString()
            else
                "Service is null."
        )

        val count = "mServiceManager.getServicesCount() == " + serviceManager.getServices().size
        log.tag("AuthorizationChecker")
        log.i(count)
        registrationClient.unregister(serviceManager.getCurrentService(), phone, pass, login)
    }

    fun confirmStorage(result: Boolean) {
        hideProgress()
        // The prompt appears only when not closed, external storage is unavailable and internal
        // memory is not yet allowed. Otherwise the result goes straight to notifyResult.
        if (!closed && !StorageHelper.externalStorageAvailable && !storage.isInternalMemoryAllowed()) {
            // free space in megabytes
            val megabytes = (StorageHelper.getAvailableBytes(false, StorageHelper.getStorageDirectory(context)) / 1048576L).toString()
            val message = context.getString(R.string.dlg_confirm_use_internal_memory, megabytes)
            // The same holder and the same result go to both button listeners.
            val answered = ValueHolder(false)
            val builder = AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
            builder.setCancelable(false)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.btn_yes, InternalMemoryAcceptListener(this, answered, result))
            builder.setNegativeButton(R.string.btn_no, InternalMemoryDeclineListener(this, answered, result))
            builder.show()
        } else {
            notifyResult(result, currentService)
        }
    }

    fun handleAuthorizationError(e: Throwable, retryAction: io.reactivex.rxjava3.functions.Action) {
        val log = timber.log.Timber.Forest
        log.tag("Authorization")
        log.e(e)
        hideProgress()
        // Same connection test as handleError: an IOException itself or as the direct cause.
        val isConnectionError = e is IOException || e.cause is IOException
        var message: String?
        if (isConnectionError) {
            message = context.getString(R.string.error_connection)
        } else if (e is ResponseException) {
            // Codes 200 and 201 have their own strings. Any other code whose server text is empty
            // falls back to the generic user-authorization string. For example, code 0 with text
            // "x" also gets the generic string.
            val code = e.statusCode
            if (code != 200) {
                if (code != 201) {
                    message = e.message
                    if (!TextUtils.isEmpty(message)) {
                        // the server's text is kept only for a non-zero code outside StatusCodes
                        if (!(code != 0 && !StatusCodes.CODES.contains(code))) {
                            message = context.getString(R.string.error_user_authorization)
                        }
                    } else {
                        message = context.getString(R.string.error_user_authorization)
                    }
                } else {
                    message = context.getString(R.string.error_response_201)
                }
            } else {
                message = context.getString(R.string.error_response_200)
            }
        } else {
            message = context.getString(R.string.error_user_authorization)
        }

        // When closed, no dialog is shown and the request is cancelled.
        if (closed) {
            AuthorizationException(message, e)
            cancelRequest()
        } else if (isConnectionError) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(message)
            builder.setCancelable(false)
            // Retry runs the caller's action, which restarts the same flow. Cancel goes through
            // CancelAndReloadListener.
            builder.setPositiveButton(context.getString(R.string.btn_retry), { _, _ -> retryAction.run() })
            builder.setNegativeButton(context.getString(R.string.btn_cancel), CancelAndReloadListener(this))
            builder.show()
        } else if (e is ResponseException) {
            val code = e.statusCode
            if (code != 200) {
                if (code != 201) {
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(message)
                    builder.setCancelable(false)
                    builder.setPositiveButton(context.getString(R.string.btn_retry), { _, _ -> retryAction.run() })
                    builder.setNegativeButton(context.getString(R.string.btn_cancel), CancelAndReloadListener(this))
                    builder.show()
                } else if (e is DeviceLimitException) {
                    val extras: Bundle? = e.extras
                    val builder = buildErrorDialog(message, R.string.error_access_not_available)
                    builder.setPositiveButton(R.string.manage_devices, ManageDevicesListener(this, extras!!))
                    builder.setNegativeButton(R.string.btn_cancel, CancelAndReloadListener(this))
                    builder.setOnCancelListener(CancelOnceListener(this, ValueHolder(false)))
                    builder.show()
                }
            } else {
                // A 200 response gets a plain error dialog with an OK button and no retry.
                showErrorDialog(message)
            }
        } else {
            // Other failures are also logged as a warning and get the generic user-authorization
            // text with retry and cancel.
            timber.log.Timber.w(e)
            val builder = AlertDialog.Builder(context)
            val text = context.getString(R.string.error_user_authorization)
            builder.setMessage(text)
            builder.setCancelable(false)
            builder.setPositiveButton(context.getString(R.string.btn_retry), { _, _ -> retryAction.run() })
            builder.setNegativeButton(context.getString(R.string.btn_cancel), CancelAndReloadListener(this))
            builder.show()
        }
    }

    fun hideProgress() {
        progressListener?.hide()
    }

    /**
     * All four listeners (cancel, retry, cancel button, neutral button) share the handled holder.
     */
    fun showDeviceAuthorizationError(canSignIn: Boolean, message: String?) {
        val handled = ValueHolder(false)
        try {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.error_device_authorization)
            builder.setOnCancelListener(CancelOnceListener(this, handled))
            builder.setPositiveButton(context.getString(R.string.btn_retry), DeviceRetryListener(this, handled))
            builder.setNegativeButton(context.getString(R.string.btn_cancel), DialogClickListener(this, handled))
            // canSignIn picks the neutral button: either sign-in, with the sign-in hint placed
            // above the message, or feedback, with the message alone.
            if (canSignIn) {
                builder.setNeutralButton(R.string.sing_in, SignInListener(this, handled))
                val text = context.getString(R.string.error_device_authorization_signin) + "\n" + message
                builder.setMessage(text)
            } else {
                builder.setNeutralButton(R.string.pref_feedback, FeedbackListener(this, handled))
                builder.setMessage(message)
            }
            builder.show()
        } catch (e: Exception) {
            timber.log.Timber.w(e)
        }
    }

    fun showProgress() {
        progressListener?.show()
    }

    fun showErrorDialog(message: String?) {
        buildErrorDialog(message, R.string.error_dialog_title).show()
    }

    /**
     * Receives the final outcome and the service, which may be null.
     */
    interface ResultListener {
        fun onResult(result: Boolean, service: Service?)
    }

    /**
     * Optional: showProgress and hideProgress do nothing when no listener is set.
     */
    interface ProgressListener {
        fun show()
        fun hide()
    }

    interface Marker
}
