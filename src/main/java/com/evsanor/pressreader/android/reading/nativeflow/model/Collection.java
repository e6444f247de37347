// A collection of articles on the server (id, display name) and the version of the API that serves its items.
package com.evsanor.pressreader.android.reading.nativeflow.model;

public class Collection {
    public String id;
    public String name;
    public int apiVersion;
}
