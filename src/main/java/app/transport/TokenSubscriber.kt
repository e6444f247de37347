/*
 * Owner is a topic name or a TabsFragment: subscribe adds the given FirebaseMessaging instance to
 * that topic, and dismissing the dialog closes the fragment's popup and then updates its
 * controller.
 */
package app.transport

import com.google.firebase.messaging.FirebaseMessaging
import dialogs.ActionDialog
import tabs.TabsFragment
import tasks.TopicSubscriber

class TokenSubscriber(val owner : Any)  :  TopicSubscriber, ActionDialog.DismissListener {

    override fun subscribe(args: Any) = (args as FirebaseMessaging).subscribeToTopic(owner as String)

    override fun onDismissed(result: Int) {
        with (owner as TabsFragment) {
            popup().dismiss()
            controller().update()
        }
    }
}
