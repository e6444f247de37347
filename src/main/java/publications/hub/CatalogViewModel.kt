/*
 * Drives catalog loading from event-bus traffic: an enabled service in a ServiceChangedEvent
 * starts loadCatalog, and any ReloadEvent resets state to a default hub item. loadCatalog waits
 * for the first BundleEvent matching the looked-up title and hands it to CatalogLoadCallback.
 * Every subscription, per-load ones included, sits in one CompositeDisposable that onCleared
 * empties.
 */
package publications.hub

import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogEntry
import gj.AppConfiguration
import events.BundleEvent
import events.ReloadEvent
import app.events.ServiceChangedEvent
import publications.hub.HubItem.HubItemDefault
import titles.TitleLookup

class CatalogViewModel(@JvmField val appConfiguration: AppConfiguration) : androidx.lifecycle.ViewModel() {

    @JvmField
    val subscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()
    @JvmField
    val isLoading = androidx.lifecycle.MutableLiveData<Boolean>()
    @JvmField
    val state = androidx.lifecycle.MutableLiveData<HubItem>()

    init {
        // setValue runs synchronously, so the view model has to be constructed on the main thread.
        isLoading.setValue(false)
        subscriptions.add(
            EventBus.instance
                .listen(ServiceChangedEvent::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { event ->
                    event.service?.let { service ->
                        if (service.enabled) {
                            // Events with a null or disabled service are ignored.
                            loadCatalog(service)
                        }
                    }
                }
        )
        subscriptions.add(
            EventBus.instance
                .listen(ReloadEvent::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    state.postValue(HubItemDefault())
                }
        )
    }

    fun loadCatalog(service: Service) {
        // An unknown service returns here with no state change.
        val newspaperService = TitleLookup.find(service, false) ?: return
        if (newspaperService.isAvailable) {
            // Takes element 0 of the matching bundle events, or the empty-bundle event for this
            // entry if the stream completes first.
            val single = io.reactivex.rxjava3.internal.operators.flowable.FlowableElementAtSingle(
                EventBus.instance.listen(BundleEvent::class.java).filter { it.entry == newspaperService }.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER), 0L,
                BundleEvent(newspaperService, emptyList()),
            ).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            // The observer passes success as (event, null) and failure as (null, error), so a
            // failure fails the entry check in the callback and changes nothing.
            val disposable = io.reactivex.rxjava3.internal.observers.BiConsumerSingleObserver<BundleEvent>(CatalogLoadCallback(newspaperService, this))
            single.subscribe(disposable)
            // Registered so that onCleared also disposes a load that is still waiting.
            subscriptions.add(disposable)
        } else {
            state.postValue(HubItemDefault())
        }
    }

    public override fun onCleared() {
        // clear disposes every subscription but leaves the container usable.
        subscriptions.clear()
    }

    // Clears the loading flag once the bundle event for this entry has been delivered.
    class CatalogLoadCallback(
        private val newspaperService: CatalogEntry,
        private val viewModel: CatalogViewModel,
    ) : (BundleEvent?, Throwable?) -> Unit {

        override fun invoke(event: BundleEvent?, error: Throwable?) {
            if (event?.entry != newspaperService) return
            viewModel.isLoading.setValue(false)
            viewModel.state.postValue(HubItemDefault())
        }
    }
}
