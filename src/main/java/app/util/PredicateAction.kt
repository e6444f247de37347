/*
 * A one-shot handler: the first resource that passes the predicate goes to onMatch. Its own
 * subscription is then removed from the composite, which disposes it.
 */
package app.util

import app.main.Resource
import app.main.ValueHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class PredicateAction(val predicate: (Resource<Any>) -> Boolean,
                      val onMatch: (Resource<Any>) -> Unit,
                      val dispatcher: CompositeDisposable,
                      val action: ValueHolder<Disposable>
) : (Resource<Any>?) -> Unit {

    override fun invoke(resource: Resource<Any>?) {
        // A null resource throws here.
        if (predicate(resource!!)) {
            onMatch(resource)
            dispatcher.remove(action.value)
        }
    }
}
