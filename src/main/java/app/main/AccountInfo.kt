// AccountInfo: the user's account details from the profile reply.
package app.main

class AccountInfo(val userName: String?, val email: String?, val nickname: String?)
