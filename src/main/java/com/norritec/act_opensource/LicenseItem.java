/*
 * A plain holder pairing a library name with the asset page showing its licence; it has no logic.
 */
package com.norritec.act_opensource;

/**
 * One row of the licence list: the library name and its page under assets.
 */
public class LicenseItem {
    public String title;
    public String asset_html;

    public LicenseItem(String title, String asset_html) {
        this.title = title;
        this.asset_html = asset_html;
    }
}
