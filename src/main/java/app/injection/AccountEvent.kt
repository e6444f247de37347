// AccountEvent: what the account form asks of AccountRegistrationViewModel.
package app.injection

import android.util.SparseArray
import fr.UserField
import th.RadioAction

sealed class AccountEvent : RadioAction {

    /** Creates an account from the filled-in fields. */
    class SignUp(val fields: SparseArray<UserField>) : AccountEvent()

    /** Re-posts the active service. */
    object Refresh : AccountEvent()
}
