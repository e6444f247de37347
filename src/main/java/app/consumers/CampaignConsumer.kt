/*
 * Rx consumer that either hands each value to a function target or, for kinds other than 0 to 3,
 * binds an incoming Campaign to a CampaignFragment. Binding picks a layout factory by template
 * name and posts the layout work to the root view. It then adds account-change subscriptions to
 * the fragment's subscriptions and colours and fills the header views. When state is not 40 or no
 * issues remain, an alert offers closing or, if enabled, hotspots.
 */
package app.consumers

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import api.AccountChangeConsumer
import campaigns.CampaignDialogCloseListener
import campaigns.CampaignFragment
import campaigns.CampaignImageConsumer
import campaigns.CampaignLayoutRunnable
import com.ft.ftepaper.android.R
import app.inject.AppContext as ServiceLocator
import hotspots.HotspotsClickListener
import layouts.CampaignLayouts
import promotions.AccountChanges
import promotions.Campaign

internal class CampaignConsumer(
        private val target: Any,
        private val kind: Int
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        // Kinds 0 to 3 require target to be an (Any) -> Unit and pass the value straight to it; a
        // target of another type throws ClassCastException.
        when(kind) {
            0 -> (target as ((Any) -> Unit)).invoke(t)
            1 -> (target as ((Any) -> Unit)).invoke(t)
            2 -> (target as ((Any) -> Unit)).invoke(t)
            3 -> (target as ((Any) -> Unit)).invoke(t)
            else -> {
                target as CampaignFragment
                target.campaign = t as Campaign

                // A template name with no registered factory leaves layout null, which takes the
                // error branch below.
                target.layout = if (CampaignLayouts.factories.containsKey(target.campaign.template.name))
                    CampaignLayouts.factories[target.campaign.template.name]!!.create()
                else
                    null

                if (target.layout != null) {
                    // Posting puts the layout work on the root view's message queue, so it runs
                    // after this method has finished setting up the views.
                    target.rootLayout.post(CampaignLayoutRunnable(target, 0))
                } else {
                    target.contentView.visibility = View.GONE
                    Toast.makeText(target.activity, R.string.error_connection, Toast.LENGTH_SHORT).show()
                    target.close()
                }

                target.subscriptions.add(AccountChanges.observe()
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(AccountChangeConsumer(target, 0)))

                // campaign
                val campaign = target.campaign

                // The parsed colour is forced fully opaque by OR-ing in the alpha byte, so
                // "#80336699" becomes 0xFF336699; an empty string falls back to black.
                val colorBackground = if (TextUtils.isEmpty(campaign.backgroundColor)) Color.BLACK else 0xFF000000.toInt() or Color.parseColor(campaign.backgroundColor)
                target.rootLayout.setBackgroundColor(colorBackground)
                // The gradient runs top to bottom from the same RGB with zero alpha (0x00336699 in
                // that example) to the opaque background.
                target.gradientView.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(colorBackground and 0xFFFFFF, colorBackground))

                if (TextUtils.isEmpty(campaign.imageUrl)) {
                    target.imageView.visibility = View.GONE
                } else {
                    target.imageView.visibility = View.VISIBLE
                    target.subscriptions.add(AccountChanges.observe()
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(CampaignImageConsumer(target, campaign, 0)))
                }

                target.titleView.setTextColor(campaign.textColor)
                target.subtitleView.setTextColor(campaign.textColor)
                target.detailsView.setTextColor(campaign.textColor)
                target.titleView.text = campaign.title

                if (!TextUtils.isEmpty(campaign.subtitle)) {
                    target.subtitleView.text = campaign.subtitle
                } else {
                    target.subtitleView.visibility = View.GONE
                }

                // The button shows only when state is 40, and an empty buttonColor falls back to
                // the app's green colour resource.
                target.actionButton.visibility = if (campaign.state == 40) View.VISIBLE else View.GONE
                target.actionButton.setBackgroundColor(if (TextUtils.isEmpty(campaign.buttonColor)) target.resources.getColor(R.color.pressreader_main_green) else Color.parseColor(campaign.buttonColor))

                // The dialog is built only when an activity is attached, because the builder needs
                // it as its context.
                if (target.activity != null && (campaign.state != 40 || campaign.remainingIssues == 0)) {
                    val builder = AlertDialog.Builder(target.activity)
                    builder.setTitle(R.string.campaign_all_issues_claimed)
                    builder.setMessage(R.string.campaign_all_issues_claimed_description)
                    builder.setPositiveButton(R.string.close, CampaignDialogCloseListener(target))
                    if (ServiceLocator.getInstance().getAppConfiguration().features.isHotspotsEnabled) {
                        builder.setNegativeButton(R.string.hotspots, HotspotsClickListener(target, 1))
                    }
                    builder.show()
                }
            }
        }
    }
}
