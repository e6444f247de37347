// The state of the hot-zone connection a screen is told about: the hot spot connected, if any.
package status

data class HotzoneStatus(val hotSpot: promo.HotSpot?)
