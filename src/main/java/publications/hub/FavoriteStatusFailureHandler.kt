package publications.hub

import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.FavoriteStatus

/**
 * Handles a failed favorite status request: resets the status and shows an error message.
 */
class FavoriteStatusFailureHandler(
    private val owner: PublicationViewModel,
    private val publication: Publication,
) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        // Rebuilt from the publication's own hidden flag; a null title becomes an empty string.
        owner.favoriteStatusState.postValue(FavoriteStatus(
            publication.hidden,
            publication.title ?: "",
            false
        ))
        // Shows a fixed message whatever the exception was.
        owner.messageState.postValue(owner.resourcesManager.getStringResource(R.string.error_contacting_server))
    }
}
