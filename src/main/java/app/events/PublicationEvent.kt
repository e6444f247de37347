// PublicationEvent: posted when a publication's entry in the catalogue store changed.
package app.events

import com.evsanor.pressreader.android.core.catalog.Publication

class PublicationEvent(val publication: Publication)
