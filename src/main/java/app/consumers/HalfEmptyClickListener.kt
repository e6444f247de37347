// The recommended card's button with some interests chosen: asks the feed's screen to open the interests choice.
package app.consumers

import android.view.View
import app.listeners.ArticleListener

class HalfEmptyClickListener(private val listener: ArticleListener, private val step: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        listener.onChooseInterests(step)
    }
}
