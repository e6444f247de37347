// ComponentHolder: the app's components, registered by their type.
package app.components

class ComponentHolder : ComponentProvider {

    private val components = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, component: T) {
        components[type] = component
    }

    override fun <T> getComponent(type: Class<T>): T = type.cast(components[type])
}
