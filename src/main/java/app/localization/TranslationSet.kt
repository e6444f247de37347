// A set of translated texts, as the server's "translation" object holds them (key to text).
package app.localization

import com.google.gson.JsonObject

class TranslationSet(val texts: JsonObject)
