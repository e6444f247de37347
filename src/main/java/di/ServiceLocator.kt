// The root component's objects for code that is not injected.
package di

import gj.AppConfiguration

class ServiceLocator private constructor() {
    fun getAppConfiguration(): AppConfiguration = app.inject.Injector.component.appConfiguration()

    companion object {
        private val instance = ServiceLocator()
        @JvmStatic fun getInstance() = instance
    }
}
