// What the home screen's downloaded row shows: the issues in the reader's library.
package models

import app.xml.DownloadedBook

class VmModel(val books: List<DownloadedBook>)
