// Provides the accounts repository to the object graph (di.AppComponentImpl).
package lk

import g7.DataModule
import ik.AccountRepository
import javax.inject.Provider
import qk.AccountStorage

class AccountRepositoryFactory(private val module: DataModule, private val accountStorage: Provider<AccountStorage>) : dagger.internal.Provider<AccountRepository> {

    override fun get(): AccountRepository = AccountRepository(accountStorage.get())
}
