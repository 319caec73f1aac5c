/*
 * On creation, shows the app name in the title and in tv_appname, and the versionName from the
 * package manager in tv_version.
 */
package com.norritec.act_about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.R;

/** The about screen: the app's name and version. */
public class Activity_about extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(getString(R.string.app_name));

        // Stays empty if the package lookup fails; the stack trace is printed and the screen still
        // opens.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_appname)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.tv_version)).setText(version);
    }
}
