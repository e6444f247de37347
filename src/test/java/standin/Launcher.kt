// Reaching the app's screens in tests as a user does: taps on the launcher's shown views.
package standin

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.Navigation
import app.search2.PublicationsSearchFragment
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.ft.ftepaper.android.R
import org.robolectric.shadows.ShadowLooper

/** Taps the shown view [id] (e.g. a launcher entry, R.id.launcher_top_news) and lets the main thread run. */
fun tap(activity: Activity, id: Int) {
    activity.findViewById<View>(id).performClick()
    ShadowLooper.idleMainLooper()
}

/** The view of the router's shown screen: the top one (the screens under it keep theirs, hidden). */
fun shown(activity: Activity): View =
    Navigation.getRouterFragment(activity)!!.fragments.last { it !is androidx.fragment.app.DialogFragment }.requireView()

/** Top news, then the feed's row of the article titled [title]: the article screen, loaded. */
fun openArticle(activity: Activity, title: String): ArticleDetailsView {
    tap(activity, R.id.launcher_top_news)
    val list = feedRows(activity)
    list.layout(0, 0, 1080, 10000)
    (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title)?.text == title }.performClick()
    val view = await { activity.findViewById<ArticleDetailsView>(R.id.article_details) }
    waitFor { !view.loading }
    return view
}

/** The hub's first See all, then the list's search icon: the search screen. */
fun openSearch(activity: Activity): PublicationsSearchFragment {
    val hub = activity.findViewById<LinearLayout>(R.id.hub_items)
    await { ShadowLooper.idleMainLooper(); (0 until hub.childCount).map { hub.getChildAt(it) as TextView }.firstOrNull { it.text == "See all" } }.performClick()
    val toolbar = await { ShadowLooper.idleMainLooper(); activity.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar) }
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.last { it.visibility == View.VISIBLE }.performClick()
    return await { ShadowLooper.idleMainLooper(); Navigation.getRouterFragment(activity)!!.fragments.lastOrNull() as? PublicationsSearchFragment }
}
