// The mirovik view; the object graph (di.AppComponentImpl) gives it its handler.
package qq

import yp.MirovikHandler

class MirovikView {

    @JvmField var mirovikHandler: MirovikHandler? = null
}
