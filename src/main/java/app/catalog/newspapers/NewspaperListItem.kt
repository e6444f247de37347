/*
 * Presents an issue as a newspaper thumbnail item with the All filter type, passing its other
 * arguments to the parent unchanged.
 */
package app.catalog.newspapers

import android.content.Context
import android.view.View

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import app.catalog.thumbnails.NewspaperThumbnailItem
import app.main.IssueMetadata

class NewspaperListItem(
    newspaper: IssueMetadata,
    subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
    baseUrl: String,
    lockMode: Int,
    state: Int,
) : NewspaperThumbnailItem(
    newspaper,
    subscription,
    baseUrl,
    lockMode,
    state,
    NewspaperFilter.FilterType.All
) {

    /**
     * The empty body replaces any binding the parent would do, so nothing happens when this item
     * is bound.
     */
    override fun bind(context: Context, view: View, isSelected: Boolean) {}
}
