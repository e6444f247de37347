// A tap on the page preview opens the pages' drop-down, as the contents button does.
package reader.flow

import android.view.View

class FlowFragmentClickListener(private val fragment: ArticleFlowFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        LayoutChangeListener(fragment).onClick(view)
    }
}
