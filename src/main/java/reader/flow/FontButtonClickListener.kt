// The font button: each tap makes the text one step larger, back to the smallest after the largest.
package reader.flow

import android.view.View
import app.inject.AppContext

class FontButtonClickListener(private val root: View, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val settings = AppContext.getInstance().userSettings()
        settings.setTextSizeOffset(if (settings.textSizeOffset() >= MAX_OFFSET) -MAX_OFFSET else settings.textSizeOffset() + 1)
        root.requestLayout()
    }

    companion object {
        const val MAX_OFFSET = 3
    }
}
