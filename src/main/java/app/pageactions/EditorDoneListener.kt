// The second step's login field: its Done key signs in with it and the password.
package app.pageactions

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

internal class EditorDoneListener(private val inputLayout: TextInputLayout, private val fragment: AuthorizationFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        fragment.signIn(inputLayout.editText?.text.toString())
        return true
    }
}
