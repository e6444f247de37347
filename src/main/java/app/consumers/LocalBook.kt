// A library item that is a book stored on the device rather than a downloaded issue.
package app.consumers

import app.xml.DownloadedBook

class LocalBook : DownloadedBook()
