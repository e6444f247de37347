/*
 * One RxJava Consumer and Function whose behaviour is picked by the kind number given at
 * construction, with target holding the object each branch casts and acts on. As a Consumer, kind
 * 0 loads an item's image, kind 1 hands an error to AuthChecker, and any other kind reacts to
 * collection events in a ProfileFragment. As a Function, kinds 0 and 1 run a Kotlin function and
 * cast its result, and other kinds pass a list to DeviceList.
 */
package app.catalog;

import android.view.View;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.authorization.AuthChecker;

import collectiongroup.CollectionGroup;
import settings.SchedulerProvider;

import events.CollectionEvent;

import holders.ItemHolder;

import homefeed.DeviceList;

import java.util.List;

import kotlin.jvm.functions.Function1;

import profile.ProfileFragment;

public final class DispatchAdapter implements io.reactivex.rxjava3.functions.Consumer, io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final Object target;

    public DispatchAdapter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        // Kind and target must agree: a mismatch is not caught when the object is built and only
        // fails with ClassCastException when accept or apply runs.
        switch (this.kind) {
            case 0: {
                ItemHolder holder = (ItemHolder) this.target;
                SchedulerProvider request = (SchedulerProvider) arg;
                // Relative image paths are resolved against the base URL
                if (!holder.item.imageUrl.startsWith("http")) {
                    // The resolved URL is written back into the item, so a later bind of the same
                    // item finds it already starting with http and does not prefix it twice.
                    holder.item.imageUrl = request.baseUrl + holder.item.imageUrl;
                }
                Glide
                        .with(holder.imageView)
                        .load(holder.item.imageUrl)
                        .into(holder.imageView);
                break;
            }
            case 1: {
                AuthChecker presenter = (AuthChecker) this.target;
                AuthChecker.handleError(presenter, (Throwable) arg);
                break;
            }
            default: {
                ProfileFragment fragment = (ProfileFragment) this.target;
                CollectionEvent event = (CollectionEvent) arg;
                int type = event.type;
                // Only event types 0, 1, 3 and 5 do anything; any other type is silently ignored.
                if (type == 0) {
                    fragment.showCollection(event.collection, null, false);
                } else if (type == 1) {
                    fragment.openEditor();
                } else if (type == 3) {
                    Collection collection = event.collection;
                    fragment.openEditor();
                    // The status view is shown only for collections whose type is 2 and hidden for
                    // every other type.
                    fragment.statusView.setVisibility(collection.type != 2 ? View.GONE : View.VISIBLE);
                    fragment.nameInput.getEditText().setText(collection.name);
                    fragment.nameInput.setError(null);
                    fragment.publicToggle.setChecked(collection.isPublic);
                    fragment.editedCollection = collection;
                } else if (type == 5) {
                    fragment.closeEditor();
                }
                break;
            }
        }
    }

    @Override
    public Object apply(Object p0) {
        switch (this.kind) {
            case 0:
                // Class.cast throws ClassCastException here if the function returns anything other
                // than a CollectionGroup or null, instead of failing later downstream.
                return CollectionGroup.class.cast(((Function1) this.target).invoke(p0));
            case 1:
                return (java.util.List) ((Function1) this.target).invoke(p0);
            default:
                return ((DeviceList) this.target).processItems((List) p0);
        }
    }
}
