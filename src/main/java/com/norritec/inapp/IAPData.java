/*
 * A mutable product record: price starts empty and is filled later from billing, and buy is set at
 * construction and again whenever DemoData.updatePurchases runs.
 */
package com.norritec.inapp;

/** One in-app product: its label, SKU, the text shown once bought, its price and whether it is bought. */
public class IAPData {
    public String title;
    public String sku;
    public String boughtText;
    public String price = "";
    public boolean buy;

    public IAPData(String title, String sku, String boughtText, boolean buy) {
        this.title = title;
        this.sku = sku;
        this.boughtText = boughtText;
        this.buy = buy;
    }
}
