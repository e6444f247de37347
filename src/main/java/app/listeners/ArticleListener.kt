// What a feed's rows tell their screen: an article tapped, or its options asked for.
package app.listeners

import android.view.View
import model.Article

interface ArticleListener {
    fun onArticleClick(article: Article)

    fun onArticleOptions(article: Article, view: View)

    /** The recommended card asks for the interests choice, at the given onboarding step. */
    fun onChooseInterests(step: Int) {
    }

    /** A home-feed section's "more in" row asks for the section's own feed. */
    fun onSectionContinue(section: com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection) {
    }

    /** A section header asks for its section: all of it (1, the label) or its menu (2, the image). */
    fun onSectionAction(type: app.model.SectionModel.Type, view: View, action: Int) {
    }

    /** A page-set row asks for its pages (kind: the row that asks). */
    fun onPageSetClick(pageSet: app.items.NewspaperItem, kind: Int) {
    }

    /** An owner row's menu asks to open its page set: its options, shown at the anchor. */
    fun openArticle(request: app.newspaper.ArticleOpenRequest, anchor: View) {
        onPageSetOptions(request.item, anchor)
    }

    /** A page-set row's menu asks for the page set's options, shown at the view. */
    fun onPageSetOptions(pageSet: app.items.NewspaperItem, view: View) {
    }
}
