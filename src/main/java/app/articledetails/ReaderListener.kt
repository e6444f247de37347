/*
 * Base for reader event listeners; every callback defaults to doing nothing, so subclasses
 * override only what they need.
 */
package app.articledetails

import userdata.Comment
import model.Article

abstract class ReaderListener {
    open fun onCommentClicked(article: Article, comment: Comment) {}

    open fun onArticleChanged(article: Article?, isMiniNavFinalScreen: Boolean, readingControlsShown: Boolean) {}

    open fun onCleared() {}
}
