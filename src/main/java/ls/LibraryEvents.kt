// The library screen's events: a load began, a title was selected or deselected.
package ls

import app.xml.MyLibraryItem

class LoadingStartedEvent

class ItemSelectionEvent(val item: MyLibraryItem, val isSelected: Boolean)
