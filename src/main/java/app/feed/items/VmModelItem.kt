/*
 * List item wrapping a VmModel: no label, type 1002, and an id taken from its hash code.
 */
package app.feed.items

import models.VmModel
import feeditems.BaseListItemModel

class VmModelItem(val vmModel: VmModel) : BaseListItemModel {

    override fun label(): String? = null

    override fun getItemId(): Long = hashCode().toLong()

    override fun getType(): Int = 1002
}
