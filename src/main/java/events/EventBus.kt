// EventBus: the app-wide bus of events; subscribers pick the events of one type.
package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

object EventBus {
    private val events = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        events.onNext(event)
    }

    fun <T : Any> ofType(type: Class<T>): Observable<T> = events.ofType(type)
}
