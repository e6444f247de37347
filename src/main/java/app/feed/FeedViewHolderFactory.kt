/*
 * Turns an integer row type into a new view holder for the feed list. For most types it picks one
 * layout resource, inflates it against the parent without attaching it, and wraps the view in the
 * matching holder class; type 14 builds its card in code instead. createViewHolder only forwards
 * to createViewHolder2, and both are open, so a subclass can add or replace types and fall back on
 * this mapping for the rest. The factory keeps no state, so every call returns a fresh holder and
 * calls may come in any order. A type with no branch ends in an IllegalArgumentException.
 */
package app.feed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.holder.EightArticleHolder
import app.article.holder.FiveArticleHolder
import app.article.holder.FourArticleHolderA
import app.article.holder.FourArticleHolderB
import app.article.holder.FourArticleHolderC
import app.article.holder.FourArticleHolderD
import app.article.holder.FourColumnFourArticlesNoImagesAltViewHolder
import app.article.holder.FourColumnThreeArticlesNoImageOneSideImageViewHolder
import app.article.holder.FourColumnThreeArticlesNoImageTwoColumnViewHolder
import app.article.holder.FourColumnThreeArticlesOneImageTwoSideViewHolder
import app.article.holder.FourColumnThreeArticlesViewHolder
import app.article.holder.SixArticleHolder
import app.article.holder.ThreeArticleHolderA
import app.article.holder.ThreeArticleHolderB
import app.article.holder.ThreeArticleHolderC
import app.article.holder.ThreeArticleHolderD
import app.articlepreview.ArticleListHolder
import app.articlepreview.DoubleNineArticleHolder
import app.articlepreview.PairAltArticleHolder
import app.articlepreview.PairFourArticleHolder
import app.articlepreview.PairMixedArticleHolder
import app.articlepreview.ThreeColumnFiveArticlesViewHolder
import app.articlepreview.ThreeColumnFourArticlesTwoImagesViewHolder
import app.articlepreview.ThreeColumnOneArticleViewHolder
import app.articlepreview.ThreeColumnSixArticlesViewHolder
import app.articlepreview.ThreeColumnThreeArticlesNoImageFirstNoDescViewHolder
import app.articlepreview.ThreeColumnThreeArticlesNoImageViewHolder
import app.articlepreview.TripleFlatArticleHolder
import app.articlepreview.TripleMixedArticleHolder
import app.articlepreview.TripleSizedArticleHolder
import app.view.misc.CardBuilder
import app.view.misc.button
import app.view.misc.image
import app.view.misc.text
import app.view.misc.title
import attrs.ThemeAttrs
import com.ft.ftepaper.android.R
import compat.ThemeUtils
import composite2column.TwoColumnFourArticlesLargeSmallViewHolder
import composite2column.TwoColumnFourArticlesViewHolder
import composite2column.TwoColumnOneArticleRightImageViewHolder
import composite2column.TwoColumnOneArticleViewHolder
import composite2column.TwoColumnThreeArticlesNoImageViewHolder
import composite2column.TwoColumnThreeArticlesSmallImagesViewHolder
import composite2column.TwoColumnThreeArticlesViewHolder
import composite2column.TwoColumnTwoArticlesNoImagesAltViewHolder
import composite2column.TwoColumnTwoArticlesNoImagesViewHolder
import composite2column.TwoColumnTwoArticlesOneImageViewHolder
import composite2column.TwoColumnTwoArticlesViewHolder
import device.DeviceTypes
import reader.flow.ButtonStyles

/**
 * Kept open so a subclass can handle its own types first and call through for the shared ones; an
 * override that answers a number itself hides the branch for that same number here.
 */
