/*
 * Holds statistics filled in by its callers and turns them into display strings. Prices are
 * formatted with a chosen number of decimal places in the default locale, and times are formatted
 * as year-month-day dates.
 */
package stats;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The max, average and min price of an item, with the dates of the max and min, as the price
 * chart shows them.
 */
public class PriceStatistics {
    public float avgPrice;
    public double minPrice;
    public double maxPrice;
    public long minPriceTime;
    public long maxPriceTime;
    public long historyCount;

    private static String formatPrice(double price, int digits) {
        // Builds the pattern at run time; for example, 2 digits give "%.2f", so 3.456 shows as
        // "3.46" in an English locale.
        return String.format(Locale.getDefault(), "%." + digits + "f", price);
    }

    private static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    public String formatMaxPrice(int digits) {
        return formatPrice(maxPrice, digits);
    }

    public String formatAvgPrice(int digits) {
        return formatPrice(avgPrice, digits);
    }

    public String formatMinPrice(int digits) {
        return formatPrice(minPrice, digits);
    }

    public String formatMaxPriceDate(Context context) {
        return formatDate(maxPriceTime);
    }

    public String formatMinPriceDate(Context context) {
        return formatDate(minPriceTime);
    }
}
