/*
 * Refreshes the hub on every PublicationsChangedEvent; the event's contents are ignored, so any
 * change leads to refreshHub.
 */
package publications.hub

import app.events.PublicationsChangedEvent

internal class ReloadOnChangeLambda(
    private val viewModel: PublicationsHubViewModel,
) : kotlin.jvm.functions.Function1<PublicationsChangedEvent, Unit>
{
    override fun invoke(value: PublicationsChangedEvent)
    {
        viewModel.refreshHub()
    }
}
