package app.util

import app.main.Resource
import app.main.ValueHolder
import yt.a_2
import yt.b_2

class PredicateAction(val predicate: (Resource<Any>) -> Boolean,
                      val onMatch: (Resource<Any>) -> Unit,
                      val dispatcher: a_2,
                      val action: ValueHolder<b_2>
) : (Resource<Any>?) -> Unit {

    override fun invoke(resource: Resource<Any>?) {
        // A null resource throws NullPointerException here. onMatch runs before the dispatcher
        // receives the holder's value as it stands at that moment.
        if (predicate(resource!!)) {
            onMatch(resource)
            dispatcher.c(action.value)
        }
    }
}
