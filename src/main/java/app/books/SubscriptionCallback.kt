/*
 * Takes the result of ExternalAccountManager's background config load and publishes non-null JSON
 * to its subject. Errors and null results are dropped without touching isProfileSynced.
 */
package app.books

import com.google.gson.JsonElement

internal class SubscriptionCallback(private val owner: ExternalAccountManager) :
    (JsonElement?, Throwable?) -> Unit {

    override fun invoke(json: JsonElement?, error: Throwable?) {
        if (json != null) {
            owner.jsonSubject.onNext(json)
        }
    }
}