open class FeedViewHolderFactory
{
	// Builds exactly one holder per call, with no caching, so reuse is left to the caller. Every
	// inflation passes the parent with attachToRoot false: the parent lends its layout params,
	// while the list adds the row itself, and inflating with true through LayoutInflater would
	// return the parent instead of the row.
	open fun createViewHolder2(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*>
	{
		// Declared without a value: every branch either assigns it or throws, so it is always set
		// by the time the return is reached.
		var vh: ParallaxViewHolder<*>
		when (viewType)
		{
			// loading row, manually triggered
			-4 ->
			{
				// The three loading types, -4, -3 and -2, share LoadingViewHolder and differ only
				// in layout; being negative, they stay apart from every content type number.
				val view = RowInflater.inflate(parent, R.layout.listview_loading_manual, parent, false)
				vh = LoadingViewHolder(view)
			}
			// loading row, full height
			-3 ->
			{
				val view = RowInflater.inflate(parent, R.layout.listview_loading_full, parent, false)
				vh = LoadingViewHolder(view)
			}
			// loading row
			-2 ->
			{
				val view = RowInflater.inflate(parent, R.layout.listview_loading, parent, false)
				vh = LoadingViewHolder(view)
			}
			// Three type numbers reach the same section layout and holder, so any difference
			// between 1, 10 and 12 has to come from binding, not from creation.
			1, 10, 12 ->
			{
				val view = LayoutInflater.from(parent.context).inflate(R.layout.article_homefeed_section, parent, false)
				vh = SectionViewHolder(view)
			}
			2 ->
			{
				// Type 106 inflates this same layout, but through RowInflater and into
				// HomefeedFlowArticleViewHolder, so the two types share a layout but not a holder.
				val view = LayoutInflater.from(parent.context).inflate(R.layout.article_flow_article, parent, false)
				vh = ArticleFlowViewHolder(view)
			}
			5 ->
			{
				// Type 5 wraps the search_nothing layout in EmptyHolder; it is a row like any
				// other and is only shown when the list hands out this type.
				val view = RowInflater.inflate(parent, R.layout.search_nothing, parent, false)
				vh = EmptyHolder(view)
			}
			6 ->
			{
				val view = RowInflater.inflate(parent, R.layout.flow_end_stream, parent, false)
				vh = EndOfStreamViewHolder(view)
			}
			7 ->
			{
				// Types 6 to 9 each pair one layout with one holder class, and all four go through
				// RowInflater rather than LayoutInflater.
				val view = RowInflater.inflate(parent, R.layout.campaign_issue_gift, parent, false)
				vh = GiftViewHolder(view)
			}
			8 ->
			{
				val view = RowInflater.inflate(parent, R.layout.article_flow_page_set, parent, false)
				vh = FeedSourceHolder(view)
			}
			9 ->
			{
				val view = RowInflater.inflate(parent, R.layout.pr_adblock, parent, false)
				vh = AdBlockViewHolder(view)
			}
			11 ->
			{
				val view =
					LayoutInflater.from(parent.context).inflate(R.layout.article_homefeed_section_continue, parent, false)
				vh = ContinueViewHolder(view)
			}
			14 ->
			{
				// Kept in a local so the parent's context stays reachable inside the apply blocks
				// below, where the receiver is the builder and then the built view.
				val parentContext = parent.context
				// Type 14 has no XML layout: a CardBuilder is filled by the calls in this block,
				// and its view is then given padding, background and elevation before being
				// wrapped.
				val view = CardBuilder(parentContext, 6).apply {
					// A margin of density * 0 is 0 px on every screen. The title size uses
					// scaledDensity, which includes the user's font scale, so with scaledDensity
					// 2.0 the 28 becomes 56 px.
					title(
						text = R.string.recommended,
						topMargin = (DeviceTypes.density * 0).toInt(),
						bottomMargin = (DeviceTypes.density * 0).toInt(),
						textSizePx = DeviceTypes.scaledDensity * 28,
						typeface = Typeface.create("sans-serif-black", Typeface.NORMAL),
						textColor = ThemeUtils.Colors.resolve(parentContext, R.color.colorOnSecondary),
						maxLines = 3
					)
					// Pixel values here are a dp count times density, truncated by toInt(): with
					// density 1.5 the 30 becomes exactly 45 px, while with density 1.33 a 10
					// becomes 13.3 and then 13.
					text(
						R.string.newsfeed_recommended_card_subtitle,
						0,
						(30 * DeviceTypes.density).toInt(),
						ThemeUtils.Colors.resolve(parentContext, R.color.colorTextSecondary),
						3,
						0,
						0
					)
					// The image call also takes a density-scaled value, 20 * density, so at
					// density 2.0 it is 40 px.
					image(R.drawable.newsfeed_recommended_card_image, (DeviceTypes.density * 20).toInt(), 0)
					// This second title, the text after it and the button are given fixed view
					// ids, so these three widgets can be found by id on the built card.
					title(
						text = R.string.newsfeed_recommended_card_empty,
						topMargin = (0 * DeviceTypes.density).toInt(),
						bottomMargin = (DeviceTypes.density * 10).toInt(),
						textColor = ThemeAttrs.resolve(context, R.attr.feedCardTitleTextColor),
						textViewId = R.id.newsfeed_recommended_card_second_title
					)
					// maxWidth is also scaled: at density 2.0 the 300 becomes 600 px, and at
					// density 0.75 it becomes 225 px.
					text(
						R.string.newsfeed_recommended_card_empty_description,
						0,
						(10 * DeviceTypes.density).toInt(),
						ThemeUtils.Colors.resolve(context, R.color.grey_30),
						maxWidth = (300 * DeviceTypes.density).toInt(),
						textViewId = R.id.newsfeed_recommended_card_second_text
					)
					// The button takes ButtonStyles.PRIMARY and the fixed id
					// R.id.newsfeed_recommended_card_button alongside its density-scaled value.
					button(
						R.string.onboarding_choose_interests,
						0,
						(20 * DeviceTypes.density).toInt(),
						ButtonStyles.PRIMARY,
						R.id.newsfeed_recommended_card_button
					)
				}.view.apply {
					// One value serves all four sides; at density 3.0 the 16 gives 48 px of
					// padding on each edge.
					val padding = (16 * DeviceTypes.density).toInt()
					setPadding(padding, padding, padding, padding)
					setBackgroundColor(ThemeUtils.Colors.resolve(parentContext, R.color.colorSecondary))
					// Elevation is set in pixels from scaledDensity, so it follows font scale as
					// well as screen density: 2 × 2.0 gives 4 px.
					elevation = 2 * DeviceTypes.scaledDensity
				}
				// The holder receives the finished card view, after padding, background and
				// elevation have been applied.
				vh = RecommendedCardHolder(view)
			}
			24 ->
			{
				val view = LayoutInflater.from(parent.context).inflate(R.layout.section_header, parent, false)
				// Type 24 uses SectionHeaderViewHolder2 over section_header; it is separate from
				// the section rows of types 1, 10 and 12.
				vh = SectionHeaderViewHolder2(view)
			}
			25 ->
			{
				val view =
					LayoutInflater.from(parent.context).inflate(R.layout.article_homefeed_section_interests, parent, false)
				vh = InterestsViewHolder(view)
				// The inner list scrolls sideways. A RecyclerView lays out no items without a
				// layout manager, so it is set here, at creation, before the row can be shown.
				vh.recyclerView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
				// Each interests row gets its own adapter, built with this holder as its argument,
				// so two interests rows never share one adapter.
				vh.recyclerView.adapter = InterestsAdapter(vh)
			}

			101 ->
			{
				// Types 101 to 106 each map to one holder; some use RowInflater and some
				// LayoutInflater, and each branch keeps the inflater it uses.
				val view = RowInflater.inflate(parent, R.layout.article_homefeed_anchor, parent, false)
				vh = RelatedStoriesHolder(view)
			}
			102 ->
			{
				val view = RowInflater.inflate(parent, R.layout.article_homefeed_small, parent, false)
				vh = SmallArticleViewHolder(view)
			}
			103 ->
			{
				val view = LayoutInflater.from(parent.context).inflate(R.layout.article_homefeed_compact, parent, false)
				// The holder's second argument is passed as null here; no other branch passes a
				// second value.
				vh = CompactViewHolder(view, null)
			}
			104 ->
			{
				val view = RowInflater.inflate(parent, R.layout.article_homefeed_compact_image, parent, false)
				vh = CompactImageViewHolder(view)
			}
			105 ->
			{
				val view = RowInflater.inflate(parent, R.layout.article_homefeed_invert, parent, false)
				vh = InvertedArticleViewHolder(view)
			}
			106 ->
			{
				val view = RowInflater.inflate(parent, R.layout.article_flow_article, parent, false)
				vh = HomefeedFlowArticleViewHolder(view)
			}

			201 ->
			{
				// Types 201 to 211 all use article_composite_2column layouts and the
				// composite2column holders.
				val view =
					LayoutInflater.from(parent.context).inflate(R.layout.article_composite_2column_2articles, parent, false)
				vh = TwoColumnTwoArticlesViewHolder(view)
			}
			202 ->
			{
				val view =
					LayoutInflater.from(parent.context).inflate(R.layout.article_composite_2column_1article, parent, false)
				vh = TwoColumnOneArticleViewHolder(view)
			}
			203 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_2column_2articles_no_images, parent, false)
				vh = TwoColumnTwoArticlesNoImagesViewHolder(view)
			}
			204 ->
			{
				val view =
					LayoutInflater.from(parent.context).inflate(R.layout.article_composite_2column_3articles, parent, false)
				vh = TwoColumnThreeArticlesViewHolder(view)
			}
			205 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_2column_4articles_1large_2small_images, parent, false)
				vh = TwoColumnFourArticlesLargeSmallViewHolder(view)
			}
			206 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_2column_3articles_2small_images, parent, false)
				vh = TwoColumnThreeArticlesSmallImagesViewHolder(view)
			}
			207 ->
			{
				val view =
					LayoutInflater.from(parent.context).inflate(R.layout.article_composite_2column_4articles, parent, false)
				vh = TwoColumnFourArticlesViewHolder(view)
			}
			208 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_2column_1article_right_image, parent, false)
				vh = TwoColumnOneArticleRightImageViewHolder(view)
			}
			209 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_2column_2articles_1image, parent, false)
				vh = TwoColumnTwoArticlesOneImageViewHolder(view)
			}
			210 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_2column_3articles_no_image, parent, false)
				vh = TwoColumnThreeArticlesNoImageViewHolder(view)
			}
			211 ->
			{
				// Same layout as type 203, but bound through
				// TwoColumnTwoArticlesNoImagesAltViewHolder, so the two types look alike until
				// their holders fill them.
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_2column_2articles_no_images, parent, false)
				vh = TwoColumnTwoArticlesNoImagesAltViewHolder(view)
			}


			301 ->
			{
				// Types 301 to 314 use article_composite_3column layouts; their holders are drawn
				// from app.articlepreview.
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_3articles_no_image, parent, false)
				vh = ThreeColumnThreeArticlesNoImageViewHolder(view)
			}
			302 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_3articles_no_image_first_no_desc, parent, false)
				vh = ThreeColumnThreeArticlesNoImageFirstNoDescViewHolder(view)
			}
			303 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_3articles, parent, false)
				vh = TripleFlatArticleHolder(view)
			}
			304 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_3articles_center_image, parent, false)
				vh = TripleSizedArticleHolder(view)
			}
			305 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_3articles_2images, parent, false)
				vh = TripleMixedArticleHolder(view)
			}

			306 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_1article, parent, false)
				vh = ThreeColumnOneArticleViewHolder(view)
			}

			307 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_2articles_no_image, parent, false)
				// The layout here is a three-column two-article one, while the holder name speaks
				// of four articles; the pairing is set only by this branch.
				vh = PairFourArticleHolder(view)
			}

			308 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_2articles_right_image, parent, false)
				vh = PairAltArticleHolder(view)
			}
			309 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_2articles_left_image, parent, false)
				vh = PairMixedArticleHolder(view)
			}
			310 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_2articles_center_image, parent, false)
				vh = DoubleNineArticleHolder(view)
			}

			311 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_4articles_2images, parent, false)
				vh = ThreeColumnFourArticlesTwoImagesViewHolder(view)
			}
			312 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_5articles, parent, false)
				vh = ThreeColumnFiveArticlesViewHolder(view)
			}
			313 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_6articles, parent, false)
				vh = ThreeColumnSixArticlesViewHolder(view)
			}
			314 ->
			{
				// Type 314 reuses the layout of type 301 but binds it with ArticleListHolder
				// instead of ThreeColumnThreeArticlesNoImageViewHolder.
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_3column_3articles_no_image, parent, false)
				vh = ArticleListHolder(view)
			}
			401 ->
			{
				val view =
					LayoutInflater.from(parent.context).inflate(R.layout.article_composite_4column_3articles, parent, false)
				// Types 401 to 416 use article_composite_4column layouts, mostly with holders from
				// app.article.holder.
				vh = FourColumnThreeArticlesViewHolder(view)
			}
			402 ->
			{
				val view = LayoutInflater.from(parent.context).inflate(R.layout.article_composite_4column_4articles_noimages, parent, false)
				vh = FourArticleHolderA(view)
			}
			403 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_4articles_4images, parent, false)
				vh = FourArticleHolderD(view)
			}
			404 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_3articles_one_image_2_side, parent, false)
				vh = FourColumnThreeArticlesOneImageTwoSideViewHolder(view)
			}
			405 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_5articles_3images, parent, false)
				vh = FiveArticleHolder(view)
			}
			406 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_4articles_2images, parent, false)
				vh = FourArticleHolderB(view)
			}
			407 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_4articles_2images_long, parent, false)
				vh = FourArticleHolderC(view)
			}
			408 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_8articles_8images, parent, false)
				vh = EightArticleHolder(view)
			}
			409 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_6articles_no_images, parent, false)
				vh = SixArticleHolder(view)
			}
			410 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_3articles_center_2_side, parent, false)
				vh = ThreeArticleHolderA(view)
			}
			411 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_3articles_center_2_side_one_row, parent, false)
				vh = ThreeArticleHolderB(view)
			}
			412 ->
			{
				val view =
					LayoutInflater.from(parent.context).inflate(R.layout.article_composite_4column_3articles_no_image, parent, false)
				vh = ThreeArticleHolderC(view)
			}
			413 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_3articles_no_image_2_side_image, parent, false)
				vh = ThreeArticleHolderD(view)
			}
			414 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_3articles_no_image_one_side_image, parent, false)
				vh = FourColumnThreeArticlesNoImageOneSideImageViewHolder(view)
			}
			415 ->
			{
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.article_composite_4column_3articles_no_image_2_column, parent, false)
				vh = FourColumnThreeArticlesNoImageTwoColumnViewHolder(view)
			}
			416 ->
			{
				val view = LayoutInflater.from(parent.context).inflate(R.layout.article_composite_4column_4articles_noimages, parent, false)
				// Type 416 reuses the layout of type 402, pairing it with
				// FourColumnFourArticlesNoImagesAltViewHolder instead of FourArticleHolderA.
				vh = FourColumnFourArticlesNoImagesAltViewHolder(view)
			}
			// debug text block
			2147483646 ->
			{
				// This type is Int.MAX_VALUE - 1, at the top of the Int range, so it sits far
				// above the 4xx composite types.
				val view = RowInflater.inflate(parent, R.layout.debug_string_block, parent, false)
				vh = ClearedTextHolder(view)
			}
			// Unknown type
			2147483647 ->
			{
				val view = RowInflater.inflate(parent, R.layout.unknown_block, parent, false)
				// Int.MAX_VALUE itself; the unknown block layout is wrapped in a plain TextHolder
				// rather than ClearedTextHolder.
				vh = TextHolder(view)
			}
			else ->
			{
				// Any other number, such as 0, -1, 3, 13 or 200, ends here; the exception reaches
				// the caller, so a new type needs a branch here or in an override before the list
				// can use it.
				throw IllegalArgumentException("$viewType not implemented")
			}
		}
		// Reached only after a branch assigned vh, since the else branch throws instead.
		return vh
	}

	/** The holder of a row type; the home feed's factories add their rows over this map. */
	open fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> = createViewHolder2(parent, viewType)
}
