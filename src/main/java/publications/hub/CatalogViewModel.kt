package publications.hub

import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogEntry
import config.AppConfiguration
import events.BundleEvent
import events.ReloadEvent
import events.ServiceChangedEvent
import publications.hub.HubItem.HubItemDefault
import titles.TitleLookup

class CatalogViewModel(@JvmField val appConfiguration: AppConfiguration) : u4.v_2() {

    @JvmField
    val subscriptions = yt.a_2()
    @JvmField
    val isLoading = u4.n_2<Boolean>()
    @JvmField
    val state = u4.n_2<HubItem>()

    init {
        isLoading.k(false)
        subscriptions.b(
            EventBus.instance
                .listen(ServiceChangedEvent::class.java)
                .j(xt.a_2.a())
                .k { event ->
                    event.service?.let { service ->
                        if (service.enabled) {
                            loadCatalog(service)
                        }
                    }
                }
        )
        subscriptions.b(
            EventBus.instance
                .listen(ReloadEvent::class.java)
                .j(xt.a_2.a())
                .k {
                    state.l(HubItemDefault())
                }
        )
    }

    fun loadCatalog(service: Service) {
        // A null lookup ends the load here and leaves the current state and loading flag
        // untouched.
        val newspaperService = TitleLookup.find(service, false) ?: return
        if (newspaperService.isAvailable) {
            val single = fu.h_2(
                EventBus.instance.listen(BundleEvent::class.java),
                BundleEvent(newspaperService, emptyList()),
            ).t(xt.a_2.a())
            val disposable = du.d_2<BundleEvent>(CatalogLoadCallback(newspaperService, this))
            single.c(disposable)
            // Kept with the event listeners so line 63 releases this pending load too.
            subscriptions.b(disposable)
        } else {
            // An unavailable service still publishes a default item so observers receive a state.
            state.l(HubItemDefault())
        }
    }

    public override fun e() {
        subscriptions.d()
    }

    // Clears the loading flag once the bundle event for this entry has been delivered.
    class CatalogLoadCallback(
        private val newspaperService: CatalogEntry,
        private val viewModel: CatalogViewModel,
    ) : (BundleEvent?, Throwable?) -> Unit {

        override fun invoke(event: BundleEvent?, error: Throwable?) {
            // Events for other entries are skipped. A call carrying only an error has a null
            // event, so it also returns without clearing loading.
            if (event?.entry != newspaperService) return
            viewModel.isLoading.k(false)
            viewModel.state.l(HubItemDefault())
        }
    }
}
