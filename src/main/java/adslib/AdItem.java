/*
 * A plain data holder for one ad wall entry with public, mutable fields; the constructor takes the
 * package name first, unlike the field order.
 */
package adslib;

/** One entry of the ads wall: its texts, icon, link and the package it advertises. */
public class AdItem {
    public String title;
    public String subtitle;
    public int iconRes;
    public String link;
    public String packageName;

    public AdItem(String packageName, String title, String subtitle, int iconRes, String link) {
        this.packageName = packageName;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.link = link;
    }
}
