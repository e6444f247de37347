// The article display settings; built by the object graph (di.AppComponentImpl) for each article view.
package app.books

import android.content.Context

class ArticleDisplaySettings(@JvmField val context: Context)
