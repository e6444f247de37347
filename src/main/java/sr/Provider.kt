// A sign-in provider the sign-in form offers: an outside account system.
package sr

typealias Provider = app.accounts.AccountProvider
