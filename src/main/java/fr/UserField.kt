// UserField: one field of the account form; its tag names the element it is sent as.
package fr

class UserField(@JvmField val tag: String, @JvmField var value: String?)
