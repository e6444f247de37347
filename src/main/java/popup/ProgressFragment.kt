// A screen that shows its work as a progress dialog over itself.
package popup

import app.main.SafeProgressDialog
import com.evsanor.pressreader.android.fragment.BaseFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class ProgressFragment : BaseFragment() {

    private var progressDialog: SafeProgressDialog? = null

    /**
     * The screen's running work, disposed when the screen is destroyed.
     */
    val disposables = CompositeDisposable()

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

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Closes this screen: back in its router, or the Activity when it is the router's last screen.
     */
    fun finish() {
        if (routerFragment?.handleBack() != true) {
            activity?.finish()
        }
    }
}
