// Provides the account storage to the object graph (di.AppComponentImpl).
package lk

import android.content.Context
import com.google.gson.Gson
import g7.DataModule
import gj.AuthSettings
import javax.inject.Provider
import qk.AccountStorage

class AccountStorageFactory(private val module: DataModule, private val context: Provider<Context>, private val authSettings: Provider<AuthSettings>, private val gson: Provider<Gson>) : dagger.internal.Provider<AccountStorage> {

    /**
     * Each call builds a new AccountStorage from the three providers' current values and keeps
     * nothing, so sharing one storage needs a caching wrapper such as CachingProviders.cached.
     */
    override fun get(): AccountStorage = AccountStorage(context.get(), authSettings.get(), gson.get())
}
