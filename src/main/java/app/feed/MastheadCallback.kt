/*
 * Finishes binding a feed source row once the issue info JSON arrives. It reads the right-to-left
 * flag and the name from the "Newspaper" object, picks a masthead image and passes everything to
 * FeedSourceHolder.bindPageSet. The image URL is built from the scheduler's base URL, the image
 * id, a png encoding and the row's masthead height in pixels. With no Mastheads object, or with
 * neither image id, the row is bound with no image.
 */
package app.feed

import com.ft.ftepaper.android.R
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.catalog.Publication
import app.listeners.ArticleListener
import app.items.NewspaperItem
import settings.SchedulerProvider
import json.JsonHelpers
import app.text.UrlUtils
import compat.ThemeUtils
import qq.LayoutManager as ArticleLayoutManager

class MastheadCallback(private val holder: FeedSourceHolder, private val pageSet: NewspaperItem,
                       private val listener: ArticleListener,
                       private val layoutManager: ArticleLayoutManager) : Function1<JsonElement, Unit> {

    override fun invoke(json: JsonElement) {
        // Newspaper, IsRightToLeft and Name must all be present; if one is missing, the call fails
        // here before anything is bound.
        val newspaper = json.asJsonObject.get("Newspaper").asJsonObject
        val isRtl = newspaper.get("IsRightToLeft").asBoolean
        val name = newspaper.get("Name").asString
        val context = holder.statusText.context
        val height = context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
        var imageUrl: String? = null
        // Night mode prefers the white image and falls back to the colour one, and day mode does
        // the reverse. Unlike the catalog path in FeedSourceHolder, night mode here still shows a
        // colour-only masthead.
        if (ThemeUtils.isNightMode(context)) {
            Publication.diacriticsPattern
            // The key is passed in both its capitalised and lower-case spelling, and the same is
            // done for each image id.
            val mastheads: JsonObject? = (JsonHelpers.getObject(newspaper, "Mastheads", "mastheads"))
            if (mastheads != null) {
                val colorImageId = JsonHelpers.getString(mastheads, null, "ColorImageId", "colorImageId")
                val whiteImageId = JsonHelpers.getString(mastheads, null, "WhiteImageId", "whiteImageId")
                if (whiteImageId != null) {
                    val builder = StringBuilder()
                    UrlUtils.append(builder, (SchedulerProvider.current().value as SchedulerProvider).baseUrl, whiteImageId, "?encoding=png")
                    // For a height of 40 px, this appends &height=40 after the ?encoding=png that
                    // UrlUtils.append added.
                    imageUrl = builder.append(String.format("&height=%s", height)).toString()
                } else if (colorImageId != null) {
                    val builder = StringBuilder()
                    UrlUtils.append(builder, (SchedulerProvider.current().value as SchedulerProvider).baseUrl, colorImageId, "?encoding=png")
                    imageUrl = builder.append(String.format("&height=%s", height)).toString()
                }
            }
        } else {
            Publication.diacriticsPattern
            val mastheads: JsonObject? = (JsonHelpers.getObject(newspaper, "Mastheads", "mastheads"))
            if (mastheads != null) {
                val colorImageId = JsonHelpers.getString(mastheads, null, "ColorImageId", "colorImageId")
                val whiteImageId = JsonHelpers.getString(mastheads, null, "WhiteImageId", "whiteImageId")
                if (colorImageId != null) {
                    val builder = StringBuilder()
                    UrlUtils.append(builder, (SchedulerProvider.current().value as SchedulerProvider).baseUrl, colorImageId, "?encoding=png")
                    imageUrl = builder.append(String.format("&height=%s", height)).toString()
                } else if (whiteImageId != null) {
                    val builder = StringBuilder()
                    UrlUtils.append(builder, (SchedulerProvider.current().value as SchedulerProvider).baseUrl, whiteImageId, "?encoding=png")
                    imageUrl = builder.append(String.format("&height=%s", height)).toString()
                }
            }
        }
        holder.bindPageSet(pageSet, name, imageUrl, isRtl, listener, layoutManager)
    }
}
