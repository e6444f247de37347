// NewspaperChanged: a publication was added to or removed from "my newspapers".
package events

import com.evsanor.pressreader.android.core.catalog.Publication

class NewspaperChanged(val newspaper: Publication)
