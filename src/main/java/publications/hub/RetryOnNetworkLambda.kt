/*
 * Reacts to a connectivity flag: true starts loading newspapers, and false posts the localized
 * network error message.
 */
package publications.hub

import app.inject.AppContext
import com.ft.ftepaper.android.R

internal class RetryOnNetworkLambda(
    private val viewModel: SearchViewModel2,
) : kotlin.jvm.functions.Function1<Boolean, Unit>
{
    override fun invoke(value: Boolean)
    {
        with(viewModel) {
            if (value) {
                loadNewspapers()
            } else {
                // postValue allows this to run off the main thread; the text is read through the
                // application context.
                errorMessage.postValue(AppContext.get().context.getString(R.string.error_network_error))
            }
        }
    }
}
