// The more button: a menu with the font and translation tools the toolbar has no room for.
package reader.flow

import android.view.View
import android.widget.PopupMenu
import com.ft.ftepaper.android.R

class MoreClickListener(private val fragment: ArticleFlowFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        PopupMenu(view.context, view).apply {
            menu.add(0, 0, 0, R.string.article_flow_font)
            menu.add(0, 1, 1, R.string.article_flow_translate)
            setOnMenuItemClickListener { item ->
                if (item.itemId == 0) FontButtonClickListener(fragment.requireView(), 0).onClick(view)
                else fragment.showTranslationOptions()
                true
            }
        }.show()
    }
}
