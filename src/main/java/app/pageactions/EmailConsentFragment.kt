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
import app.inject.AppContext
import app.inject.Injector
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R
import kotlinx.coroutines.launch

class EmailConsentFragment : BaseFragment() {

    lateinit var viewModel: EmailConsentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_email_consent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                EmailConsentViewModel(AppContext.getInstance().serviceManager, Injector.component.preferenceStore()) as T
        })[EmailConsentViewModel::class.java]
        val news = view.findViewById<CompoundButton>(R.id.consent_news)
        val promo = view.findViewById<CompoundButton>(R.id.consent_promo)
        news.setOnCheckedChangeListener { _, checked -> viewModel.onOptionSelected(EmailConsentViewModel.ConsentOption.NEWS, checked) }
        promo.setOnCheckedChangeListener { _, checked -> viewModel.onOptionSelected(EmailConsentViewModel.ConsentOption.PROMO, checked) }
        // an option the back end refused goes back to what it was
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.optionState.collect { (option, value) ->
                (if (option == EmailConsentViewModel.ConsentOption.NEWS) news else promo).isChecked = value
            }
        }
    }
}
