// HotSpotInfo: a hot spot found by the search: an article's title and the publication it appears in.
package com.evsanor.pressreader.android.core.mirovik.model;

public class HotSpotInfo {
    public String title;
    public String cid;
}
