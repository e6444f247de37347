// The campaign screen: a campaign (delivered through CampaignConsumer) in its template's layout.
// A platform fragment: its activity is no nullable-annotated type, as the campaign dialog's builder wants.
package campaigns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ft.ftepaper.android.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import layouts.CampaignLayouts
import promotions.Campaign

/**
 * Silences the deprecation warnings of the platform Fragment and its fragmentManager.
 */
@Suppress("DEPRECATION")
class CampaignFragment : android.app.Fragment() {
    /**
     * Must be set before it is read: lateinit throws if it is read unset.
     */
    lateinit var campaign: Campaign
    /**
     * CampaignLayoutRunnable applies it once the root is laid out; while it is null, the views
     * stay as inflated.
     */
    var layout: CampaignLayouts.CampaignLayout? = null
    /** The account the campaign is shown to (AccountChanges). */
    var account: Any? = null
    /**
     * Cleared, not disposed, in onDestroyView, so it can still take subscriptions for a later
     * view.
     */
    val subscriptions = CompositeDisposable()
    /**
     * These view fields are bound only in onViewCreated; reading one before that throws.
     */
    lateinit var rootLayout: View
    lateinit var contentView: View
    lateinit var gradientView: View
    lateinit var imageView: ImageView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var detailsView: TextView
    lateinit var actionButton: Button

    /**
     * attachToRoot is false because the platform adds the returned view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.campaign_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootLayout = view
        contentView = view.findViewById(R.id.campaign_content)
        gradientView = view.findViewById(R.id.campaign_gradient)
        imageView = view.findViewById(R.id.campaign_image)
        titleView = view.findViewById(R.id.campaign_title)
        subtitleView = view.findViewById(R.id.campaign_subtitle)
        detailsView = view.findViewById(R.id.campaign_details)
        actionButton = view.findViewById(R.id.campaign_action)
    }

    override fun onDestroyView() {
        // Stops the subscriptions before the views they may touch are torn down.
        subscriptions.clear()
        super.onDestroyView()
    }

    fun close() {
        // When the fragment has no manager, this does nothing. commitAllowingStateLoss lets the
        // removal run even after the state is saved.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
