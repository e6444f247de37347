/*
 * Shows the header row for a feed section, choosing its title, font size, margins, elevation,
 * label, icon and dividers from the section's type. Binding runs from bind to bindSection to
 * bindSectionType, so a subclass overriding bindSection can still reuse the type-driven setup. The
 * label and icon click listeners are rebuilt on every bind with the current type and this holder.
 * New holders come from the Factory companion, which inflates the section_header layout.
 */
package app.feed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import gj.AppConfiguration
import app.consumers.SectionClickListener
import app.images.ImageClickListener
import app.inject.AppContext
import qq.LayoutManager as ArticleLayoutManager
import app.listeners.ArticleListener
import app.model.SectionModel
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service

open class SectionHeaderViewHolder(itemView: View) : ParallaxViewHolder<SectionModel>(itemView) {

    @JvmField
    val titleView: TextView = itemView.findViewById(com.comscore.R.id.title)

    init {
        itemView.findViewById<TextView>(R.id.description)
    }

    @JvmField
    val titleContainer: ViewGroup = itemView.findViewById(R.id.title_container)
    @JvmField
    val labelView: TextView = itemView.findViewById(R.id.label)
    @JvmField
    val imageView: ImageView = itemView.findViewById(com.appsflyer.R.id.image)
    @JvmField
    val topDivider: View = itemView.findViewById(R.id.top_divider)
    @JvmField
    val bottomDivider: View = itemView.findViewById(R.id.bottom_divider)
    /**
     * Read once at construction so that any non-INTERESTS binding can restore the layout's own
     * elevation after the holder was earlier bound to an INTERESTS row.
     */
    private val defaultElevation: Float = ViewCompat.getElevation(itemView)

    /**
     * The action callback is dropped; only the remaining arguments reach bindSection.
     */
    override fun bind(service: Service, model: SectionModel, listener: ArticleListener,
                      actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager,
                      mode: ReadingMode) = bindSection(service, model, listener, articlePreviewLayoutManager, mode)

    open fun bindSection(service: Service, model: SectionModel, listener: ArticleListener,
                         articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        bindSectionType(model.type, listener)
    }

    fun bindSectionType(type: SectionModel.Type, listener: ArticleListener) {
        val context = itemView.context
        // An empty string resource falls back to a placeholder string, and the RSS name below
        // follows the same rule.
        var newspaperLabel = context.getString(R.string.newspaper_details_label)
        if(newspaperLabel.isEmpty())
            newspaperLabel = context.getString(R.string.newspaper_details_label_placeholder)
        var rssName = context.getString(R.string.home_collection_name)
        if(rssName.isEmpty())
            rssName = context.getString(R.string.online_stories)

        // Every type gets a title, and NEWSPAPER and HEADER share the newspaper label.
        titleView.text = when (type) {
            SectionModel.Type.NEWSPAPER -> newspaperLabel
            SectionModel.Type.RSS -> rssName
            SectionModel.Type.DOWNLOADED -> context.getString(R.string.my_downloads)
            SectionModel.Type.BOOKMARKS -> context.getString(R.string.saved_articles)
            SectionModel.Type.INTERESTS -> context.getString(R.string.recommended_interests)
            SectionModel.Type.HEADER -> newspaperLabel
            SectionModel.Type.SEARCH_PUBLICATIONS -> context.getString(R.string.local_store_title)
            SectionModel.Type.SEARCH_INTERESTS -> context.getString(R.string.userinterests_title)
            SectionModel.Type.SEARCH_STORIES -> context.getString(R.string.stories)
            SectionModel.Type.SEARCH_BOOKS -> context.getString(R.string.books)
        }
        // getDimension already returns pixels, hence the COMPLEX_UNIT_PX unit; only NEWSPAPER and
        // HEADER use the large size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, when (type) {
            SectionModel.Type.NEWSPAPER -> context.resources.getDimension(R.dimen.section_header_font_large)
            SectionModel.Type.HEADER -> context.resources.getDimension(R.dimen.section_header_font_large)
            else -> context.resources.getDimension(R.dimen.section_header_font)
        })

        // HEADER rows get no bottom margin under the title container. All other types use the
        // padding dimension, truncated to whole pixels by toInt.
        val bottomMargin = when (type) {
            SectionModel.Type.HEADER -> 0
            else -> context.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
        }
        (titleContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin

        val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
        if (type == SectionModel.Type.INTERESTS) {
            ViewCompat.setElevation(itemView, context.resources.getDimension(R.dimen.feed_interests_section_elevation))
        } else {
            ViewCompat.setElevation(itemView, defaultElevation)
        }
        // The top margin is reset to zero for every type.
        params.topMargin = 0

        // RSS, BOOKMARKS and HEADER get no label text and so hide the label; every other type
        // shows the see-all string.
        val text = when (type) {
            SectionModel.Type.RSS,
            SectionModel.Type.BOOKMARKS, SectionModel.Type.HEADER -> ""
            SectionModel.Type.NEWSPAPER,
            SectionModel.Type.DOWNLOADED, SectionModel.Type.INTERESTS, SectionModel.Type.SEARCH_PUBLICATIONS,
            SectionModel.Type.SEARCH_INTERESTS, SectionModel.Type.SEARCH_STORIES, SectionModel.Type.SEARCH_BOOKS -> context.getString(R.string.see_all)
        }
        labelView.text = text
        labelView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        labelView.setOnClickListener(SectionClickListener(listener, type, this, 1))

        // Zero means no drawable; setImage then hides the icon, so only RSS rows can show one.
        val imageId = when (type) {
            SectionModel.Type.RSS -> R.drawable.ic_menu_24dp
            else -> 0
        }
        setImage(imageId)
        // INVISIBLE rather than GONE keeps the divider's space in the layout for non-RSS rows.
        topDivider.visibility = if (type != SectionModel.Type.RSS) View.INVISIBLE else View.VISIBLE
        imageView.setOnClickListener(ImageClickListener(listener, type, this, 1))
    }

    /**
     * Visibility is recomputed on each call, so a reused holder hides an icon left over from an
     * earlier RSS binding.
     */
    fun setImage(imageRes: Int) {
        imageView.setImageResource(imageRes)
        // The image is only shown with the sticky header style
        imageView.visibility = if (imageRes != 0 && AppContext.get().appConfig.display.headerStyle == AppConfiguration.HeaderStyle.Sticky) View.VISIBLE else View.GONE
    }

    /**
     * Declared final and empty, so subclasses cannot add cleanup when the holder is recycled.
     */
    final override fun onRecycled() {
    }

    fun setDividerVisible(visible: Boolean) {
        // A hidden divider uses INVISIBLE, so it keeps its height in the row.
        bottomDivider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    companion object Factory {
        fun createViewHolder(parent: ViewGroup?): SectionHeaderViewHolder {
            // attachToRoot is false, so the inflated view is returned unattached, while parent
            // still supplies its layout parameters.
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.section_header, parent, false)
            return SectionHeaderViewHolder(view)
        }
    }
}
