// The sign-in form's views: the two steps (the login; then the login again with the password) in
// their animator.
package qg

import android.view.View
import android.widget.ViewAnimator
import com.ft.ftepaper.android.R
import com.google.android.material.textfield.TextInputLayout

class AuthorizationBinding(val root: View) {

    class StepBinding(val inputLayout: TextInputLayout)

    val stepAnimator: ViewAnimator = root.findViewById(R.id.auth_step_animator)

    val secondStep = StepBinding(root.findViewById(R.id.auth_second_login_layout))
}
