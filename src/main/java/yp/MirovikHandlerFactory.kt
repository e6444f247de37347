// Provides the mirovik handler to the object graph (di.AppComponentImpl).
package yp

class MirovikHandlerFactory : dagger.internal.Provider<MirovikHandler> {

    override fun get(): MirovikHandler = MirovikHandler()

    object InstanceHolder {
        @JvmField val INSTANCE = MirovikHandlerFactory()
    }
}
