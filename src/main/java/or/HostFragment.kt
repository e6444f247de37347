package or

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A screen whose confirm dialogs report to its view model's controller.
 */
class HostFragment : Fragment() {

    interface Controller {
        fun onDialogConfirmed()
    }

    class HostViewModel : ViewModel() {
        lateinit var controller: Controller
    }

    fun getViewModel(): HostViewModel = ViewModelProvider(this)[HostViewModel::class.java]
}
