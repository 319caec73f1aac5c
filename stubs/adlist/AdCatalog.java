/*
 * Stand-in for the maker's catalogue of ads wall entries, which can't be had: a plain list of
 * numbered entries with placeholder icons and links that point only at this machine (localhost).
 * 24 entries are in English, enough that every row of a screen up to about 1500 dp tall gets its
 * own; 4 more are marked Chinese, so the English-only choice leaves them out.
 */
package adlist;

import adslib.AdItem;

import com.norritec.price_tracker.R;

import java.util.ArrayList;
import java.util.List;

/** The catalogue of ads wall entries, each with its language. */
public class AdCatalog {
    public static class Entry {
        public final AdItem item;
        public final String language;

        Entry(AdItem item, String language) {
            this.item = item;
            this.language = language;
        }
    }

    public static final List<Entry> ENTRIES = new ArrayList<Entry>();

    static {
        int[] icons = {R.drawable.ic_ad_red, R.drawable.ic_ad_green, R.drawable.ic_ad_blue, R.drawable.ic_ad_orange};
        for (int i = 1; i <= 28; i++) {
            String language = i <= 24 ? "en" : "zh";
            String name = String.format("app%02d", i);
            ENTRIES.add(new Entry(new AdItem("local.placeholder." + name, "Sample app " + i,
                    "Placeholder entry " + i + " (" + language + ")", icons[i % icons.length],
                    "http://localhost/ads/" + name), language));
        }
    }
}
