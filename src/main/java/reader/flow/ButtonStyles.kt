// Looks of the buttons that cards build in code: background and text colour.
package reader.flow

import com.ft.ftepaper.android.R

enum class ButtonStyles(val background: Int, val textColor: Int) {
    PRIMARY(R.color.button_primary, android.R.color.white)
}
