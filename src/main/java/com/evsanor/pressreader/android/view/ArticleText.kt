// ArticleText: an article's text; its listener hears the user's answer to what the text asked.
package com.evsanor.pressreader.android.view

class ArticleText {

    interface Listener {
        fun onResult(value: Boolean)
    }
}
