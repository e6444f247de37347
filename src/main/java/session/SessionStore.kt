// SessionStore: saves a service's signed-in user details in the app's preferences, by service name.
package session

import android.content.Context
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonObject

object SessionStore {

    const val PREFERENCES = "session"

    fun save(service: Service) {
        val json = JsonObject()
        json.addProperty("userName", service.userName)
        json.addProperty("email", service.email)
        json.addProperty("nickname", service.nickname)
        json.addProperty("accountNumber", service.accountNumber)
        AppContext.get().context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(service.name, json.toString()).apply()
    }

    /** Keeps the user details given as JSON under the service's name. */
    @JvmStatic
    fun save(name: String, json: JsonObject) {
        AppContext.get().context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(name, json.toString()).apply()
    }
}
