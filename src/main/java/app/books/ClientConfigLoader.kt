// ClientConfigLoader: reads the client config the account manager saved last time.
package app.books

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.Callable

internal class ClientConfigLoader(private val owner: ExternalAccountManager) : Callable<JsonElement> {

    /**
     * Before the first save there is nothing to read, and the Single fails (null result).
     */
    override fun call(): JsonElement? {
        val file = File(owner.context.filesDir, FILE_NAME)
        if (!file.exists()) {
            return null
        }
        return JsonParser.parseString(file.readText())
    }

    companion object {
        const val FILE_NAME = "clientconfig.json"
    }
}
