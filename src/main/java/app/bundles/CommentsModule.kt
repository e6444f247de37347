// The comments module; built by the object graph (di.AppComponentImpl).
package app.bundles

import android.content.Context
import app.books.ServiceLoadingCache

class CommentsModule(@JvmField val context: Context, @JvmField val serviceLoadingCache: ServiceLoadingCache)
