// The add-comment view: the comment's text and one attachment (a picture from the gallery, or a
// video's URL); the object graph (di.AppComponentImpl) gives it the comments service.
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.newspaperview.ClickActionListener;
import com.evsanor.pressreader.android.newspaperview.ViewActionClickListener;
import com.ft.ftepaper.android.R;

import app.inject.Injector;
import yp.CommentsService;

public class AddCommentView extends LinearLayout {
    public static final int ATTACHMENT_IMAGE = 1;
    public static final int ATTACHMENT_VIDEO = 2;

    public CommentsService commentsService;

    /** The comment being written; filled from the service's answer once posted. */
    public commentdata.CommentItem comment = new commentdata.CommentItem();

    /** Gets the view's state messages on the main thread. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /** The attachment's type (0 for none) and its uri or URL. */
    public int attachmentType;
    public String attachment;

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Injector.component.injectAddCommentView(this);
        LayoutInflater.from(context).inflate(R.layout.add_comment_view, this, true);
        findViewById(R.id.comment_add_image).setOnClickListener(new ClickActionListener(this, 1));
        findViewById(R.id.comment_add_video).setOnClickListener(new ViewActionClickListener(this, 2));
    }

    /** A comment carries one attachment. */
    public boolean canAttach() {
        return attachment == null;
    }

    public void attach(int type, String value) {
        attachmentType = type;
        attachment = value;
        ((TextView) findViewById(R.id.comment_attachment)).setText(value);
    }
}
