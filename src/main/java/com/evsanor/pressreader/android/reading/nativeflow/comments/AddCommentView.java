// The add-comment view; the object graph (di.AppComponentImpl) gives it the comments service.
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import yp.CommentsService;

public class AddCommentView {
    public CommentsService commentsService;

    /** The comment being written; filled from the service's answer once posted. */
    public commentdata.CommentItem comment = new commentdata.CommentItem();

    /** Gets the view's state messages on the main thread. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
}
