/*
 * An Rx consumer that, depending on mode, either forwards each result to a callback or copies a
 * saved comment into an AddCommentView.
 */
package books

import android.text.TextUtils
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import commentdata.CommentItem
import io.reactivex.rxjava3.functions.Consumer

class CommentConsumer(val target: Any, val mode: Int) : Consumer<Any> {
    override fun accept(result: Any) {
        when (mode) {
            // Modes 0, 1 and 2 behave the same: the target is cast to a one-argument function and
            // called with the result.
            0 -> {
                val c = (target as (Any?) -> Any?)
                c.invoke(result)
            }
            1 -> {
                val c = (target as (Any?) -> Any?)
                c.invoke(result)
            }
            2 -> {
                val c = (target as (Any?) -> Any?)
                c.invoke(result)
            }
            else -> {
                // Any other mode expects an AddCommentView target and a CommentItem result; any
                // other types throw ClassCastException here.
                val addCommentView = target as AddCommentView
                val item = result as CommentItem
                // Two handler messages bracket the update: 200005 is sent before any field
                // changes, and 200001 after all of them.
                addCommentView.handler.sendEmptyMessage(200005)
                addCommentView.comment.id = item.id
                addCommentView.comment.apply {
                    // Author fields are filled only when blank, so values already on the comment
                    // are kept. Text, date, counts and status are always overwritten from the
                    // item.
                    if (TextUtils.isEmpty(userName)) {
                        userName = item.userName
                    }
                    if (TextUtils.isEmpty(userAvatar)) {
                        userAvatar = item.userAvatar
                    }
                    if (TextUtils.isEmpty(userId)) {
                        userId = item.userId
                    }
                    text = item.text
                    date = item.date
                    likes = item.likes
                    dislikes = item.dislikes
                    replies = item.replies
                    status = item.status
                }
                addCommentView.handler.sendEmptyMessage(200001)
            }
        }
    }
}
