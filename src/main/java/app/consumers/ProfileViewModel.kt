/*
 * View model for the profile screen. handleEvent maps each ProfileEvent to an effect, a state
 * copy, or an Rx or coroutine job whose results come back through handler objects holding this
 * instance. The service field supplies the account for every request, so it must be set before
 * events that depend on it. LoadProfile starts separate loads that each write their own state
 * fields, and onCleared disposes every Rx subscription at once.
 */
package app.consumers

import analytics.AnalyticsTracker
import api.ActivateOfferAction
import api.BehaviourProfiles
import app.catalog.fetchActiveUserBundles
import api.ExternalSystemsMapper
import services.SubscriptionStateProvider
import api.UserInfoRequests
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.AuthService
import com.evsanor.pressreader.android.core.net.ServiceRequest as JsonRequest
import gj.AppConfiguration
import app.authorization.RegistrationClient as DeviceAuthorizationManager
import app.inject.AppContext as ServiceLocator
import device.DeviceTypes as ScreenInfo
import app.books.ExternalAccountManager as ClientConfigRepository
import subscription.ProfileFeatures
import app.main.SubscriptionState as SubscriptionStatus
import usecases.AuthUrlZipper
import usecases.GetAuthUrlUseCase
import viewmodel.BaseViewModel
import java.util.concurrent.Callable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.Pair

