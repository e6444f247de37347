/*
 * On each boolean notification, whose value is ignored, sends a status-changed hub action with the
 * user's lastStatus as read at that moment.
 */
package publications.hub

internal class LastStatusLambda(
    private val viewModel: PublicationsHubViewModel,
) : kotlin.jvm.functions.Function1<Boolean, Unit>
{
    override fun invoke(value: Boolean)
    {
        viewModel.sendEvent(
            PublicationsHubViewModel.HubAction.MirovikStatusChanged(
                status = viewModel.userState.lastStatus
            )
        )
    }
}
