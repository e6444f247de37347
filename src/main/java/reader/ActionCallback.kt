// ActionCallback: opens a downloaded issue in the reader, as its PDF when pdf is true.
package reader

import app.xml.DownloadedBook

class ActionCallback(val book: DownloadedBook, val pdf: Boolean)
