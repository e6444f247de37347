// Hands the list's article clicks to its screen; kind 1 opens the article over the article flow.
package ui

import androidx.fragment.app.Fragment

class FragmentCallback(val fragment: Fragment, val kind: Int) {

    fun onArticleClicked(article: issue.Article) {
        if (kind == 1) popup.ArticleFragment.open(fragment.requireContext(), article)
    }
}
