// AccountsComponent: the accounts part of the object graph, as the account screens reach it.
package rg

import app.inject.Injector
import di.AppComponentImpl

interface AccountsComponent {

    object Holder {

        private var component: AccountsComponent? = null

        /** Built on first use from the root component the start set. */
        @JvmStatic
        fun get(): AccountsComponent = component ?: AccountsComponentImpl(Injector.component as AppComponentImpl).also { component = it }
    }
}
