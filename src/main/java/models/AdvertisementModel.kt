// An ad row of a feed (type 26): the ad slot it shows.
package models

import ads.Ad
import feeditems.BaseListItemModel

class AdvertisementModel(val advertisement: Ad) : BaseListItemModel {

    override fun getType(): Int = 26
}
