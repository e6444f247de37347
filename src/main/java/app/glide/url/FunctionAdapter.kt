// Kotlin lambda as RxJava's Function from an image URL to its stream (the map step of RemoteStreamFetcher).
package app.glide.url

import io.reactivex.rxjava3.functions.Function
import java.io.InputStream

internal class FunctionAdapter(
    private val function: (String) -> InputStream?,
) : Function<String, InputStream?> {
    override fun apply(url: String): InputStream? = function(url)
}
