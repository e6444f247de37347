/*
 * On each PublicationsChangedEvent, only invalidates pubFilterCache; ReloadOnChangeLambda handles
 * the same event by refreshing the hub.
 */
package publications.hub

import app.events.PublicationsChangedEvent

internal class StatusRefreshLambda(
    private val viewModel: PublicationsHubViewModel,
) : kotlin.jvm.functions.Function1<PublicationsChangedEvent, Unit>
{
    override fun invoke(value: PublicationsChangedEvent)
    {
        viewModel.pubFilterCache.invalidate()
    }
}
