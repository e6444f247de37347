// The accounts repository; built by the object graph (di.AppComponentImpl).
package ik

import qk.AccountStorage

class AccountRepository(@JvmField val accountStorage: AccountStorage)
