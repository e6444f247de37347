// CommentItem: a comment on an article, as the comments service answers it.
package commentdata

import java.util.Date

class CommentItem {
    var id: String? = null
    var userName: String? = null
    var userAvatar: String? = null
    var userId: String? = null
    var text: String? = null
    var date: Date? = null
    var likes: Int = 0
    var dislikes: Int = 0
    var replies: Int = 0
    var status: Int = 0
}
