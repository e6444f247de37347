// ViewErrorHandler: hands a failed request's error to the comments thread view that made it (kind 2: a comment's abuse report).
package jm

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

class ViewErrorHandler(private val threadView: BaseCommentsThreadView, private val kind: Int) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.e(e, "Comments thread request %d failed", kind)
        threadView.error = e
    }
}
