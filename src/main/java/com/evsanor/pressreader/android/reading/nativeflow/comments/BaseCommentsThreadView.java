// The comments thread view; the object graph (di.AppComponentImpl) injects its fields.
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import gj.AppConfiguration;
import yp.CommentsService;

public class BaseCommentsThreadView {
    public CommentsService commentsService;
    public AppConfiguration appConfiguration;

    /** How many thread views have been made. */
    public static int instanceCount;

    public BaseCommentsThreadView() {
        instanceCount++;
    }
}
