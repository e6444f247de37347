// RxHelpers: a value handed to an Rx chain.
package app.catalog

import io.reactivex.rxjava3.core.Single

object RxHelpers {
    /** The value, read when the Single is subscribed; an empty text stands for none. */
    fun asSingle(value: String?): Single<String> = Single.fromCallable { value ?: "" }
}
