// A consent option the back end has kept: the view model and the account's user info take it and the choice is tracked.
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
        AppContext.getInstance().serviceManager.currentService?.userInfo?.let {
            if (option == EmailConsentViewModel.ConsentOption.PROMO) it.notificationInfoEdition = subscribe else it.notificationConfirmations = subscribe
        }
        viewModel.analyticsTracker.track(label + if (subscribe) "_subscribed" else "_unsubscribed", AppContext.getInstance().serviceManager.currentService)
    }
}
