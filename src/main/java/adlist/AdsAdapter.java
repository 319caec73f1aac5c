/*
 * Builds the list of ad items for the wall once, at construction, by walking AdCatalog.ENTRIES in
 * order.
 */
package adlist;

import adslib.AdItem;

import java.util.ArrayList;
import java.util.List;

/** The entries the ads wall draws from: the catalogue, or only its English entries. */
public class AdsAdapter {
    public final List<AdItem> items = new ArrayList<AdItem>();

    public AdsAdapter(boolean englishOnly) {
        for (AdCatalog.Entry entry : AdCatalog.ENTRIES) {
            // With englishOnly false every entry passes; with true, only entries whose language
            // equals "en" exactly (case-sensitive) are kept.
            if (!englishOnly || entry.language.equals("en")) {
                items.add(entry.item);
            }
        }
    }
}
