/*
 * Fills the recommended-content card from its state. NotCompleted and Canceled show the empty
 * texts and a choose-interests button, Completed shows the half-empty texts and their action, and
 * any other state leaves the views untouched. The three views are looked up once and may be
 * missing from the layout, so each update is skipped when its view is null.
 */
package app.feed

import android.view.View
import android.widget.TextView
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import app.listeners.ArticleListener
import app.actions.ActionCallback
import qq.LayoutManager as ArticleLayoutManager
import app.articledetails.ReadingMode
import app.models.RecommendedModel
import app.consumers.EmptyStateClickListener
import app.consumers.HalfEmptyClickListener

class RecommendedCardHolder(view: View) : ParallaxViewHolder<RecommendedModel>(view) {

    val titleView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_second_title)
    val textView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_second_text)
    val buttonView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_button)

    /**
     * Binding starts no asynchronous work, so there is nothing to release on recycle.
     */
    override fun recycle() {}

    override fun bind(service: Service, item: RecommendedModel, listener: ArticleListener, actionCallback: ActionCallback?, itemLayoutManager: ArticleLayoutManager, readingMode: ReadingMode) {
        when (item.state) {
            RecommendedModel.State.NotCompleted, RecommendedModel.State.Canceled -> {
                titleView?.setText(R.string.newsfeed_recommended_card_empty)
                textView?.setText(R.string.newsfeed_recommended_card_empty_description)
                buttonView?.setText(R.string.onboarding_choose_interests)
                buttonView?.setOnClickListener(EmptyStateClickListener(listener, 1))
            }
            RecommendedModel.State.Completed -> {
                titleView?.setText(R.string.newsfeed_recommended_card_halfempty)
                textView?.setText(R.string.newsfeed_recommended_card_halfempty_description)
                buttonView?.setText(R.string.newsfeed_recommended_card_halfempty_action)
                buttonView?.setOnClickListener(HalfEmptyClickListener(listener, 3))
            }
            else -> {}
        }
    }

    companion object {}
}
