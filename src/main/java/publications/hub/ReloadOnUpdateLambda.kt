/*
 * Calls refreshHub on every ServiceChangedEvent; nothing in the event itself is read.
 */
package publications.hub

import app.events.ServiceChangedEvent

internal class ReloadOnUpdateLambda(
    private val viewModel: PublicationsHubViewModel,
) : kotlin.jvm.functions.Function1<ServiceChangedEvent, Unit>
{
    override fun invoke(value: ServiceChangedEvent)
    {
        viewModel.refreshHub()
    }
}
