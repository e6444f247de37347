/*
 * Turns a delivered value into an OpenDeepLink hub action that carries the captured path and the
 * wrapped deep link item.
 */
package publications.hub

import app.main.ValueHolder
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem

internal class DeepLinkOpenLambda(
    private val viewModel: PublicationsHubViewModel,
    private val deepLinkPath: String,
) : kotlin.jvm.functions.Function1<Any?, Unit>
{
    override fun invoke(value: Any?)
    {
        // The value must be a ValueHolder, or the cast throws ClassCastException before any event
        // is sent.
        viewModel.sendEvent(
            PublicationsHubViewModel.HubAction.OpenDeepLink(
                url = deepLinkPath,
                link = (value as ValueHolder<DeepLinkItem>).value
            )
        )
    }
}
