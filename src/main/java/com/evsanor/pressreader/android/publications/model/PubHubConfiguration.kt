// The hub configurations the server supplies (the default one and the two OEM ones), each a list of sections.
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject

enum class PubHubConfiguration {
    oem_explorer, oem_home, default;

    /** The sections in display order; empty until [load] has read the server's configuration. */
    @Volatile
    var items: List<Section> = emptyList()

    companion object {
        /**
         * Reads all three configurations from the server (GET v1/hub/configuration) through the
         * service, on the calling thread. A configuration the reply leaves out keeps no sections.
         */
        @JvmStatic
        fun load(service: Service?) {
            val json = ServiceRequest(service, "v1/hub/configuration").get().blockingGet().asJsonObject
            for (configuration in values()) {
                configuration.items = json.getAsJsonArray(configuration.name)?.map { section(it.asJsonObject) } ?: emptyList()
            }
        }

        /** Whether the default hub's section of the type lists local titles first (its sort is "local"). */
        @JvmStatic
        fun isPromoteLocals(type: Type): Boolean = default.items.any { it.type == type && it.sort == "local" }

        private fun section(json: JsonObject): Section = Section(
            type = Type.valueOf(json.get("type").asString),
            title = json.string("title"),
            title_res_key = json.string("title_res_key"),
            show_title = json.get("show_title")?.asBoolean ?: true,
            seeAll = json.get("see_all")?.asBoolean ?: false,
            new = json.get("new")?.asBoolean ?: false,
            standout = json.get("standout")?.asBoolean ?: false,
            mode = if (json.string("mode").equals("grid", true)) Mode.Grid else Mode.Row,
            cidFilter = CidFilter.parse(json.string("cid_filter")),
            sort = json.string("sort"),
            subConfig = json.getAsJsonObject("sub_config")?.let { Section(type = Type.valueOf(json.get("type").asString), sort = it.string("sort")) },
            isCombined = json.get("combined")?.asBoolean ?: false,
        )

        private fun JsonObject.string(key: String): String? = get(key)?.takeUnless(JsonElement::isJsonNull)?.asString
    }
}
