/*
 * Shows a dialog that holds a RequestUserInfoView bound to the profile repository. Completing or
 * closing the view hides the keyboard and dismisses the dialog. onAttach must fill
 * userProfileRepository before onCreateView binds it. Activity results are forwarded to the view's
 * result handler while the view exists.
 */
package app.injection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView
import cs.ViewUtils
import app.view.misc.BaseDialogFragment
import rg.AccountsComponent
import rg.AccountsComponentImpl
import userprofile.ProfileRepository

class UserInfoRequestFragment : BaseDialogFragment() {

    companion object

    var userInfoView: RequestUserInfoView? = null
    lateinit var userProfileRepository: ProfileRepository

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // userInfoView is null after onDestroyView, so results that arrive without a view are
        // dropped.
        userInfoView?.let {
            val manager = it.resultHandler
            manager.handleResult(requestCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val dependencies = AccountsComponent.Holder.get()
        // The cast throws if the holder returns an implementation other than
        // AccountsComponentImpl.
        userProfileRepository = (dependencies as AccountsComponentImpl).userProfileRepositoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = RequestUserInfoView(requireActivity(), null)
        v.id = R.id.root_view
        v.setListener(object : BaseUserInfoView.Listener() {
            override fun onCompleted() {
                // view is the RequestUserInfoView that onCreateView returned, so the keyboard is
                // hidden from that view.
                ViewUtils.hideKeyboard(view)
                dismiss()
            }

            override fun close() {
                ViewUtils.hideKeyboard(view)
                dismiss()
            }
        })

        v.bind(userProfileRepository)
        userInfoView = v
        return v
    }

    override fun onDestroyView() {
        userInfoView = null
        super.onDestroyView()
    }

}
