// Clicks of the article flow's tools; kind 1, the listen button, opens the radio that reads the
// flow's issue aloud.
package common

import android.os.Bundle
import android.view.View
import app.radio.player.RadioFragment
import reader.flow.ArticleFlowFragment

class FlowClickListener(private val fragment: ArticleFlowFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val item = fragment.flowStateValue.libraryItem
                fragment.getRouterFragment()?.showFragment(RadioFragment().apply {
                    arguments = Bundle().apply {
                        putString("issue_cid", item.cid)
                        putString("issue_date", item.issueDateString)
                    }
                })
            }
        }
    }
}
