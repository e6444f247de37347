// BookPurchaseProduct: a product under which a book can be bought.
package com.evsanor.pressreader.android.core.catalog.books.data.model;

public class BookPurchaseProduct {

    public String id;

    public String title;
}
