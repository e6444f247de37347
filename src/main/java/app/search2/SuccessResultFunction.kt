package app.search2

import network.ArticleSearch
import app.main.Resource

/**
 * Wraps the found article items in a success result with false as its second argument and posts it
 * to articlesResult.
 */
class SuccessResultFunction(val viewModel: PublicationsSearchViewModel2): (List<ArticleSearch.Item>) -> Unit {
    override fun invoke(items: List<ArticleSearch.Item>) {
        viewModel.articlesResult.setValue(Resource.Success(items, false))
    }
}
