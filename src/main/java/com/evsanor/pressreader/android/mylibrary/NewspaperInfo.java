// A newspaper of the library as its thumbnails show it: its title id (cid) on the image server.
package com.evsanor.pressreader.android.mylibrary;

public class NewspaperInfo {
    public String cid;
}
