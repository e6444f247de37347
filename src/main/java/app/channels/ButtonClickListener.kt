/*
 * Handles two buttons by kind: 0 retries the channels load after clearing any error states, and
 * any other value navigates back from a closable fragment's router.
 */
package app.channels

import android.view.View
import androidx.fragment.app.Fragment
import app.inject.AppContext
import app.main.Resource
import app.main.isError
import screen.ClosableFragment

class ButtonClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            val viewModel = (fragment as ChannelsFragment).viewModel
            // Clear failed states before loading again
            if (isError(viewModel.loadState.primary) || isError(viewModel.loadState.secondary)) {
                val loadState = viewModel.loadState
                // Both parts go back to empty even when only one of them failed.
                loadState.primary = Resource.Empty()
                loadState.secondary = Resource.Empty()
            }
            if (viewModel.state is Resource.Error) {
                viewModel.state = Resource.Empty()
                // The loader is reset along with the state, so both start from empty before load
                // runs.
                viewModel.loader.reset()
            }
            viewModel.load()
        } else {
            val target = fragment as ClosableFragment
            AppContext.get().navigationController.navigateBack(target.routerFragment, false)
        }
    }
}
