// ComponentImpl: the payment options' component: hands out the view-model factory that builds BundlePurchaseViewModel from the root component's parts.
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingService
import app.bundle.purchase.BundlePurchaseViewModel
import app.bundles.SubscriptionBundlesLoader
import app.inapp.InAppDataSource
import app.inject.AppComponent
import app.login.LoginViewModel
import app.main.ResourceProvider
import app.payment.PaymentDataDelegate
import javax.inject.Provider
import userprofile.IssueRepository

class ComponentImpl(private val appComponent: AppComponent) {

    @JvmField
    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider { ViewModelFactory(appComponent) }

    class ViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == LoginViewModel::class.java) {
                return LoginViewModel(appComponent.externalAccountManager(), appComponent.serviceManager(),
                        appComponent.authSettings(), appComponent.preferenceStore()) as T
            }
            val context = appComponent.context()
            val billingService = BillingService(context)
            val inAppDataSource = InAppDataSource()
            return BundlePurchaseViewModel(
                SubscriptionBundlesLoader(context, appComponent.serviceLoadingCache()),
                ResourceProvider(context),
                IssueRepository(),
                billingService,
                appComponent.appConfiguration(),
                inAppDataSource,
                appComponent.appPreferences(),
                PaymentDataDelegate(billingService, inAppDataSource),
                appComponent.preferenceStore()
            ) as T
        }
    }
}
