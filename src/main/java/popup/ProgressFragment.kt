// A screen that shows its work as a progress dialog over itself.
package popup

import app.main.SafeProgressDialog
import com.evsanor.pressreader.android.fragment.BaseFragment

open class ProgressFragment : BaseFragment() {

    private var progressDialog: SafeProgressDialog? = null

    fun showProgressDialog(message: String?) {
        hideProgressDialog()
        progressDialog = SafeProgressDialog(requireContext()).apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onDestroyView() {
        hideProgressDialog()
        super.onDestroyView()
    }
}
