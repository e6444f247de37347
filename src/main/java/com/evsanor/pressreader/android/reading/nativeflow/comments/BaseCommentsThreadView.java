// The comments thread view; the object graph (di.AppComponentImpl) injects its fields.
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import gj.AppConfiguration;
import yp.CommentsService;

public class BaseCommentsThreadView {
    public CommentsService commentsService;
    public AppConfiguration appConfiguration;

    /** The service and article whose comments the thread shows; the thread's requests join its disposables. */
    public com.evsanor.pressreader.android.core.Service service;
    public model.Article article;
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    /** The last error of the thread's requests, shown by the thread. */
    public Throwable error;

    /** How many thread views have been made. */
    public static int instanceCount;

    public BaseCommentsThreadView() {
        instanceCount++;
    }
}
