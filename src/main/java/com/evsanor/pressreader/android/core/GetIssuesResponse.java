// GetIssuesResponse: a publication's issues as the back end lists them for a service (the get-issues reply).
package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.ArrayList;
import java.util.Date;

import app.inject.AppContext;

public class GetIssuesResponse implements Parcelable {

    public String cid;

    public String title;

    /**
     * The service that listed the issues; parcelled by name and looked up again on reading.
     */
    public Service service;

    /**
     * Newest first, as the server lists them.
     */
    public final ArrayList<IssueDateInfo> issues = new ArrayList<>();

    /**
     * The reply's purchase attributes (product-id, price, price-currency); empty when it has none.
     */
    public final java.util.HashMap<String, String> properties = new java.util.HashMap<>();

    public GetIssuesResponse() {
    }

    public String productId() {
        return properties.get("product-id");
    }

    /**
     * The single-issue price, 0 when the reply has none.
     */
    public double price() {
        try {
            return Double.parseDouble(properties.get("price"));
        } catch (NullPointerException | NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * The single issue as a store product (no bundle), when the reply names one.
     */
    public java.util.List<com.evsanor.pressreader.android.iap.IapProduct> getProducts() {
        String productId = productId();
        if (productId == null) {
            return new ArrayList<>();
        }
        ArrayList<com.evsanor.pressreader.android.iap.IapProduct> products = new ArrayList<>();
        products.add(new com.evsanor.pressreader.android.iap.IapProduct(productId, title, false, price(), properties.get("price-currency"), null));
        return products;
    }

    /**
     * Keeps the store's formatted price of the single issue, when the store knows its product.
     */
    public void updateProductDetails(java.util.Map<String, com.android.billingclient.api.ProductDetails> details) {
        com.android.billingclient.api.ProductDetails product = details.get(productId());
        if (product != null && product.getOneTimePurchaseOfferDetails() != null) {
            properties.put("formatted-price", product.getOneTimePurchaseOfferDetails().getFormattedPrice());
        }
    }

    public String getCid() {
        return cid;
    }

    public String title() {
        return title;
    }

    /**
     * The date of the latest issue, or null when there is none.
     */
    public Date getIssueDate() {
        return issues.isEmpty() ? null : issues.get(0).date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(cid);
        dest.writeString(title);
        dest.writeString(service == null ? null : service.name);
        dest.writeInt(issues.size());
        for (final IssueDateInfo issue : issues) {
            dest.writeLong(issue.date == null ? -1L : issue.date.getTime());
            dest.writeString(issue.expunge);
            dest.writeInt(issue.issueVersion);
            dest.writeString(issue.cid);
        }
    }

    public static final Creator<GetIssuesResponse> CREATOR = new Creator<GetIssuesResponse>() {
        @Override
        public GetIssuesResponse createFromParcel(final Parcel in) {
            final GetIssuesResponse response = new GetIssuesResponse();
            response.cid = in.readString();
            response.title = in.readString();
            response.service = AppContext.get().getServiceManager().getService(in.readString());
            for (int i = in.readInt(); i > 0; i--) {
                final IssueDateInfo issue = new IssueDateInfo();
                final long time = in.readLong();
                issue.date = time == -1L ? null : new Date(time);
                issue.expunge = in.readString();
                issue.issueVersion = in.readInt();
                issue.cid = in.readString();
                response.issues.add(issue);
            }
            return response;
        }

        @Override
        public GetIssuesResponse[] newArray(final int size) {
            return new GetIssuesResponse[size];
        }
    };
}
