// NewspaperThumbnailItem: an issue's thumbnail in a publications list: its title on the row and its preview image loaded from the service.
package app.catalog.thumbnails

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.main.IssueMetadata
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * lockMode and state tell how the row marks a locked or downloaded issue; mode is the list's
 * filter type. The subscription holds the row's loads, so the list can drop them together.
 */
open class NewspaperThumbnailItem(
    val newspaper: IssueMetadata,
    val subscription: CompositeDisposable,
    val baseUrl: String,
    val lockMode: Int,
    val state: Int,
    val mode: NewspaperFilter.FilterType
) {
    /** The preview's address: the issue's own URL, or the thumbnail path on the base URL. */
    val thumbnailUrl: String
        get() = newspaper.previewUrl ?: "$baseUrl/thumbnail/${newspaper.cid}"

    /** Sets the title on a text view, or loads the preview into an image view. */
    open fun bind(context: Context, view: View, isSelected: Boolean) {
        view.isSelected = isSelected
        when (view) {
            is ImageView -> Glide.with(context).load(thumbnailUrl).into(view)
            is TextView -> view.text = newspaper.title
        }
    }
}
