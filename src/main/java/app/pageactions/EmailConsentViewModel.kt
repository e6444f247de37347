/*
 * Saves the user's email consent choices for the current service and reports failed saves back to
 * the UI. Each selection sends both flags to the account API, changing only the selected one, and
 * the result is observed on the main thread. Success is handled by OptionSavedConsumer. Failure
 * republishes the option with its old value through a conflated channel exposed as optionState.
 */
package app.pageactions

import ai.PreferencesStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.AccountApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import cs.plusAssign
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class EmailConsentViewModel(
    serviceManager: ServiceManager,
    val analyticsTracker: PreferencesStore
) : ViewModel() {
    enum class ConsentOption { NEWS, PROMO }

    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val service: Service
    /**
     * Conflated, so if the collector falls behind, only the latest option and value pair is kept.
     */
    private val optionEvents = Channel<Pair<ConsentOption, Boolean>>(Channel.CONFLATED)

    val optionState: Flow<Pair<ConsentOption, Boolean>> = optionEvents.receiveAsFlow()

    var promoSubscribed = false
    var newsSubscribed = false

    init {
        // The service is read once at construction, so every save from this instance targets that
        // service.
        service = serviceManager.currentService
    }

    fun onOptionSelected(option: ConsentOption, subscribe: Boolean) {
        val label = if (option == ConsentOption.PROMO) "promo" else "newsdigest"
        // Example: PROMO with subscribe true while newsSubscribed is false sends promo true and
        // news false.
        val newPromoSubscribed = if (option == ConsentOption.PROMO) subscribe else promoSubscribed
        val newNewsSubscribed  = if (option == ConsentOption.NEWS)  subscribe else newsSubscribed

        // on failure the option is published again with its previous value
        val onError: (Throwable) -> Unit = {
            timber.log.Timber.e(it)
            viewModelScope.launch { optionEvents.send(option to !subscribe) }
        }

        disposables += AccountApi
            .updateNotificationSettings(service, newPromoSubscribed, newNewsSubscribed)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(OptionSavedConsumer(this, label, subscribe, option), ConsumerAction(onError, 0))
    }

    override fun onCleared() {
        // Clearing disposes any update still running, so its callbacks no longer run.
        disposables.clear()
    }
}
