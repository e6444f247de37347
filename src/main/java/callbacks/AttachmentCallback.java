// Attaches what the reader gave (a picture's uri, or a video's URL: type 2) to the comment being written.
package callbacks;

import android.text.TextUtils;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

public final class AttachmentCallback {
    private final AddCommentView view;
    private final int type;

    public AttachmentCallback(AddCommentView view, int type) {
        this.view = view;
        this.type = type;
    }

    public void onInput(String value) {
        if (!TextUtils.isEmpty(value)) {
            view.attach(type, value);
        }
    }
}
