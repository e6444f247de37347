// The home screen's downloaded row: the titles of the issues in the reader's library, one a line.
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import models.VmModel

class DownloadedView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    fun bind(model: VmModel) {
        removeAllViews()
        model.books.forEach { book -> addView(TextView(context).apply { text = book.title }) }
    }
}
