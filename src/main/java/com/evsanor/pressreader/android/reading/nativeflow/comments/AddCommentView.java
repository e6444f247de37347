// The add-comment view; the object graph (di.AppComponentImpl) gives it the comments service.
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import yp.CommentsService;

public class AddCommentView {
    public CommentsService commentsService;
}
