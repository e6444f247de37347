/*
 * Observer that switches on kind. Kind 0 renders non-null screen states on an ArticleFragment. Any
 * other kind stores title data on an ArticleDetailsView.
 */
package reader.view

import androidx.lifecycle.Observer
import app.main.Resource
import app.main.isSuccess
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import screen.ScreenState

class ReaderObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val instance = target as ArticleFragment
                val state = value as ScreenState?
                if (state != null) {
                    instance.render(state)
                }
            }
            else -> {
                val instance = target as ArticleDetailsView
                val data = value as Resource<*>?
                instance.titleData = data
                // The data is stored even when null or failed. onTitleLoaded runs only on success
                // and before refreshTitle, which always runs.
                if (isSuccess(data)) {
                    instance.onTitleLoaded()
                }
                instance.refreshTitle()
            }
        }
    }
}
