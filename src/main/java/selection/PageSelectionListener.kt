// A page chosen in the page slider becomes the issue's current page, and the page viewer goes to it.
package selection

import app.xml.DownloadedBook
import bus.EventBus
import events.PageViewEvent
import issue.Page
import popup.DropdownPopup

class PageSelectionListener(val newspaper: DownloadedBook?) : DropdownPopup.OnPageSelectedListener {
    override fun onPageSelected(page: Page) {
        newspaper?.currentPage = page.number
        EventBus.post(PageViewEvent(PageViewEvent.PageViewAction.SetCurrentPage, null))
    }
}
