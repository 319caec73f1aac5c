/*
 * Formats numbers for chart labels using the default locale's decimal separator: formatWithPrefix
 * scales a value into an SI prefix from p to T, and formatFixed prints a set number of decimals
 * without scaling.
 */
package app.chart;

import java.util.Locale;

public abstract class UnitFormatter {

    /**
     * Picks the largest prefix whose threshold the value reaches and scales the value into range,
     * e.g. 1500 with 2 digits gives "1.50k" and 0.0005 with 1 digit gives "500.0μ".
     */
    public static String formatWithPrefix(double value, int numOfDigit) {
        String s_format = "%."+ numOfDigit +"f";
        String s_format_scientific = "%."+ numOfDigit +"e";

        if (value >= 1e12) {
            return String.format(Locale.getDefault(), s_format + "T", value / 1e12);
        } else if (value >= 1e9) {
            return String.format(Locale.getDefault(), s_format + "G", value / 1e9);
        } else if (value >= 1e6) {
            return String.format(Locale.getDefault(), s_format + "M", value / 1e6);
        } else if (value >= 1e3) {
            return String.format(Locale.getDefault(), s_format + "k", value / 1e3);
        } else if (value >= 1) {
            return String.format(Locale.getDefault(), s_format, value);
        } else if (value >= 1e-3) {
            return String.format(Locale.getDefault(), s_format + "m", value * 1e3);
        } else if (value >= 1e-6) {
            return String.format(Locale.getDefault(), s_format + "μ", value * 1e6);
        } else if (value >= 1e-9) {
            return String.format(Locale.getDefault(), s_format + "n", value * 1e9);
        } else if (value >= 1e-12) {
            return String.format(Locale.getDefault(), s_format + "p", value * 1e12);
        } else if (value == 0) {
            return "0";
        } else {
            // Reached by negative values and by values between 0 and 1e-12, e.g. -5 with 2 digits
            // gives "-5.00e+00".
            return String.format(Locale.getDefault(), s_format_scientific,value);
        }
    }

    /**
     * No scaling: 1234.5 with 1 digit gives "1234.5", or "1234,5" under a locale that uses a
     * comma.
     */
    public static String formatFixed(double value, int numOfDigit) {
        String s_format = "%."+ numOfDigit +"f";
        return String.format(Locale.getDefault(), s_format, value);
    }


}
