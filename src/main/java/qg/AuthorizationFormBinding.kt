// The sign-in form's first step: the login field.
package qg

import android.view.View
import com.ft.ftepaper.android.R
import com.google.android.material.textfield.TextInputLayout

class AuthorizationFormBinding(val root: View) {
    val loginInputLayout: TextInputLayout = root.findViewById(R.id.auth_login_layout)
}
