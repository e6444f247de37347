// UserInfo: the account's user-info settings as the back end keeps them.
package api

data class UserInfo(
    /** The publishers' copy of the user's info is refreshed on each sign-in. */
    val refreshUserInfo: Boolean = false,
    /** The user's info tokens were changed since the publishers last read them. */
    val userInfoTokensChanged: Boolean = false
)
