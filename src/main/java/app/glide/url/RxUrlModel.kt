/*
 * Pairs a deferred URL source with the key that Glide's cache uses for it.
 */
package app.glide.url

import io.reactivex.rxjava3.core.Single

data class RxUrlModel(
    val source: Single<String>,
    val objectKey: String,
)
