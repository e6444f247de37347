// Where on a screen an ad slot sits.
package ads

enum class AdPosition { TOP }
