// ArticleEvent: the radio's data provider moved to another article.
package app.radio.events

import app.radio.model.RadioArticle

class ArticleEvent(val article: RadioArticle)
