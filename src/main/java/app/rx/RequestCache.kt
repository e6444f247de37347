// RequestCache: keeps the last successful answer of a request by key, so a repeated request is answered from memory.
package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import java.util.concurrent.ConcurrentHashMap

object RequestCache {

    private val answers = ConcurrentHashMap<String, Any>()

    /**
     * Errors are not kept, so a failed request is sent again next time.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> cached(key: String): SingleTransformer<T, T> = SingleTransformer { upstream ->
        Single.defer {
            val answer = answers[key]
            if (answer != null) Single.just(answer as T) else upstream.doOnSuccess { answers[key] = it }
        }
    }
}
