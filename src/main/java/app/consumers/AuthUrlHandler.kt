// AuthUrlHandler: the signed-in page's address is opened.
package app.consumers

import io.reactivex.rxjava3.functions.Consumer

internal class AuthUrlHandler(private val viewModel: ProfileViewModel) : Consumer<String> {
    override fun accept(url: String) = viewModel.sendEffect(ProfileEffect.OpenUrl(url))
}
