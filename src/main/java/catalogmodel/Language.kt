// A language of the catalog: its shown name and ISO code.
package catalogmodel

data class Language(val name: String, val code: String?)
