// UserInfoEvent: posted when a service's user info was loaded and set on it.
package events

import com.evsanor.pressreader.android.core.Service

class UserInfoEvent(val service: Service)
