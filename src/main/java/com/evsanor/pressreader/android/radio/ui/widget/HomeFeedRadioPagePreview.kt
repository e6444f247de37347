// HomeFeedRadioPagePreview: the page preview of the radio when it reads the home feed.
package com.evsanor.pressreader.android.radio.ui.widget

import android.app.Activity

class HomeFeedRadioPagePreview(activity: Activity) : RadioPagePreview(activity)
