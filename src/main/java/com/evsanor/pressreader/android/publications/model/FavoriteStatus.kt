// FavoriteStatus: whether a publication is marked as a favourite, its title, and whether the user subscribed to it.
package com.evsanor.pressreader.android.publications.model

data class FavoriteStatus(val hidden: Boolean, val title: String, val subscribedByUser: Boolean)
