/*
 * A shared click listener in which kind chooses the branch and how target and extra are cast. Kind
 * 0 opens the configured external authorization URL when it is valid. Otherwise it moves the form
 * to its second step, copying the login text into that step's field. Kind 1 opens privacy through
 * a router, kind 2 runs a hot spot item's callback, and any other kind sends the extra string to
 * the search view model as a selected query.
 */
package app.pageactions

import android.view.View
import app.inject.AppContext
import app.search.HotSpotItem
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import cm.Navigation
import cs.UrlUtils
import en.ConsentPresenter
import java.util.Objects
import device.DeviceTypes
import qg.AuthorizationBinding
import xr.SearchEvents
import xr.SearchHostFragment

internal class FormClickListener(val target: Any, val extra: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as AuthorizationFragment
                val binding = extra as AuthorizationBinding
                val url = fragment.viewModel.appConfig.authorization.externalUrl
                if (UrlUtils.isValidUrl(url)) {
                    val navigation: Navigation = AppContext.getInstance().navigationController
                    navigation.openUrl(fragment.requireContext(), url)
                    // Only tablets finish the fragment after the URL opens; on other devices it
                    // stays.
                    if (DeviceTypes.isTablet()) {
                        fragment.finish()
                    }
                } else {
                    val inputLayout = binding.secondStep.inputLayout
                    val editText = inputLayout.editText
                    if (editText != null) {
                        // The second step starts with the same text the user typed into the login
                        // field.
                        editText.setText(fragment.authorizationForm.loginInputLayout.editText?.text)
                    }
                    inputLayout.editText?.imeOptions = 6
                    inputLayout.editText?.setOnEditorActionListener(EditorDoneListener(inputLayout, fragment))
                    val animator = binding.stepAnimator
                    // Animations are set before showNext so the switch to the second step slides
                    // left.
                    animator.setInAnimation(fragment.requireContext(), R.anim.slide_left_in)
                    animator.setOutAnimation(fragment.requireContext(), R.anim.slide_left_out)
                    animator.showNext()
                }
            }
            1 -> (target as ConsentPresenter).navigation.openPrivacy(extra as RouterFragment)
            // requireNonNull makes a null callback throw a NullPointerException instead of being
            // skipped.
            2 -> Objects.requireNonNull((target as HotSpotItem).callback).run()
            else -> (target as SearchHostFragment).viewModel.onEvent(SearchEvents.QuerySelected(extra as String))
        }
    }
}
