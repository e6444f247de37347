/*
 * Runs a sign-in flow from a fragment with no visible content of its own. onAttach takes the
 * view-model factory and Navigation from the DI component, then asks Navigation for an
 * AuthChecker. onViewCreated hands the current service to the first sign-in provider. When a
 * provider returns an auth key, the fragment wires progress, result and dismiss listeners into the
 * checker and then asks it to unlink the service. On an error or a dismissal it hides progress and
 * calls finish(). The provider's disposable joins the inherited disposables.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.authorization.AuthChecker
import app.transport.ProgressDismissCallback
import app.transport.ServiceStopCallback
import cm.Navigation
import di.ComponentImpl
import di.ComponentProvider
import timber.log.Timber
import java.util.Objects
import popup.ProgressFragment
import sr.ServiceAuthorizer

class AuthorizationFragment : ProgressFragment() {

    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var navigationController: Navigation
    lateinit var checker: AuthChecker

    /**
     * The factory lambda runs only on first access, so the view model must not be read before
     * onAttach sets viewModelProvider.
     */
    private val viewModel: LoginViewModel by viewModels { viewModelProvider }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ComponentProvider.INSTANCE.component()?.let { component ->
            val impl = component as ComponentImpl
            viewModelProvider = impl.viewModelFactoryProvider.get()
            navigationController = Objects.requireNonNull(app.inject.AppContext.get().navigationController,
                    "Cannot return null from a non-@Nullable component method")
        }
        // Assumes the component was present above; otherwise navigationController is still unset
        // and this read throws.
        checker = navigationController.authorizationPresenter(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An empty container is enough, because the screen's job is the external sign-in and the
        // progress dialog.
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current service, no authorization starts.
        val service = loginViewModel.serviceManager.currentService ?: return
        // Only the first provider in the map's iteration order is used, and an empty map does
        // nothing. The third argument is true when the service does not require auth.
        loginViewModel.clientConfigRepository.getSignInProviders().values.firstOrNull()?.let { authorizer ->
            authorizer.authorize(requireActivity(), service, !service.isAuthRequired, null,
                    object : ServiceAuthorizer.ErrorCallback, ServiceAuthorizer.DismissCallback {

                        override fun onAuthKey(authKey: String, linkService: Boolean) {
                            // The listeners are set before unlinkService so the checker can report
                            // progress and results during that call.
                            checker.progressListener = object : AuthChecker.ProgressListener {

                                override fun show() {
                                    showProgressDialog(null)
                                }

                                override fun hide() {
                                    hideProgressDialog()
                                }
                            }
                            checker.resultListener = ServiceStopCallback(this@AuthorizationFragment)
                            checker.dismissListener = ProgressDismissCallback(this@AuthorizationFragment)
                            Timber.d("authorizeByAuthKey is called")
                            checker.unlinkService(authKey, loginViewModel.generalInfo.vendorId)
                        }

                        override fun onError(message: String) {
                            hideProgressDialog()
                            finish()
                        }

                        override fun onDismiss() {
                            hideProgressDialog()
                            finish()
                        }
                    })?.let { disposables.add(it) }
        }
    }

    val loginViewModel: LoginViewModel get() = viewModel

    companion object
}
