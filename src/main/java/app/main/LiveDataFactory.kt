/*
 * Creates a new BehaviorSubject with no initial value on each call.
 */
package app.main

import io.reactivex.rxjava3.subjects.BehaviorSubject

object LiveDataFactory {
    @JvmStatic
    fun <T> create(inject: String): BehaviorSubject<T> {
        return BehaviorSubject.create<T>()
    }
}
