// The screens that carry ad slots.
package ads

enum class AdScreen { EXPLORE }
