// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustAdRevenue: ad revenue from one ad source.
package com.adjust.sdk;

public class AdjustAdRevenue {

    public final String source;
    public Double revenue = null;
    public String currency = null;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
