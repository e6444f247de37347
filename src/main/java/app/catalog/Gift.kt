// The gift a feed row shows: the congratulation message once the gift's publication is known.
package app.catalog

class Gift {
    @JvmField
    var message: String? = null
}
