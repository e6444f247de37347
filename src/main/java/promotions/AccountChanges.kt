// The account the app runs under: each change (sign-in, sign-out) is told to those who observe it.
package promotions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

object AccountChanges {
    private val changes = BehaviorSubject.createDefault<Any>(Unit)

    /** The current account at once, then each change. */
    @JvmStatic fun observe(): Observable<Any> = changes

    @JvmStatic fun changed(account: Any) = changes.onNext(account)
}
