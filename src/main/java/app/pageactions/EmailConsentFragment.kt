// The e-mail consent screen: the news digest and the promotions, each a switch the account keeps.
package app.pageactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.catalog.AccountApi
import app.inject.AppContext
import app.inject.Injector
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.launch

/**
 * The two switches are set three times over: from the view model's flags at once, from the
 * account's user info once it is there, and from each option the view model's optionState emits
 * afterwards.
 */
class EmailConsentFragment : BaseFragment() {

    lateinit var viewModel: EmailConsentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_email_consent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory runs only when this fragment has no EmailConsentViewModel stored yet, so a
        // re-created view gets the same instance and keeps its flags.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                EmailConsentViewModel(AppContext.getInstance().serviceManager, Injector.component.preferenceStore()) as T
        })[EmailConsentViewModel::class.java]
        val news = view.findViewById<CompoundButton>(R.id.consent_news)
        val promo = view.findViewById<CompoundButton>(R.id.consent_promo)
        // Showing the view model's flags first gives the switches a state before the user info
        // arrives.
        show(news, EmailConsentViewModel.ConsentOption.NEWS, viewModel.newsSubscribed)
        show(promo, EmailConsentViewModel.ConsentOption.PROMO, viewModel.promoSubscribed)
        // the saved choices, as the account's user info holds them (loaded when the service has none yet)
        val service = AppContext.getInstance().serviceManager.currentService
        (service.userInfo?.let { Single.just(it) } ?: AccountApi.loadUserInfo(service)).observeOn(AndroidSchedulers.mainThread()).subscribe({ info ->
            viewModel.promoSubscribed = info.notificationInfoEdition
            // Promotions come from notificationInfoEdition and news from
            // notificationConfirmations, the same pairing OptionSavedConsumer writes back.
            viewModel.newsSubscribed = info.notificationConfirmations
            show(news, EmailConsentViewModel.ConsentOption.NEWS, info.notificationConfirmations)
            show(promo, EmailConsentViewModel.ConsentOption.PROMO, info.notificationInfoEdition)
        }, { timber.log.Timber.e(it) })
        // an option the back end refused goes back to what it was
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is an option with its value; any option other than NEWS goes to the
            // promotions switch.
            viewModel.optionState.collect { (option, value) ->
                if (option == EmailConsentViewModel.ConsentOption.NEWS) show(news, option, value) else show(promo, option, value)
            }
        }
    }

    /** Sets the switch without sending it, then listens to the user's changes. */
    private fun show(button: CompoundButton, option: EmailConsentViewModel.ConsentOption, checked: Boolean) {
        // Setting isChecked fires the checked-change listener, so the listener is removed first;
        // otherwise every update made in code would reach onOptionSelected.
        button.setOnCheckedChangeListener(null)
        button.isChecked = checked
        // Each call replaces the previous listener, so a switch never holds more than one.
        button.setOnCheckedChangeListener { _, value -> viewModel.onOptionSelected(option, value) }
    }
}
