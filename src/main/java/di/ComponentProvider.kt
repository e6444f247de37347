// ComponentProvider: the payment options' component on the root component; none before the start has built that.
package di

import app.inject.Injector

class ComponentProvider {

    fun component(): Any? {
        val root = Injector.component ?: return null
        return ComponentImpl(root)
    }

    companion object {
        @JvmField
        val INSTANCE = ComponentProvider()
    }
}
