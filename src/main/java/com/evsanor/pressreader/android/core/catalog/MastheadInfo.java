/*
 * Holds a masthead's color and white image ids and its pixel size, which Gson fills from JSON
 * through the serialized names. ImageLoader wraps the current SchedulerProvider in a Single and
 * maps it through an ImageRequest built from an image id and width, yielding a String.
 */
package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.annotations.SerializedName;

import settings.SchedulerProvider;

import io.reactivex.rxjava3.internal.operators.single.SingleJust;

import java.util.Objects;

import io.reactivex.rxjava3.internal.operators.single.SingleMap;

import app.catalog.titles.ImageRequest;

import io.reactivex.rxjava3.core.Single;

public class MastheadInfo {
    @SerializedName("colorImageId")
    public String colorImageId;


    @SerializedName("height")
    public int height;


    @SerializedName("whiteImageId")
    public String whiteImageId;


    @SerializedName("width")
    public int width;

    public static final class ImageLoader {
        public static Single<String> loadImage(String imageId, int width) {
            SchedulerProvider scheduler = SchedulerProvider.get();
            Objects.requireNonNull(scheduler);
            // SchedulerProvider.get() runs at once, not on subscription, and a null provider
            // throws here; the mapping through ImageRequest runs only when the Single is
            // subscribed.
            return new SingleMap<>(new SingleJust<>(scheduler), new ImageRequest(imageId, width));
        }
    }
}
