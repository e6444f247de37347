package app.view.misc

import android.view.View

/**
 * Forwards clicks to the given listener
 */
class SearchViewCallbackClickListener(private val clickListener: (() -> Unit)) : View.OnClickListener {
    /**
     * Holds no state; the lambda is the whole behavior.
     */
    override fun onClick(v: View) {
        clickListener.invoke()
    }

}
