// Glide model for an issue page image: the URL it is fetched from.
package app.glide.page

data class PageImage(
    val url: String,
)
