// Glide model for an image source: the URL it is fetched from.
package app.glide.source

data class ImageSource(
    val url: String,
)
