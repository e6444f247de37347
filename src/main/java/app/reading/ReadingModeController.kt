/*
 * Seeds reachabilityState with false, then recomputes the reading flags in two ways: mirovik and
 * connection callbacks call updateReadingFlags directly, while service-state, service-changed and
 * translation-settings events go through refreshState, which first loads a missing service
 * profile. updateReadingFlags derives one online value, emits it only when it changes, and sets
 * the article-details and text-view entries of the repository's enabledStates.
 */
package app.reading

import app.inject.CurrentService
import com.evsanor.pressreader.android.core.ReachabilityService
import gj.AppConfiguration
import bus.EventBus
import app.catalog.ServiceProfileRequests
import app.events.ServiceChangedEvent
import kj.ServiceStateEvent
import rj.MirovikController
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Keeps reachabilityState and the auto-translation feature flags in step with connection, mirovik,
 * service and translation-settings changes.
 */
class ReadingModeController(
    val reachabilityService: ReachabilityService,
    val mirovikController: MirovikController,
    val appConfiguration: AppConfiguration,
    val autoTranslationRepository: AutoTranslationRepository,
) {
    val reachabilityState: BehaviorSubject<Boolean> = BehaviorSubject.create()
    var disposables = CompositeDisposable()

    init {
        // Because of this false seed, the first update emits only if the computed value is true.
        reachabilityState.onNext(false)
        disposables.add(mirovikController.observeMirovikChanges { updateReadingFlags() })
        disposables.add(reachabilityService.observeConnectionChanges { updateReadingFlags() })
        disposables.apply {
            // Each event subscription has an empty error handler, so an error ends that listener
            // without reaching RxJava's global error handler.
            add(
                EventBus.instance.listen(ServiceStateEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { refreshState() }, {}
                    )
            )
            add(
                EventBus.instance.listen(ServiceChangedEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { refreshState() }, {}
                    )
            )
            add(
                EventBus.instance.listen(TranslationSettingsEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { refreshState() }, {}
                    )
            )
        }
    }

    /**
     * Online here means not offline, translation enabled in configuration, and access from either
     * an active mirovik or the current service.
     */
    fun updateReadingFlags() {
        val isOffline = reachabilityService.isOfflineMode()
        val isOnline = if (isOffline) {
            false
        } else {
            // With an active mirovik connection access is assumed, and only the offline and
            // configuration checks remain.
            var available = true
            // Outside a mirovik the current service has to grant access.
            if (!mirovikController.connection.isActive()) {
                val service = CurrentService.get()
                val publication = service?.profile
                // && binds tighter than ||, so access holds if authentication is enabled and the
                // service is authorized, or if the profile grants translation access; for example,
                // authentication disabled with hasTranslationAccess true gives true.
                available = appConfiguration.authentication.enabled && service != null && service.isAuthorized() ||
                    publication != null && publication.hasTranslationAccess
            }
            available && appConfiguration.reading.autoTranslationEnabled
        }
        // Emits only on change, so repeated events with the same result do not notify subscribers.
        if (reachabilityState.value != isOnline) {
            reachabilityState.onNext(isOnline)
        }

        autoTranslationRepository.apply {
            if (isOnline) {
                // Bit 1 enables the text view, bit 2 the article details.
                val mode = configuration.reading.autoTranslationMode
                // For example, mode 3 enables both features, mode 2 only the article details, and
                // 0 neither.
                val textViewAutoTranslation = (mode and 0x0001) == 1
                val webViewAutoTranslation = (mode and 0x0002) == 2
                enabledStates[ReadingFeature.ARTICLE_DETAILS] = webViewAutoTranslation
                enabledStates[ReadingFeature.TEXT_VIEW] = textViewAutoTranslation
            } else {
                // When not online, both features are off whatever the mode.
                enabledStates[ReadingFeature.ARTICLE_DETAILS] = false
                enabledStates[ReadingFeature.TEXT_VIEW] = false
            }
        }
    }

    fun refreshState() {
        val service = CurrentService.get()
        // A null service or an already loaded profile needs no request, so the flags update at
        // once.
        if (service == null || service.profile != null) {
            updateReadingFlags()
        } else {
            // The profile is loaded first, then the flags are updated.
            disposables.add(
                ServiceProfileRequests.loadProfile(service).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // A null profile result leaves the flags as they were.
                        if (it != null)
                            updateReadingFlags()
                    }
            )
        }
    }
}
