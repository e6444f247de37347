// The deep-link handling that screens are given; it opens deep-link items.
package com.evsanor.pressreader.android.deeplinking

class DeepLinking
