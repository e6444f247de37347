// ClientConfigSaver: writes the fetched client config where ClientConfigLoader reads it at the next start.
package app.books

import com.google.gson.JsonElement
import java.io.File
import java.util.concurrent.Callable

internal class ClientConfigSaver(
    private val owner: ExternalAccountManager,
    private val json: JsonElement
) : Callable<Boolean> {

    override fun call(): Boolean {
        File(owner.context.filesDir, ClientConfigLoader.FILE_NAME).writeText(json.toString())
        return true
    }
}
