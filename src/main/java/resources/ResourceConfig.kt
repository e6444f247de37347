// The app's resource configuration: the primary resource (the books' resource URL), whose updates the hub follows.
package resources

object ResourceConfig {

    class Entry(val key: String)

    val primary = Entry("books")
}
