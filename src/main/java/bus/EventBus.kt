// EventBus: the app-wide event bus on RxJava; events are posted by type and listened to by class.
package bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

object EventBus {

    /**
     * Reached as EventBus.instance from Kotlin and Java alike.
     */
    @JvmField
    val instance: EventBus = this

    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * Delivered to listeners subscribed at the time of posting; nothing is replayed.
     */
    fun post(event: Any) {
        subject.onNext(event)
    }

    fun <T : Any> listen(type: Class<T>): Observable<T> = subject.ofType(type)
}
