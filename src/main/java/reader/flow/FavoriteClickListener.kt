// The favourite button: adds the publication to "my newspapers" or takes it out.
package reader.flow

import android.view.View
import android.widget.ImageView
import app.inject.AppContext
import com.evsanor.pressreader.android.core.catalog.Publication
import com.ft.ftepaper.android.R
import kotlin.jvm.internal.Ref

class FavoriteClickListener(
    private val publication: Ref.ObjectRef<Publication?>,
    private val fragment: ArticleFlowFragment,
    private val button: ImageView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = publication.element ?: return
        val settings = AppContext.getInstance().userSettings()
        val favorite = item.cid !in settings.myNewspapers()
        if (favorite) settings.addNewspaper(item) else settings.removeNewspaper(item)
        button.setImageResource(if (favorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
    }
}
