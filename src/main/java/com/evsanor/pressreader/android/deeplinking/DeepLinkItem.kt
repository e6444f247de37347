// A deep link the app can open, as a screen hands it on.
package com.evsanor.pressreader.android.deeplinking

class DeepLinkItem
