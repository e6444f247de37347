// ViewUtils: view helpers of the dialogs.
package cs

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ViewUtils {

    /** Hides the soft keyboard of the view's window; nothing for a null view. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view == null) return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
