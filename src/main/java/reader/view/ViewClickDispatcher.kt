/*
 * Click listener that switches on kind. Kind 0 reports a continue event, commits user settings and
 * posts a navigation event. Kind 1 toggles an ArticleDetailsView. Any other kind resets a SeekBar
 * to its default position plus the stored offset.
 */
package reader.view

import android.view.View
import android.widget.SeekBar
import app.inject.AppContext
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import events.ContinueEvents
import screen.NavigationEvent
import screen.ScreenState
import textsize.FontSizeController

class ViewClickDispatcher(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val instance = target as ArticleFragment
                val viewModel = instance.viewModel
                ContinueEvents.report()
                AppContext.get().userSettings().commit()
                val selectionId = viewModel.selectionId
                // Without a selection nothing is posted; the event records whether the state is
                // already Ready.
                if (selectionId != null) {
                    val ready = viewModel.state.value is ScreenState.Ready
                    viewModel.navigation.setValue(NavigationEvent.Continue(selectionId, ready))
                }
            }
            1 -> {
                val instance = target as ArticleDetailsView
                // Because && binds first, this toggles when the view is expandable and collapsed,
                // or when it is pinned regardless of the other two checks.
                if (instance.canExpand() && instance.isCollapsed() || instance.isPinned()) {
                    instance.toggleExpanded()
                }
            }
            else -> {
                val instance = target as SeekBar
                FontSizeController.notifyInteraction()
                // The bar is centered: half the range plus the stored offset.
                val defaultSize = (instance.max + 1) / 2
                // For example, a max of 20 gives a default of 10, and an offset of -2 then sets
                // the progress to 8.
                instance.progress = AppContext.get().userSettings().textSizeOffset() + defaultSize
            }
        }
    }
}
