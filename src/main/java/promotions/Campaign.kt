// A promotion campaign: its template, colours, texts, image and claim state.
package promotions

class Campaign(
    @JvmField val template: Template,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val imageUrl: String?,
    @JvmField val backgroundColor: String?,
    @JvmField val buttonColor: String?,
    @JvmField val textColor: Int,
    /** 40: issues can still be claimed. */
    @JvmField val state: Int,
    @JvmField val remainingIssues: Int
) {
    class Template(@JvmField val name: String)
}
