/*
 * Observer that switches on kind. Kind 0 passes non-null resources to an ArticleFragment as
 * publication search results. Any other kind tells an ArticleDetailsView that the text size
 * changed.
 */
package reader.view

import androidx.lifecycle.Observer
import app.main.Resource
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import screen.PublicationsSource
import textsize.FontSizeController

class PublicationObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val instance = target as ArticleFragment
                val resource = value as Resource<*>?
                if (resource != null) {
                    instance.onPublicationsLoaded(resource, PublicationsSource.PublicationsSearch)
                }
            }
            else -> {
                val instance = target as ArticleDetailsView
                // The change is only cast and never read, so every emission triggers the refresh,
                // including null.
                value as FontSizeController.Change?
                instance.onTextSizeChanged()
            }
        }
    }
}
