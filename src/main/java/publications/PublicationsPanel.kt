// The publications panel: a menu button that opens a popup of choices; the button shows the choice.
package publications

import android.widget.ImageButton
import android.widget.PopupWindow

class PublicationsPanel {
    @JvmField var popup: PopupWindow? = null
    @JvmField var menuButton: ImageButton? = null
    @JvmField var selected = 0

    fun updateButton(button: ImageButton) {
        button.isSelected = selected != 0
    }
}
