package com.evsanor.pressreader.android.core.catalog.books.data.model;

import com.google.gson.annotations.SerializedName;

import enums.EntryList;
import enums.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Gson reads and writes these constants by their SerializedName strings. Java names may change,
 * but those strings must stay the same for existing JSON.
 */
public enum BookRenewLicenseStatus {
    @SerializedName("Unchanged")
    UNCHANGED,
    @SerializedName("Renewed")
    RENEWED,
    @SerializedName("GracePeriodAdded")
    GRACE_PERIOD_ADDED,
    @SerializedName("PurchaseRequired")
    PURCHASE_REQUIRED;

    private static final EntryList<BookRenewLicenseStatus> entries = EnumEntriesFactory.create(values());

    @NotNull
    public static EntryList<BookRenewLicenseStatus> getEntries() {
        return entries;
    }
}
