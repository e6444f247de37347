// KymWebLinkExtender: extends the book reader's web links with the app's token and the current service.
package com.evsanor.pressreader.android.oem.fragment.kym

import android.content.Context
import app.dalsanor.AppToken
import com.evsanor.pressreader.android.core.ServiceManager

class KymWebLinkExtender(val context: Context, val appToken: AppToken, val serviceManager: ServiceManager)
