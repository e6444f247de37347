/*
 * On each ReloadEvent, resets the hub state to an empty resource through setValue, so it must run
 * on the main thread.
 */
package publications.hub

import events.ReloadEvent
import app.main.Resource

internal class ResetStateLambda(
    private val viewModel: PublicationsHubViewModel,
) : kotlin.jvm.functions.Function1<ReloadEvent, Unit>
{
    override fun invoke(value: ReloadEvent)
    {
        viewModel.hubState.value = Resource.Empty()
    }
}
