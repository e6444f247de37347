/*
 * Installs a newly emitted data provider on the radio view model and sets the view model as its
 * listener. The provider's kind is reported as a content type, and the timeline is enabled. Its
 * update, article and state streams are then subscribed, with article events and states observed
 * on the Android main thread.
 */
package app.radio.player

import app.catalog.DispatchHandler
import app.consumers.UpdateConsumer
import app.consumers.FunctionConsumer
import app.radio.events.DataProviderEvent
import app.radio.model.ContentType
import app.radio.providers.HomeFeedDataProvider
import app.radio.providers.IssueDataProvider

class DataProviderEventHandler(
    private val viewModel: RadioViewModel
) : Function1<DataProviderEvent, Unit> {
    override fun invoke(event: DataProviderEvent) {
        viewModel.dataProvider = event.provider
        viewModel.dataProvider?.listener = viewModel

        // Any provider that is neither an issue nor a home feed provider is treated as a single
        // article.
        val eventContentType = when (event.provider) {
            is IssueDataProvider -> ContentType.ISSUE
            is HomeFeedDataProvider -> ContentType.HOME_FEED
            else -> ContentType.SINGLE_ARTICLE
        }

        viewModel.sendViewEvent(RadioViewEvent.ContentTypeChanged(eventContentType))
        viewModel.sendPlayerEvent(PlayerEvent.TimelineState())

        // The provider's subscriptions go into the view model's disposables, so they end with it.
        viewModel.dataProvider?.updates?.subscribe(UpdateConsumer(viewModel, 2))?.let {
            viewModel.disposables.add(it)
        }

        viewModel.dataProvider?.let { provider ->
            viewModel.disposables.add(
                provider.articleEvents
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(DataProviderConsumer(viewModel, provider))
            )
        }

        // States are dispatched to the view model, and stream errors go to the provider error
        // handler; the subscription joins the view model's disposables.
        viewModel.dataProvider?.states?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())?.subscribe(
            DispatchHandler(viewModel, 0),
            FunctionConsumer(ProviderErrorHandler(viewModel), 3)
        )?.let {
            viewModel.disposables.add(it)
        }
    }
}
