// The languages an issue reads in and can be translated into.
package translations

class Translations {

    /** A language: its code, the name shown and the regions it is spoken in; equal by code. */
    class Language(val code: String, val name: String, val regions: Array<String>) {
        override fun equals(other: Any?): Boolean = other is Language && other.code == code

        override fun hashCode(): Int = code.hashCode()
    }
}
