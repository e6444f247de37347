package com.evsanor.pressreader.android.core.catalog;

import java.util.Date;

/**
 * One issue date of a publication as the server lists it, with the issue's expunge key and version.
 */
public class IssueDateInfo {

    public Date date;

    public String expunge;

    public int issueVersion;

    public String cid;
}
