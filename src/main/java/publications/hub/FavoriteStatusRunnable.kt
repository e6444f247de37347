/*
 * Rx action that posts one publication's favorite status: its hidden flag, its title (blank when
 * missing) and subscribed always set to true.
 */
package publications.hub

import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.FavoriteStatus

class FavoriteStatusRunnable(private val viewModel: PublicationViewModel, private val newspaper: Publication) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        viewModel.favoriteStatusState.postValue(
            FavoriteStatus(hidden = newspaper.hidden, title = newspaper.title ?: "", subscribedByUser = true)
        )
    }
}
