/*
 * On popup dismissal, tells the comments fragment's listener, if there is one, that the popup was
 * dismissed. It then disposes the fragment's subscriptions, so pending collection requests stop
 * delivering results.
 */
package app.articledetails;

import android.widget.PopupWindow;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import popup.PopupListener;

/**
 * Notifies the popup listener and clears the subscriptions when the popup is dismissed.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
  public final CommentsFragment owner;

  public PopupDismissListener(CommentsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss() {
    CommentsFragment owner = this.owner;
    PopupListener panel = owner.listener;
    if (panel != null) {
      panel.onDismissed();
    }

    // Both null checks let dismissal run safely when no listener or no disposables have been set.
    CompositeDisposable disposable = owner.disposables;
    if (disposable != null) {
      disposable.dispose();
    }
  }
}
