// A language an article is written or translated in.
package languages

class Language {
    /** Its ISO code, its name, and the languages an article in it is translated into. */
    class Info(val code: String, val name: String, val translations: Array<String>)
}
