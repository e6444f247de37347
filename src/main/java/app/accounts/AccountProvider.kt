// AccountProvider: an external sign-in system (its SDK wrapper) that the account manager lists per screen section.
package app.accounts

import android.content.Intent
import sr.ServiceAuthorizer

interface AccountProvider : ServiceAuthorizer {

    /**
     * The name the client config lists it under.
     */
    val id: String

    val isFacebook: Boolean

    fun setPrimary(primary: Boolean)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
