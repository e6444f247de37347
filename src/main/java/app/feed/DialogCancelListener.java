/*
 * When the dialog is cancelled, clears the owning gift holder's dialog reference so the holder no
 * longer points at it.
 */
package app.feed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final GiftViewHolder owner;

    public DialogCancelListener(GiftViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.owner.dialog = null;
    }
}
