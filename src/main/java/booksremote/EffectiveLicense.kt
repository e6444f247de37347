// EffectiveLicense: a licence the user holds on the server, by book, and whether it gives access now.
package booksremote

class EffectiveLicense(val bookId: String, val hasAccess: Boolean?)
