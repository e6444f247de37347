/*
 * LiveData observer that routes each value by kind. Kind 0 treats the target as an
 * ArticleFragment: it resets the search, then loads a non-null resource as plain publications. Any
 * other kind treats the target as an ArticleDetailsView and copies a matching profile's status
 * into it.
 */
package reader.view

import androidx.lifecycle.Observer
import app.main.Resource
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import publications.PublicationsSearchRepository
import screen.PublicationsSource

class ArticleObserver(
    private val target: Any,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val instance = target as ArticleFragment
                val resource = value as Resource<*>?
                if (resource != null) {
                    instance.resetSearch()
                    instance.onPublicationsLoaded(resource, PublicationsSource.Publications)
                }
            }
            else -> {
                val instance = target as ArticleDetailsView
                val profile = value as PublicationsSearchRepository
                val currentProfile = instance.profile
                // Updates for other profiles are ignored, as is any update while the view has no
                // profile.
                if (currentProfile != null && profile.id == currentProfile.id) {
                    instance.profile!!.status = profile.info.status
                    instance.onProfileUpdated()
                }
            }
        }
    }
}
