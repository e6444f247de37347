// Edition: an edition of the catalogue that the user holds: valid once it names one, subscribed when the user may read it.
package editions

data class Edition(val id: String? = null, val isSubscribed: Boolean = false) {

    fun isValid() = !id.isNullOrEmpty()
}
