// A section header's image (the RSS menu): asks the screen for the section's menu.
package app.images

import android.view.View
import app.feed.SectionHeaderViewHolder
import app.listeners.ArticleListener
import app.model.SectionModel

class ImageClickListener(private val listener: ArticleListener, private val type: SectionModel.Type,
                         private val holder: SectionHeaderViewHolder, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        listener.onSectionAction(type, holder.imageView, action + 1)
    }
}
