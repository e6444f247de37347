// BindingFragment: a screen whose view is a view binding, inflated by the subclass's bindingInflater.
package popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.fragment.BaseFragment

abstract class BindingFragment<B : ViewBinding> : BaseFragment() {

    private var currentBinding: B? = null

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    /**
     * Called once the view is created, with the new binding as receiver.
     */
    abstract fun B.onBindingCreated()

    /**
     * The binding of the current view; throws while there is no view.
     */
    val binding: B
        get() = requireBinding()

    fun requireBinding(): B = checkNotNull(currentBinding) { "No view binding outside the view's lifetime" }

    /**
     * True when the hosting Activity is gone or finishing.
     */
    val isFinishing: Boolean
        get() = activity?.isFinishing ?: true

    /**
     * The router that shows this screen's dialogs.
     */
    val dialogRouter: RouterFragment?
        get() = routerFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = bindingInflater(inflater, container, false)
        currentBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().onBindingCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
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
