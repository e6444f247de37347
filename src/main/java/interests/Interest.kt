// Interest: a topic the user can follow, as the interests search lists it.
package interests

data class Interest(val id: String, val title: String)