class ProfileViewModel(
        private val deviceAuthorizationManager: DeviceAuthorizationManager,
        private val appConfiguration: AppConfiguration,
        private val analyticsTracker: AnalyticsTracker,
        private val getAuthUrlUseCase: GetAuthUrlUseCase,
        private val clientConfigRepository: ClientConfigRepository
) : BaseViewModel<ProfileState, ProfileEvent, ProfileEffect>() {

    /**
     * While this is null, account, service and ecommerce clicks and SubscriptionSelected without a
     * behaviour do nothing; the other requests are still made and receive null.
     */
    var service: Service? = null

    private val serviceReachability = ServiceLocator.getInstance().getServiceReachability()
    private val serviceManager = ServiceLocator.getInstance().getServiceManager()
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun handleEvent(event: ProfileEvent) {
        when (event) {
            is ProfileEvent.AccountClicked -> service?.let {
                sendEffect(ProfileEffect.OpenAccount(it.id))
            }
            ProfileEvent.ServiceClicked -> if (service != null) {
                sendEffect(ProfileEffect.OpenService)
            }
            ProfileEvent.EcommerceToggled -> service?.let {
                // The new flag goes to the service first, reachability is recomputed from it, and
                // only then does state mirror it.
                val enabled = !it.isEcommerceEnabled
                it.setEcommerceEnabled(enabled)
                serviceReachability.update()
                setState(state.value.copy(ecommerceEnabled = enabled))
            }
            is ProfileEvent.AuthUrlRequested -> {
                // Captured once so the ticket callable, which runs later on the io scheduler, uses
                // the service that was current when the event arrived.
                val currentService = service
                // the behaviour profile is combined with an auth ticket loaded on the io scheduler
                val authUrl = io.reactivex.rxjava3.core.Single.zip(
                        BehaviourProfiles.load(event.profileId),
                        io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(Callable { AuthService.getAuthTicket(currentService) }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                        AuthUrlZipper.INSTANCE)
                // zip emits only after both the profile and the ticket succeed; a failure in
                // either reaches ErrorReporter instead.
                disposables.add(authUrl.subscribe(AuthUrlHandler(this), ErrorReporter(this)))
            }
            // SyncTask runs on the IO dispatcher inside viewModelScope, so it is cancelled with
            // the view model's scope rather than through disposables.
            ProfileEvent.SyncRequested -> viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = SyncTask(this, null))
            is ProfileEvent.SubscriptionSelected -> when {
                // The bare return leaves handleEvent entirely when service is null, so no effect
                // is sent.
                event.behaviour == null -> with(service ?: return) {
                    sendEffect(ProfileEffect.StartSubscription(event.item, this))
                }
                event.behaviour.associatedSubscriptionBehaviourProfileName == null -> {
                    sendEffect(ProfileEffect.ShowSubscription(event.item))
                }
                else -> {
                    val authUrlJob = BehaviourProfiles.load(event.behaviour.associatedSubscriptionBehaviourProfileName)
                    disposables.add(authUrlJob
                            .subscribe(BehaviourProfileHandler(this, event.item), BehaviourProfileErrorHandler(this, event.item)))
                }
            }

            ProfileEvent.LoadProfile -> loadProfileData()
            is ProfileEvent.ExternalSystemSelected -> {
                // Posts to the endpoint for this system id on the current service; wrapping it as
                // a Completable drops the response body and reports only completion or error.
                val request = JsonRequest(app.inject.CurrentService.get(), "profile/ExternalSystems/${event.systemId}")
                        .post()
                disposables.add(io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle(request)
                        .subscribe(ExternalSystemCompletedAction(this), ExternalSystemErrorHandler(this)))
            }
            is ProfileEvent.OfferActivationRequested -> {
                val campaignJob = io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction(ActivateOfferAction(event.offerId, service))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

                // doOnSubscribe runs the start handler as soon as the job is subscribed, before
                // the action runs on the io thread.
                disposables.add(campaignJob.doOnSubscribe(OfferActivationStartedHandler(this))
                        .subscribe(OfferActivatedAction(this), OfferActivationErrorHandler(this)))
            }
            is ProfileEvent.UserInfoTokensChanged -> fetchUserInfo(event.enabled, state.value.userInfo?.refreshUserInfo
                    ?: false)
            is ProfileEvent.RefreshUserInfoChanged -> fetchUserInfo(state.value.userInfo?.userInfoTokensChanged
                    ?: false, event.enabled)

            ProfileEvent.LoadAvatar -> loadAvatar()
            ProfileEvent.SettingsClicked -> sendEffect(ProfileEffect.OpenSettings)
            ProfileEvent.HelpClicked -> sendEffect(ProfileEffect.OpenHelp)
            ProfileEvent.PrivacyClicked -> sendEffect(ProfileEffect.OpenPrivacy)
            ProfileEvent.AboutClicked -> sendEffect(ProfileEffect.OpenAbout)
        }
    }

    /**
     * Auth-dependent loading happens only for unbranded builds with sign-in or registration
     * enabled.
     */
    private fun isAuthEnabled(): Boolean {
        return !appConfiguration.brandConfig.isBranded
                && (appConfiguration.features.isSignInEnabled
                || appConfiguration.features.isRegistrationEnabled)
    }

    private fun loadProfileData() {
        if (isAuthEnabled()) {
            // Only the first emitted subscription status is used and is paired with the active
            // bundles; a failure in either is only logged, and state keeps its old values.
            disposables.add(io.reactivex.rxjava3.core.Single.zip(
                    SubscriptionStateProvider.fetch(service).firstOrError(),
                    fetchActiveUserBundles(service),
                    PairBuilder)
                    .subscribe({ pair: Pair<SubscriptionStatus, List<*>> ->
                        setState(state.value.copy(status = pair.first,
                                bundles = pair.second))
                    }, StatusErrorLogger))
        }

        // Comparing with true and false makes a null service fail every check, so this runs only
        // for an activated, non-guest, unexpired service.
        if (appConfiguration.features.isExternalSystemsEnabled
                && service?.isActivated == true
                && service?.isGuest == false
                && service?.isExpired() == false
        ) {
            val configs = if (appConfiguration.brandConfig.isBranded) {
                clientConfigRepository.getManageAccountProviders()
            } else {
                clientConfigRepository.getManageAccountProviders()
            }
            // Server errors become an empty map through onErrorReturn, so the provider configs
            // still reach state: their values become ibagValues and the server map becomes
            // ibagSettings.
            disposables.add(io.reactivex.rxjava3.core.Single.zip(
                    io.reactivex.rxjava3.core.Single.just(configs),
                    JsonRequest(app.inject.CurrentService.get(), "profile/ExternalSystems")
                            .get()
                            .map(ExternalSystemsMapper.INSTANCE)
                            .onErrorReturn(EmptyMapOnError.function),
                    ConfigPairBuilder)
                    .subscribe({ pair: Pair<Map<*, *>, Map<*, *>> ->
                        setState(state.value.copy(ibagValues = pair.first.values.toList(),
                                ibagSettings = pair.second))
                    }, BundleErrorLogger))
        }
        val userInfoEnabled = ProfileFeatures.isUserInfoEnabled()
        if (service?.isExpired() == false
                && userInfoEnabled
                && service?.isUserAccount == true
        ) {
            // The loading handler runs when the request is subscribed, and the finished action
            // runs after it ends on success or on error, so loading state is reset either way.
            disposables.add(io.reactivex.rxjava3.internal.operators.single.SingleDoAfterTerminate(UserInfoRequests.get(service)
                    .doOnSubscribe(UserInfoLoadingHandler(this)), UserInfoLoadingFinishedAction(this))
                    .subscribe(UserInfoHandler(this), UserInfoErrorHandler(this)))
        }
        loadAvatar()
    }

    private fun loadAvatar() {
        service?.avatarUrl?.let {
            // The size is density times 160, truncated, so density 2.625 gives 420; the joiner is
            // & when the URL already has a ?, so avatar.png becomes
            // avatar.png?width=420&height=420.
            val resolution = (ScreenInfo.density * 160).toInt().toString()
            setState(state.value.copy(avatarUrl = "${it}${if ('?' in it) "&" else "?"}width=$resolution&height=$resolution"))
        }
    }

    private fun fetchUserInfo(userInfoTokensChanged: Boolean, refreshUserInfo: Boolean) {
        // update takes refresh before tokensChanged, the reverse of this method's parameter order;
        // success passes the tokens flag on, and errors are logged and shown.
        disposables.add(UserInfoRequests.update(service, refreshUserInfo, userInfoTokensChanged)
                .subscribe(UserSettingsUpdatedAction(this, userInfoTokensChanged), { error: Throwable ->
                    timber.log.Timber.e(error)
                    sendEffect(ProfileEffect.ShowError(error.message))
                }))
    }

    override fun onCleared() {
        // Disposing drops every pending Rx callback so none calls setState or sendEffect after the
        // view model is cleared.
        disposables.dispose()
    }

    override fun createInitialState() = ProfileState()

    private companion object PairBuilder : ((SubscriptionStatus, List<*>) -> Pair<SubscriptionStatus, List<*>>) {
        override fun invoke(status: SubscriptionStatus, bundles: List<*>) = status to bundles
    }

    private object ConfigPairBuilder : ((Map<*, *>, Map<*, *>) -> Pair<Map<*, *>, Map<*, *>>) {
        override fun invoke(configs: Map<*, *>, settings: Map<*, *>) = configs to settings
    }

    /**
     * Error callback for the status and bundles zip; it only logs.
     */
    private object StatusErrorLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Error callback for the external-systems zip; it only logs, so the ibag fields keep their
     * previous values.
     */
    private object BundleErrorLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            timber.log.Timber.e(e)
        }
    }
}
