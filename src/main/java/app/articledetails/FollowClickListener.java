/*
 * Click handler for the follow button of an article details view. Depending on the profile's
 * current state, it sends a follow or unfollow request for the given id. It then flips the local
 * followed flag without waiting for the reply, refreshes the button and posts the new state to the
 * publications search repository.
 */
package app.articledetails;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.catalog.SessionPreloader;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

import profiles.PublicationProfile;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import io.reactivex.rxjava3.core.Single;

public final class FollowClickListener implements View.OnClickListener {
  public final ArticleDetailsView view;
  public final String followId;

  public FollowClickListener(ArticleDetailsView view, String followId) {
    this.view = view;
    this.followId = followId;
  }

  @Override
  public final void onClick(View clicked) {
    ArticleDetailsView view = this.view;
    String followId = this.followId;
    PublicationProfile profile = view.publicationProfile;
    // Without a loaded publication profile the click does nothing.
    if (profile != null) {
      Single request;
      if (profile.followed) {
        request = SessionPreloader.updateFollow(view.service, followId, "unfollow");
        NoOpConsumer onSuccess = NoOpConsumer.INSTANCE;
        ErrorLoggingConsumer onError = ErrorLoggingConsumer.INSTANCE;
        // In both branches success results are ignored and failures are only logged; the flag
        // below is flipped either way.
        request.subscribe(new ConsumerSingleObserver<>(onSuccess, onError));
      } else {
        request = SessionPreloader.updateFollow(view.service, followId, "follow");
        Consumer<Object> onSuccess = Functions.emptyConsumer();
        ErrorLoggingConsumer onError = ErrorLoggingConsumer.INSTANCE;
        request.subscribe(new ConsumerSingleObserver<>(onSuccess, onError));
      }
      // The flag changes after the request is subscribed but before its result arrives, so the
      // button shows the new state immediately.
      view.publicationProfile.followed = !view.publicationProfile.followed;
      view.updateFollowButton();
      publications.PublicationsSearchRepository.post(followId, view.publicationProfile.followed);
    }

  }
}
