// AccountsComponent: the accounts part of the object graph, as the account screens reach it.
package rg

import app.inject.Injector
import di.AppComponentImpl

interface AccountsComponent {

    object Holder {

        /** Taken from the root component the start set. */
        @JvmStatic
        fun get(): AccountsComponent = AccountsComponentImpl(Injector.component as AppComponentImpl)
    }
}
