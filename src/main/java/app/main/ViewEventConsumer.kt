/*
 * Dispatches RxJava events by kind: kinds 0 to 4 forward the item to target as a plain function,
 * and any other kind handles a PageViewEvent on a NewspaperView. That handler maps each
 * PageViewAction to a view operation: toolbar and bottom-sheet changes, the page slider popup,
 * page-mode switching, opening the text or radio view, favorites, font size and menus. Failures
 * are logged and reported rather than rethrown, and the toolbar and controls are refreshed after
 * every event.
 */
package app.main

import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.NewspaperView
import device.DeviceTypes
import events.PageViewEvent
import textsize.FontSizeController
import androidx.appcompat.view.ContextThemeWrapper
import popup.DropdownPopup
import selection.PageSelectionListener
import slider.PageSliderCallback
import io.reactivex.rxjava3.functions.Consumer

class ViewEventConsumer(val target: Any, val kind: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when {
            // Kinds 0 through 4 behave identically: the event is passed unchanged to the function.
            kind == 0 -> kotlin.run { val c = target as (Any?) -> Unit; c(t) }
            kind == 1 -> kotlin.run { val c = target as (Any?) -> Unit; c(t) }
            kind == 2 -> kotlin.run { val c = target as (Any?) -> Unit; c(t) }
            kind == 3 -> kotlin.run { val c = target as (Any?) -> Unit; c(t) }
            kind == 4 -> kotlin.run { val c = target as (Any?) -> Unit; c(t) }
            else -> kotlin.run {
                // Here target must be a NewspaperView and t a PageViewEvent; any other types fail
                // these casts before the try block.
                val view = target as NewspaperView
                val e = t as PageViewEvent
                try {
                    // Title shows the toolbar and, unless an article is open, sets the sheet state
                    // to 5 when hideSheet is set, else 3.
                    if (e.action == PageViewEvent.PageViewAction.Title) {
                        view.showToolbar(true)
                        if (!view.routerFragment.isArticleOpen()) {
                            view.sheetBehavior.setState(if (view.hideSheet) 5 else 3)
                        }
                    } else if (e.action == PageViewEvent.PageViewAction.PageSlider) {
                        // The popup is themed with the base day/night style over the clicked
                        // view's context, so e.view must be non-null for this action.
                        val ctx = ContextThemeWrapper(e.view!!.context, R.style.Theme_Pressreader_Base_DayNight)
                        val popup = DropdownPopup(ctx, PageSliderCallback(view))
                        // Tablets get the dropdown animation style; phones keep the popup's
                        // default.
                        if (DeviceTypes.isTablet()) {
                            popup.setAnimationStyle(R.style.DropdownPopupAnimation)
                        }
                        popup.showAsDropDown(e.view)
                        // The page selection listener is attached after the popup is shown and is
                        // bound to the view's current newspaper.
                        popup.setPageSelectionListener(PageSelectionListener(view.newspaper))
                    } else if (e.action == PageViewEvent.PageViewAction.SetCurrentPage) {
                        // Syncs pagesView to the router's current page; nothing changes when no
                        // page is current.
                        val page = view.routerFragment.pageState().currentPage
                        if (page != null) {
                            view.pagesView.setCurrentPage(page.pageNumber)
                        }
                    } else if (e.action == PageViewEvent.PageViewAction.PageMode) {
                        // PageMode toggles: single-page mode switches to double pages, and any
                        // other mode switches to a single page.
                        if (view.isSinglePageMode()) {
                            if (view.isSinglePageMode()) {
                                // Settings are saved only when a newspaper is set, keyed by its
                                // cid; the view switch below happens either way.
                                view.newspaper?.run {
                                    view.settings.setSinglePageMode(cid, false)
                                    if (!DeviceTypes.isTablet()) {
                                        // On phones the double-page setting is stored as the
                                        // opposite of single-page; tablets store only the
                                        // single-page setting.
                                        view.settings.setDoublePageMode(view.newspaper.cid, true)
                                    }
                                }
                                view.showDoublePages()
                            }
                        } else if (!view.isSinglePageMode()) {
                            view.newspaper?.run {
                                view.settings.setSinglePageMode(cid, true)
                                if (!DeviceTypes.isTablet()) {
                                    view.settings.setDoublePageMode(view.newspaper.cid, false)
                                }
                            }
                            view.showSinglePage()
                        }
                    } else if (e.action == PageViewEvent.PageViewAction.PageView) {
                        // Switching to page view closes an open article first; on phones the
                        // toolbar is also hidden.
                        if (view.routerFragment != null && view.routerFragment.isArticleOpen()) {
                            view.routerFragment.closeArticle(null, false, true)
                        }
                        if (!DeviceTypes.isTablet()) {
                            view.hideToolbar()
                        }
                    } else if (e.action == PageViewEvent.PageViewAction.TextView) {
                        // Opens the text view with no argument and, on phones, hides the toolbar
                        // as page view does.
                        view.openTextView(null)
                        if (!DeviceTypes.isTablet()) {
                            view.hideToolbar()
                        }
                    } else if (e.action == PageViewEvent.PageViewAction.Radio) {
                        view.openRadio()
                    } else if (e.action == PageViewEvent.PageViewAction.Favorites) {
                        view.addToFavorites()
                    } else if (e.action == PageViewEvent.PageViewAction.FontIncrease) {
                        // Font size changes apply only while an article is open; otherwise the
                        // event has no effect apart from the refresh in finally.
                        if (view.routerFragment != null && view.routerFragment.isArticleOpen()) {
                            FontSizeController.instance.increase()
                        }
                    } else if (e.action == PageViewEvent.PageViewAction.FontDecrease) {
                        if (view.routerFragment != null && view.routerFragment.isArticleOpen()) {
                            FontSizeController.instance.decrease()
                        }
                    } else if (e.action == PageViewEvent.PageViewAction.More) {
                        // More, Share and Bookmarks open the same menu anchored on the clicked
                        // view, with flags (true, true, true), (false, true, false) and (false,
                        // false, true) respectively.
                        view.showMenu(e.view, true, true, true)
                    } else if (e.action == PageViewEvent.PageViewAction.Share) {
                        view.showMenu(e.view, false, true, false)
                    } else if (e.action == PageViewEvent.PageViewAction.Bookmarks) {
                        view.showMenu(e.view, false, false, true)
                    }
                } catch (ex: Throwable) {
                    timber.log.Timber.w(ex)
                    view.errorReporter.report(Throwable("NewspaperView.onPageViewEvent failed with action ${e.action} ${ex.message} newspaper=${view.newspaper.title} ${view.newspaper.issueDate}"))
                } finally {
                    // Runs after every event, including failed ones and actions that match no
                    // branch.
                    view.updateToolbar()
                    view.updateControls()
                }
            }
        }
    }
}
