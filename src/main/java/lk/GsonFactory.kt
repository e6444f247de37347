// Provides the Gson instance to the object graph (di.AppComponentImpl).
package lk

import com.google.gson.Gson
import g7.DataModule

class GsonFactory(private val module: DataModule) : dagger.internal.Provider<Gson> {

    override fun get(): Gson = Gson()
}
