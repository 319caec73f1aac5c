package app.util;

import java.text.NumberFormat;
import java.text.ParseException;

public abstract class NumberParser {

    /***
     * Common utility to parse a decimal number
     * @param text original text
     * @return resulting decimal number, default if it is fail to parse
     */
    public static double parseDoubleOrDefault(String text, double default_value) {

        // Parsing follows the default locale, so "1,5" can mean 1.5 or 15. It stops at the first
        // invalid character, so "12abc" gives 12.
        NumberFormat nf = NumberFormat.getInstance();
        Number num = null;
        double d = default_value;

        // Only text with no leading number falls back to default_value.
        try {
            num = nf.parse(text);
            d = num.doubleValue();
        } catch (ParseException e) {
        }

        return d;
    }
}
