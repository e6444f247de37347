package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.annotations.SerializedName;

public class MastheadInfo {
    @SerializedName("colorImageId")
    public String colorImageId;


    @SerializedName("height")
    public int height;


    @SerializedName("whiteImageId")
    public String whiteImageId;


    @SerializedName("width")
    public int width;
}
