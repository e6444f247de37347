// ReloadEvent: A service was detached and its loaded state must be dropped; service is the one concerned.
package events

import com.evsanor.pressreader.android.core.Service

class ReloadEvent(val service: Service)
