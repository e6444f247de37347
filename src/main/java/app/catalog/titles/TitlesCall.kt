/*
 * Fetches the titles view from the catalog's URL when run as a Callable, asking the server to
 * ignore its cache, and returns the request's result.
 */
package app.catalog.titles

import app.catalog.XmlRequest
import com.evsanor.pressreader.android.core.catalog.Catalog
import java.util.concurrent.Callable

class TitlesCall(private val owner: Catalog) : Callable<Any?> {
    override fun call(): Any? {
        val xmlRequest = XmlRequest("get-titles-view", true)
        xmlRequest.body = "<ignore-cache>true</ignore-cache>"
        xmlRequest.execute(null, owner.url)
        return xmlRequest.result
    }
}
