/*
 * Keeps the client configuration JSON in a BehaviorSubject and uses it to decide which registered
 * account providers appear in the sign-in and manage-account sections, and which is primary. On
 * construction it runs ClientConfigLoader on the io scheduler and hands the result to
 * SubscriptionCallback. It fetches a fresh config if a service is already current, and fetches
 * again whenever an active service appears before any fetch has succeeded. Each successful fetch
 * goes into the subject and is passed to ClientConfigSaver in the background. Provider lookups
 * read the subject's latest value on every call, so they return empty maps until the first config
 * arrives.
 */
package app.books

import android.content.Context
import android.content.Intent
import app.accounts.AccountProvider
import app.catalog.ImageUrls
import bus.EventBus as RxEventBus
import app.events.ServiceChangedEvent
import app.rx.subscribeAndIgnore
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ExternalAccountManager(val context: Context, serviceManager: ServiceManager) {

    private val logTag: String = ExternalAccountManager::class.java.simpleName
    val jsonSubject: BehaviorSubject<JsonElement> = BehaviorSubject.create()
    /**
     * Set only when a fetch delivers JSON. The loader's result does not set it, so a config loaded
     * that way still allows later fetches.
     */
    private var isProfileSynced: Boolean = false
    /**
     * Keyed by provider id in insertion order. Adding the same id again replaces the provider but
     * keeps its original position.
     */
    private val providers: MutableMap<String, AccountProvider> = LinkedHashMap(3)

    init {
        Single.fromCallable(ClientConfigLoader(this))
            .subscribeOn(Schedulers.io())
            .subscribe(SubscriptionCallback(this))
        if (serviceManager.currentService != null) {
            fetchClientConfig()
        }
        // Retry fetching when a connected service appears and no config has been received yet.
        RxEventBus.listen(ServiceChangedEvent::class.java)
            .filter { event -> event.service.isActive && !isProfileSynced }
            .subscribe { fetchClientConfig() }
    }

    fun addProvider(provider: AccountProvider) {
        providers[provider.id] = provider
    }

    /**
     * Errors are ignored: a failed fetch leaves isProfileSynced false, so the next active
     * ServiceChangedEvent retries.
     */
    private fun fetchClientConfig(): Disposable {
        return ImageUrls.fetchClientConfig().subscribe { jsonElement, error ->
            if (jsonElement != null) {
                isProfileSynced = true
                jsonSubject.onNext(jsonElement)
                Single.fromCallable(ClientConfigSaver(this, jsonElement))
                    .subscribeOn(Schedulers.io())
                    .subscribeAndIgnore()
            }
        }
    }

    /**
     * Reads ui.<section>.externalSystems from the latest config and returns the registered
     * providers named there, in registration order, each with its primary flag set from isPrimary.
     * If any object along that path is missing, it returns an empty map. Example: with providers a
     * and b registered and externalSystems [{name:"b", isPrimary:true}], it returns only b, marked
     * primary.
     */
    private fun getProvidersForSection(section: String): Map<String, AccountProvider> {
        val nullable = jsonSubject.value
                ?: return emptyMap()
        if (!nullable.isJsonObject || nullable.isJsonNull)
            return emptyMap()
        val jsonObject = nullable.asJsonObject.getAsJsonObject("ui")?.takeIf {
            !it.isJsonNull
        }?.getAsJsonObject(section)?.takeIf {
            !it.isJsonNull
        } ?: return emptyMap()
        val jsonArray: JsonArray = jsonObject.getAsJsonArray("externalSystems")
                ?: return emptyMap()
        val map = LinkedHashMap<String, AccountProvider>(providers.size)
        // If a name appears twice in the array, the last isPrimary value wins. Names with no
        // registered provider are dropped in the loop below.
        val map2 = HashMap<String, Boolean>()
        for (jsonElement in jsonArray) {
            val asJsonObject = jsonElement.asJsonObject
            map2[asJsonObject["name"].asString] = asJsonObject["isPrimary"].asBoolean
        }
        for (bookAccountProvider in providers.values) {
            if (map2.containsKey(bookAccountProvider.id)) {
                val z = map2[bookAccountProvider.id]
                if (z == null) {
                    // setPrimary changes the shared provider instance, so other holders see the
                    // flag from the most recent section lookup.
                    bookAccountProvider.setPrimary(false)
                } else {
                    bookAccountProvider.setPrimary(z)
                }
                map[bookAccountProvider.id] = bookAccountProvider
            }
        }
        return map
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only providers listed under manageAccount receive activity results.
        for (accountProvider in getManageAccountProviders().values) {
            accountProvider.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun getProvider(id: String): AccountProvider? {
        return getManageAccountProviders()[id]
    }

    fun hasOnlyOneProvider(): Boolean {
        // True only when sign-in lists exactly one provider and that provider is Facebook; last()
        // is that single entry.
        return getSignInProviders().values.size == 1 && getSignInProviders().values.last().isFacebook
    }

    fun getSignInProviders(): Map<String, AccountProvider> {
        return getProvidersForSection("signIn")
    }

    fun getManageAccountProviders(): Map<String, AccountProvider> {
        return getProvidersForSection("manageAccount")
    }

    enum class AccountPurpose {
        signup, sharing
    }
}
