// Provides the review controller to the object graph (di.AppComponentImpl).
package yp

class ReviewControllerFactory : dagger.internal.Provider<ReviewController> {

    override fun get(): ReviewController = ReviewController()

    object InstanceHolder {
        @JvmField val INSTANCE = ReviewControllerFactory()
    }
}
