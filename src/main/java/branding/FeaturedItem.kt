// FeaturedItem: the titles a partner's featured content is shown under: who brought it, the complimentary-access line, the carousel title and the sponsor.
package branding

data class FeaturedItem(
    val broughtBy: String,
    val complimentaryAccess: String,
    val featuredCarouselTitle: String?,
    val sponsorBy: String,
)
