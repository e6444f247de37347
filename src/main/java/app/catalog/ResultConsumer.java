/*
 * RxJava Consumer whose kind chooses the action. Kind 0 treats the target as an id and posts a
 * VoteEvent with the received vote counts on the shared event bus. Any other kind treats the
 * target as a gift view holder and shows a congratulation naming the received publication.
 */
package app.catalog;

import com.ft.ftepaper.android.R;

import app.feed.GiftViewHolder;
import app.inject.AppContext;
import app.main.Optional;

import bus.EventBus;

import com.evsanor.pressreader.android.core.catalog.Publication;

import events.VoteEvent;

public final class ResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Object target;
    public final int kind;

    public ResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0: {
                String id = (String) this.target;
                int[] votes = (int[]) arg;
                EventBus.instance.post(new VoteEvent(id, votes));
                break;
            }
            default: {
                GiftViewHolder holder = (GiftViewHolder) this.target;
                Optional result = (Optional) arg;
                Publication publication = (Publication) result.value;
                // An empty Optional leaves both the gift's message and the shown text unchanged.
                if (publication != null) {
                    String message = AppContext.getInstance().context.getString(R.string.gift_congratulation,
                            publication.title);
                    // The same string is stored on the gift model and set on the view, so the two
                    // always match.
                    holder.gift.message = message;
                    holder.messageView.setText(message);
                }
                break;
            }
        }
    }
}
