package app.glide.url

import wt.Single

/**
 * source emits the URL to fetch. objectKey is the cache key Glide uses for the result.
 */
data class RxUrlModel(
    val source: Single<String>,
    val objectKey: String,
)
