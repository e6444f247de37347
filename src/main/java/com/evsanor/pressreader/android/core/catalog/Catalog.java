// Catalog: a service catalogue the titles view is asked of, by its server URL.
package com.evsanor.pressreader.android.core.catalog;

public class Catalog {

    /**
     * Where the catalogue's XML commands are sent.
     */
    public String url;
}
