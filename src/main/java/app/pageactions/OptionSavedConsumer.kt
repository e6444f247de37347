// A consent option the back end has kept: the view model takes it and the choice is tracked.
package app.pageactions

import app.inject.AppContext

internal class OptionSavedConsumer(
    private val viewModel: EmailConsentViewModel,
    private val label: String,
    private val subscribe: Boolean,
    private val option: EmailConsentViewModel.ConsentOption
) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        if (option == EmailConsentViewModel.ConsentOption.PROMO) viewModel.promoSubscribed = subscribe else viewModel.newsSubscribed = subscribe
        viewModel.analyticsTracker.track(label + if (subscribe) "_subscribed" else "_unsubscribed", AppContext.getInstance().serviceManager.currentService)
    }
}
