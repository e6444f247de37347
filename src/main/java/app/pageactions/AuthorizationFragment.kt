// The two-step sign-in form: the login (user name or e-mail), then the login with the password; the sign-in
// providers, registration and close next to it. Opened from the profile.
package app.pageactions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.authorization.AuthChecker
import app.inject.AppContext
import app.inject.Injector
import app.navigation.Navigation
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R
import en.ConsentNavigation
import en.ConsentPresenter
import qg.AuthorizationBinding
import qg.AuthorizationFormBinding
import sr.Provider

class AuthorizationFragment : BaseFragment() {

    /** The form's settings: the configuration it reads and whether registration keeps its arguments. */
    class AuthorizationViewModel {
        val appConfig = Injector.component.appConfiguration()
        var keepArguments = false
    }

    val viewModel = AuthorizationViewModel()

    lateinit var authorizationForm: AuthorizationFormBinding

    lateinit var checker: AuthChecker

    /** The router dialogs and registration open in. */
    val dialogRouter: RouterFragment?
        get() = getRouterFragment()

    val requestCode: Int
        get() = args.getInt("request_code")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_authorization_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checker = AppContext.getInstance().navigationController.authorizationPresenter(requireActivity())
        // a signed-in account closes the form, as the login screen does after its provider's sign-in
        checker.resultListener = object : AuthChecker.ResultListener {
            override fun onResult(result: Boolean, service: com.evsanor.pressreader.android.core.Service?) { if (result) finish() }
        }
        val binding = AuthorizationBinding(view)
        authorizationForm = AuthorizationFormBinding(view)
        view.findViewById<View>(R.id.auth_next).setOnClickListener(FormClickListener(this, binding, 0))
        view.findViewById<View>(R.id.auth_sign_in).setOnClickListener { signIn(binding.secondStep.inputLayout.editText?.text.toString()) }
        view.findViewById<View>(R.id.auth_register).setOnClickListener(ActionClickListener(this, 0))
        view.findViewById<View>(R.id.auth_close).setOnClickListener(CloseClickListener(this))
        val router = dialogRouter
        if (router != null) {
            view.findViewById<View>(R.id.auth_privacy).setOnClickListener(FormClickListener(ConsentPresenter(ConsentNavigation(requireContext())), router, 1))
        }
        val providers = view.findViewById<LinearLayout>(R.id.auth_providers)
        for (provider in Injector.component.externalAccountManager().getSignInProviders().values) {
            providers.addView(Button(requireContext()).apply {
                text = provider.id
                setOnClickListener(NavigationClickListener(this@AuthorizationFragment, provider, 0))
            })
        }
    }

    /** Signs the device in to the account with this login and the second step's password. */
    fun signIn(login: String) {
        checker.authorizeUser(login, requireView().findViewById<android.widget.EditText>(R.id.auth_password).text.toString(), null)
    }

    /** Signs in through the chosen outside account system: DalsaNor's for its own (PIANOID), the login screen for the others. */
    fun openProvider(provider: Provider) {
        dialogRouter?.showFragment(if (provider.id == "PIANOID") app.dalsanor.DalsaNorFragment() else app.login.AuthorizationFragment())
    }

    fun dismiss() = navigateBack()

    fun finish() = navigateBack()

    companion object {
        fun open(context: Context) {
            Navigation.getRouterFragment(context)?.showFragment(AuthorizationFragment())
        }
    }
}
