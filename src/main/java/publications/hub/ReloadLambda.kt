/*
 * Refreshes the hub on every HubRefreshEvent without reading anything from the event.
 */
package publications.hub

import app.events.HubRefreshEvent

internal class ReloadLambda(
    private val viewModel: PublicationsHubViewModel,
) : kotlin.jvm.functions.Function1<HubRefreshEvent, Unit>
{
    override fun invoke(value: HubRefreshEvent)
    {
        viewModel.refreshHub()
    }
}
