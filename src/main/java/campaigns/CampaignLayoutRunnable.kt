// Lays the campaign out in its template once the screen's root is laid out.
package campaigns

class CampaignLayoutRunnable(private val fragment: CampaignFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.layout?.apply(fragment)
    }
}
