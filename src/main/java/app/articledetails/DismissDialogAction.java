/*
 * Action that dismisses the comments fragment first and then the separate dialog it was given.
 */
package app.articledetails;

import android.app.Dialog;

import app.view.misc.BaseDialogFragment;

import functions.RunnableAction;

/**
 * Dismisses the popup and the given dialog.
 */
public final class DismissDialogAction implements RunnableAction {
  public DismissDialogAction(CommentsFragment owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    // The fragment is read through its BaseDialogFragment type, since dismiss is the only call
    // made on it.
    BaseDialogFragment owner = this.owner;
    Dialog dialog = this.dialog;
    owner.dismiss();
    dialog.dismiss();
  }

  public final CommentsFragment owner;
  public final Dialog dialog;
}
