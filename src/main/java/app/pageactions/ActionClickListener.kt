/*
 * One click listener serves several screens: kind picks the branch and the type that target is
 * cast to, and a cast to the wrong type throws. Kind 0 may show a dialog through the authorization
 * fragment's router, then builds a bundle of flags and opens registration. Kind 1 goes back
 * through a dialog's router, kind 2 posts a collection event, and kind 3 clears a search view. Any
 * other kind signals that a video is prepared.
 */
package app.pageactions

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.inject.AppContext
import bq.CollectionEvent
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.search.SearchView
import com.evsanor.pressreader.android.view.VideoView
import cs.ActionBlockHolder
import fh.DialogFragmentHolder
import bus.EventBus

// kind selects which of the captured click actions runs for target
internal class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as AuthorizationFragment
                val dialogRouter: RouterFragment? = fragment.dialogRouter
                // The dialog is shown only when the config does not suppress it and the fragment
                // has a router; a null router also skips registration below.
                if (!fragment.viewModel.appConfig.authorization.suppressDialog && dialogRouter != null) {
                    val dialog = ActionBlockHolder()
                    dialog.actionBlock = DialogActionBlock(dialogRouter, dialog, fragment)
                    dialogRouter.showDialog(dialog)
                }
                // With keepArguments the bundle starts as a copy of all fragment arguments;
                // otherwise it holds only the five flags written below.
                val bundle = if (fragment.viewModel.keepArguments) {
                    Bundle(fragment.arguments)
                } else {
                    Bundle()
                }
                for (key in listOf(
                    "navigate_to_trial_dialog",
                    "show_skip_button",
                    "show_onboarding_text",
                    "skip_registration_confirmation",
                    "requestForResult"
                )) {
                    val arguments = fragment.arguments
                    // Each flag is written explicitly, so a key missing from the arguments, or
                    // null arguments, becomes false rather than absent.
                    bundle.putBoolean(key, arguments?.getBoolean(key, false) ?: false)
                }
                if (dialogRouter != null) {
                    AppContext.getInstance().navigationController
                        .openRegistration(dialogRouter, bundle, fragment.requestCode)
                    // The fragment is dismissed only after registration has been opened, and only
                    // when a router exists.
                    fragment.dismiss()
                }
            }
            1 -> (target as DialogFragmentHolder).routerFragment?.handleBack()
            2 -> EventBus.post(CollectionEvent(0, target as Collection))
            3 -> {
                val searchView = target as SearchView
                // The query is cleared and submitted; closeOnClear then decides between closing
                // the view and refocusing the input with the soft keyboard shown.
                searchView.setQuery("", true)
                if (searchView.closeOnClear) {
                    searchView.close()
                } else {
                    searchView.queryInput.requestFocus()
                    (searchView.context.getSystemService("input_method") as InputMethodManager)
                        .showSoftInput(searchView.queryInput, 0)
                }
            }
            else -> (target as VideoView.VideoPreparedListener).onPrepared()
        }
    }
}
