/*
 * Picks which holder and view to create for each feed view type, as the base of the article feed
 * adapters. Headers, search results, ads, the publications panel, the downloaded panel and the two
 * placeholder rows are built here, and any other type goes to FeedViewHolderFactory. The
 * advertisement builder comes from the dependency component at construction. The shared
 * clickListener receives primary clicks from the publications panel.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.AdvertisementViewBuilder
import app.feed.FeedViewHolderFactory
import app.feed.ParallaxViewHolder
import app.feed.SearchResultHolder
import app.feed.SectionHeaderViewHolder
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import com.evsanor.pressreader.android.view.AdWrapper
import device.DeviceTypes
import di.ComponentImpl
import di.ComponentProvider
import publications.PublicationsHomeHolder
import java.util.Objects

abstract class BaseFeedAdapter : FeedViewHolderFactory() {

    /**
     * Set only in init when a component exists. View type 26 reads it, and reading a lateinit
     * property that was never set throws UninitializedPropertyAccessException.
     */
    lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    init {
        // The builder stays unset when no component is available
        ComponentProvider.INSTANCE.component()?.let { component ->
            advertisementViewBuilder = Objects.requireNonNull(
                    (component as ComponentImpl).parentComponent.advertisementViewBuilder(),
                    "Cannot return null from a non-@Nullable component method")
        }
    }

    interface HomeViewClickListener {
        fun onViewClick(view: View)
    }

    /**
     * Receives onPrimaryClick from the publications view built for type 16. It is read at click
     * time, so setting it after holders exist still takes effect.
     */
    var clickListener: HomeViewClickListener? = null

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        return when (viewType) {
            -2 -> super.createViewHolder(parent, viewType).also { holder ->
                val display = DeviceTypes.screenSize(parent.context)
                // Sets the row to 60% of the screen height; for example, a 2000 px tall screen
                // gives 1200. This edits the params the super call created, which must be
                // non-null.
                holder.itemView.layoutParams.height = (display.y * 0.6).toInt()
            }

            1 -> SectionHeaderViewHolder.createViewHolder(parent)

            18 -> RssSectionHeaderHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.rss_section_header, parent, false))
            15 -> SearchResultHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.section_header, parent, false))

            26 -> AdWrapper(parent.context).let { adWrapper ->
                AdvertisementHolder(adWrapper, advertisementViewBuilder = advertisementViewBuilder)
            }

            16 -> PublicationsHomeView(parent.context, null).apply {
                setListener(object : PublicationsHomeView.Listener {
                    override fun onPrimaryClick(view: View) {
                        clickListener?.onViewClick(view)
                    }

                    override fun onSecondaryClick(view: View) {

                    }
                })
            }.let(::PublicationsHomeHolder)

            1002 -> DownloadedView(parent.context).let(::DownloadedHolder)

            1003 -> {
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.no_bookmarks, parent, false)
                        .apply {
                            setTag(R.string.home_feed_show_placeholder, true)

                            // Takes the parent's last measured height, subtracts the side padding
                            // and two toolbar heights, and halves the rest. For example, 1800 - 32
                            // - 2 * 112 = 1544, halved to 772. getDimension returns a Float, so
                            // toInt truncates the fraction.
                            val halfHeight = (parent.measuredHeight -
                                    resources.getDimensionPixelOffset(R.dimen.main_side_padding) -
                                    resources.getDimension(R.dimen.toolbar_height) * 2) / 2
                            // The params are read, changed and assigned back so the new height is
                            // applied to the view.
                            val layoutParams = layoutParams
                            layoutParams.height = halfHeight.toInt()
                            this.layoutParams = layoutParams
                        }.let(::NoBookmarksHolder)
            }

            1004 -> {
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.empty_feed, parent, false)
                        .apply {
                            setTag(R.string.home_feed_show_placeholder, true)

                            // Same height rule as type 1003.
                            val halfHeight = (parent.measuredHeight -
                                    resources.getDimensionPixelOffset(R.dimen.main_side_padding) -
                                    resources.getDimension(R.dimen.toolbar_height) * 2) / 2
                            val layoutParams = layoutParams
                            layoutParams.height = halfHeight.toInt()
                            this.layoutParams = layoutParams
                        }.let(::EmptyFeedHolder)
            }

            else -> super.createViewHolder(parent, viewType)
        }
    }
}
