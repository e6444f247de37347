// The profile screen: the account, its subscription and bundles and its user-info settings; the object graph (di.AppComponentImpl) injects its fields.
package rh

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bundles.BundleRef
import app.catalog.TrialEligibilityRepository
import app.consumers.ProfileEffect
import app.consumers.ProfileEvent
import app.consumers.ProfileState
import app.consumers.ProfileViewModel
import app.inject.AppContext
import app.inject.Injector
import com.ft.ftepaper.android.R
import kotlinx.coroutines.launch
import userprofile.DownloadRepository
import userprofile.ProfileRepository

class ProfileFragment : com.evsanor.pressreader.android.fragment.BaseFragment() {

    /**
     * This stays null until injectProfileFragment in onAttach fills it, as do the two fields
     * below.
     */
    @JvmField var trialEligibilityRepository: TrialEligibilityRepository? = null

    @JvmField var downloadRepository: DownloadRepository? = null

    @JvmField var profileRepository: ProfileRepository? = null

    /**
     * The delegate creates the model on first access through this factory and keeps it in the
     * fragment's ViewModelStore. The factory ignores modelClass and always builds a
     * ProfileViewModel, hence the unchecked cast. Its dependencies come from Injector.component at
     * that moment.
     */
    val viewModel: ProfileViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = Injector.component.let {
                ProfileViewModel(it.registrationController(), it.appConfiguration(), AppContext.get().analyticsTracker,
                    usecases.GetAuthUrlUseCase(), it.externalAccountManager()) as T
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting right after super.onAttach means the fields are set before the view is
        // created.
        Injector.component.injectProfileFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The service is set before collecting state, because show() reads viewModel.service to
        // fill the name.
        viewModel.service = AppContext.get().serviceManager.currentService
        // Collectors in the view lifecycle's scope are cancelled when the view is destroyed, so
        // they never write to a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.state.collect { show(view, it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effects.collect {
                // Any effect other than these three is ignored here.
                when (it) {
                    is ProfileEffect.ShowError -> view.findViewById<TextView>(R.id.profile_error).text = it.message
                    is ProfileEffect.OpenUrl -> AppContext.get().navigationController.openUrl(requireContext(), it.url)
                    is ProfileEffect.OpenAbout -> showAbout()
                    else -> Unit
                }
            }
        }
        view.findViewById<View>(R.id.profile_about).setOnClickListener(app.consumers.ClickHandler(this, 0))
        view.findViewById<View>(R.id.profile_sign_in).setOnClickListener { app.pageactions.AuthorizationFragment.open(requireContext()) }
        // The consent row gets a click listener only when the fragment has a router; without one,
        // tapping it does nothing.
        getRouterFragment()?.let { router ->
            view.findViewById<View>(R.id.profile_email_consent).setOnClickListener(
                app.pageactions.NavigationClickListener(en.ConsentPresenter(en.ConsentNavigation(requireContext())), router, 1))
        }
        // This asks the model for a fresh profile. The result comes back through the state
        // collector above, which redraws.
        sendEvent(ProfileEvent.LoadProfile)
    }

    /** Shown again when the screen over it (e.g. the sign-in form) closes: the account as it is now. */
    override fun onHiddenChanged(hidden: Boolean) {
        // Only the change to visible matters; becoming hidden does nothing.
        if (hidden) return
        viewModel.service = AppContext.get().serviceManager.currentService
        // Redraws at once with the last state, so the name follows the service just read, and then
        // asks for a reload.
        show(requireView(), viewModel.state.value)
        sendEvent(ProfileEvent.LoadProfile)
    }

    /** The app's name and version. */
    private fun showAbout() {
        // Flags 0 read the installed package's basic info; its versionName fills the version
        // string's placeholder.
        val info = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(requireContext().applicationInfo.loadLabel(requireContext().packageManager))
            .setMessage(getString(R.string.profile_about_version, info.versionName))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun sendEvent(event: ProfileEvent) = viewModel.sendEvent(event)

    private fun show(view: View, state: ProfileState) {
        val service = viewModel.service
        // The email is preferred over the name. When both are null, the label is empty.
        view.findViewById<TextView>(R.id.profile_name).text = service?.email ?: service?.name
        val status = state.status
        // A null status counts as not subscribed, the same as a status whose isSubscribed is
        // false.
        view.findViewById<TextView>(R.id.profile_subscription).text = if (status != null && status.isSubscribed)
            getString(R.string.profile_subscribed, status.planName) else getString(R.string.profile_not_subscribed)
        // Each item is cast to BundleRef and gives one line. A null bundle name gives an empty
        // line.
        view.findViewById<TextView>(R.id.profile_bundles).text = state.bundles.joinToString("\n") { (it as BundleRef).bundle.name.orEmpty() }
        val refresh = view.findViewById<CheckBox>(R.id.profile_refresh_user_info)
        // The checkbox appears only when the state carries userInfo.
        refresh.visibility = if (state.userInfo == null) View.GONE else View.VISIBLE
        // The listener is removed while isChecked is set from state. Otherwise each redraw would
        // send RefreshUserInfoChanged back to the model as if the user had tapped.
        refresh.setOnCheckedChangeListener(null)
        // "== true" leaves the box unchecked when userInfo or its refresh flag is null.
        refresh.isChecked = state.userInfo?.refreshUserInfo == true
        refresh.setOnCheckedChangeListener { _, checked -> sendEvent(ProfileEvent.RefreshUserInfoChanged(checked)) }
    }
}
