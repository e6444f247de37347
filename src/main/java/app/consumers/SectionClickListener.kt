// A section header's "see all" label: asks the screen to show the whole section.
package app.consumers

import android.view.View
import app.feed.SectionHeaderViewHolder
import app.listeners.ArticleListener
import app.model.SectionModel

class SectionClickListener(private val listener: ArticleListener, private val type: SectionModel.Type,
                           private val holder: SectionHeaderViewHolder, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        listener.onSectionAction(type, holder.labelView, action)
    }
}
