/*
 * Click listener whose kind selects the action: kind 0 sends a Radio action from a
 * PageViewToolbar, kind 1 hands an ArticleDetailsView's article to its action handler, and any
 * other kind opens a video-link dialog on an AddCommentView. The owner must be of the type its
 * kind casts to.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import callbacks.AttachmentCallback;
import dialogs.InputDialogListener;
import events.PageViewEvent;
import app.main.ButtonActionListener;
import services.App;

public final class ViewActionClickListener implements View.OnClickListener {
    public final ViewGroup owner;
    public final int kind;
    public ViewActionClickListener(ViewGroup owner, int kind) {
        this.kind = kind;
        this.owner = owner;}
    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                PageViewToolbar pageViewToolbar = (PageViewToolbar)owner;
                // Unlike the page-slider action, no source view is passed here.
                pageViewToolbar.onAction(PageViewEvent.PageViewAction.Radio, null);
                return;
            case 1:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView)owner;
                articleDetailsView.actionHandler.handle(articleDetailsView.article);
                return;
            default:
                AddCommentView addCommentView = (AddCommentView)owner;
                // When the comment view does not allow attaching, no dialog is shown.
                if (!addCommentView.canAttach()) {
                    return;
                }
                Context context = addCommentView.getContext();
                AttachmentCallback callback = new AttachmentCallback(addCommentView, 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
                // The title comes from the application context's resources, while the dialog and
                // its layout use the view's context and the info dialog theme.
                String string = App.getInstance().context.getResources().getString(R.string.add_video);
                builder.setTitle(string);
                View inflate = LayoutInflater.from(context).inflate(R.layout.article_comments_add_video_url, null, false);
                builder.setView(inflate);
                EditText editText = inflate.findViewById(R.id.comments_video_url);
                // OK passes the URL EditText and an AttachmentCallback for the comment view to
                // InputDialogListener; Cancel uses the shared ButtonActionListener.CANCEL.
                builder.setPositiveButton(android.R.string.ok, new InputDialogListener(callback, editText));
                builder.setNegativeButton(android.R.string.cancel, ButtonActionListener.CANCEL);
                builder.show();
        }
    }
}
