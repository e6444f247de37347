/*
 * True when any bundle has offerState 1, is active if checkActive is set, and covers all titles or
 * passes supportsCids for cids.
 */
package app.bundles

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

fun List<Bundle>.anyBundleMatches(cids: List<String>, checkActive: Boolean) =
    any {
            it.offerState == 1 &&
                    (!checkActive || it.active) &&
                    (it.includesAllTitles() || it.supportsCids(*cids.toTypedArray()))
    }
