// ComponentProvider: hands out the app's components by their type.
package app.components

interface ComponentProvider {
    fun <T> getComponent(type: Class<T>): T
}
