/*
 * Hides the soft keyboard for the clicked view before finishing the owning authorization fragment.
 */
package app.pageactions

import android.view.View
import cs.ViewUtils

internal class CloseClickListener(val owner: AuthorizationFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewUtils.hideKeyboard(view)
        owner.finish()
    }
}
