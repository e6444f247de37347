/*
 * Posts a failed search to articlesResult as an error; a null message becomes an empty string.
 */
package app.search2

import app.main.Resource

class ErrorMessageFunction(val viewModel: PublicationsSearchViewModel2): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.articlesResult.setValue(
            Resource.Error(error.message ?: "", false)
        )
    }

}
