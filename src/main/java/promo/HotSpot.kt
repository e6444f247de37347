// A hot spot (a venue that offers free reading): its name and the title it shows.
package promo

data class HotSpot(val name: String, val title: String?)
