// The ad slots configured for each screen.
package ads

class Ads {

    /** Each screen's slots, as the app's configuration sets them. */
    val slots = HashMap<AdScreen, MutableList<Ad>>()

    /** The screen's slot at [position], or null when it has none. */
    fun getAd(screen: AdScreen, position: AdPosition): Ad? = when (position) {
        AdPosition.TOP -> slots[screen]?.firstOrNull { it is Ad.Top }
    }

    fun getInFeedAds(screen: AdScreen): List<Ad> = slots[screen]?.filterIsInstance<Ad.InFeed>() ?: emptyList()
}
