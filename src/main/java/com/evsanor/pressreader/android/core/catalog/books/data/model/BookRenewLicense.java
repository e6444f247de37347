// BookRenewLicense: the server's answer to a licence renewal.
package com.evsanor.pressreader.android.core.catalog.books.data.model;

public class BookRenewLicense {

    public BookRenewLicenseStatus status;
}
