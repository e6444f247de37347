package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.annotations.SerializedName;

import schedulers.SchedulerProvider;

import rxjust.JustValue;

import java.util.Objects;

import rxmap.MappedValue;

import rxscheduler.TaskScheduler;

import app.catalog.titles.ImageRequest;

import rxcore.AsyncValue;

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
        /**
         * Throws NullPointerException when SchedulerProvider has no scheduler. Otherwise it
         * returns a value that pairs that scheduler with an ImageRequest for this id and width.
         */
        public static AsyncValue<String> loadImage(String imageId, int width) {
            TaskScheduler scheduler = SchedulerProvider.get();
            Objects.requireNonNull(scheduler);
            return new MappedValue<>(new JustValue<>(scheduler), new ImageRequest(imageId, width));
        }
    }
}
