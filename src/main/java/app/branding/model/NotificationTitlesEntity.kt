/*
 * Carries notification title strings, of which only the featured carousel title may be null.
 */
package app.branding.model

data class NotificationTitlesEntity(
    val broughtBy: String,
    val complimentaryAccess: String,
    val featuredCarouselTitle: String?,
    val sponsorBy: String
)
