/*
 * Lists the outcomes of a book license renewal, with Gson mapping each constant from its
 * PascalCase JSON name, and exposes the constants as a Kotlin EnumEntries list.
 */
package com.evsanor.pressreader.android.core.catalog.books.data.model;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BookRenewLicenseStatus {
    @SerializedName("Unchanged")
    UNCHANGED,
    @SerializedName("Renewed")
    RENEWED,
    @SerializedName("GracePeriodAdded")
    GRACE_PERIOD_ADDED,
    @SerializedName("PurchaseRequired")
    PURCHASE_REQUIRED;

    /**
     * Built once at class initialisation, so getEntries returns the same list on every call.
     */
    private static final EnumEntries<BookRenewLicenseStatus> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BookRenewLicenseStatus> getEntries() {
        return entries;
    }
}
