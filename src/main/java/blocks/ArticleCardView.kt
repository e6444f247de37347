// A flow row's block: one article's card.
package blocks

import issue.Article

class ArticleCardView(val article: Article)
