// The catalogue service; built by the object graph (di.AppComponentImpl).
package app.catalog.titles

import android.content.Context
import com.google.gson.Gson

class CatalogService(@JvmField val context: Context, @JvmField val gson: Gson)
