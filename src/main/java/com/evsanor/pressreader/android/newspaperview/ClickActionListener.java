/*
 * Click listener whose kind chooses the behaviour: kind 0 treats the owner as a PageViewToolbar
 * and forwards a page-slider action with the clicked view, and any other kind treats it as an
 * AddCommentView and opens an image picker. The owner must be of the type its kind casts to, or
 * onClick throws ClassCastException.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import events.PageViewEvent;
import logging.ErrorLogger;
import app.navigation.Navigation;

public final class ClickActionListener implements View.OnClickListener {
    public final ViewGroup owner;
    public final int kind;

    public ClickActionListener(ViewGroup owner, int kind) {
        this.kind = kind;
        this.owner = owner;}
    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                PageViewToolbar pageViewToolbar = (PageViewToolbar)owner;
                pageViewToolbar.onAction(PageViewEvent.PageViewAction.PageSlider, view);
                return;
            default:
                AddCommentView addCommentView = (AddCommentView)owner;
                // When the comment view does not allow attaching, the click does nothing.
                if (addCommentView.canAttach()) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    intent.putExtra("return-data", true);
                    try {
                        // The picker is started for a result with request code 30001, so the
                        // chosen image comes back through the activity's onActivityResult with
                        // that same code.
                        Navigation.getActivity(addCommentView.getContext()).startActivityForResult(intent, 30001);
                    }
                    catch (ActivityNotFoundException | NullPointerException ex2) {
                        ErrorLogger.log(ex2);
                        Toast.makeText(addCommentView.getContext(), R.string.complete_action_faild, 0).show();
                    }
                    return;
                }
        }
    }
}
