/*
 * Shows a full-screen wall of ads that are picked from AdsAdapter. onCreate works out how many
 * 65dp rows fit the screen, builds them, fills them once, and starts a Timer that refills them at
 * a fixed interval. A second Timer keeps the close button hidden for a delay and then shows it.
 * Both timers run on their own threads, so they post their work to the UI thread. Intent extras
 * set the delay, the refresh interval, the preferred packages and the English-only filter. The
 * back key's key-down is consumed, so the close image finishing with RESULT_OK is the exit offered
 * here.
 */
package com.norritec.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adslib.AdItem;
import com.norritec.price_tracker.R;

import adlaunch.AdLauncher;
import adlist.AdsAdapter;
import adlist.ColorScheme;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_ads_wall extends Activity {
    Context context = this;
    final String logTag = "ads";
    AdsAdapter adsAdapter;
    ColorScheme colorScheme;

    LinearLayout adContainer;
    LinearLayout[] rows;
    ImageView[] icons;
    TextView[] titles;
    TextView[] subtitles;
    LinearLayout[] textContainers;
    /**
     * This is the number of rows that fit the screen height, capped at one less than the number of
     * ad items.
     */
    int adCount;
    /**
     * It starts as each row's preferred package index, or -1 when there is none. After every fill
     * it holds the index the row is showing, so the next draw for that row can avoid it.
     */
    int[] preferredIndices;
    /**
     * Holds the adapter index that each row shows in the current fill.
     */
    int[] chosenIndices;
    /**
     * This is true only until the first showRandomAds call, and only when preferred packages were
     * passed in.
     */
    boolean usePreferred;
    Animation fadeAnimation;
    Timer refreshTimer;
    RefreshTask refreshTask;
    Timer hideTimer;
    HideTask hideTask;
    LinearLayout closeButtonLayout;
    /**
     * Guards the creation of the refresh timer and its cancellation in onDestroy.
     */
    boolean started = false;

    /**
     * The defaults on this line and the next three are replaced by the matching intent extras when
     * any extras are present.
     */
    int refreshIntervalSeconds = 8;
    int delayCloseSeconds = 4;
    boolean englishOnly = true;
    String[] preferPackages;

    public void OnImageClose_Click(View view) {
        // Replaces the RESULT_CANCELED set in onCreate.
        setResult(Activity.RESULT_OK);
        finish();
    }

    View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout row = (LinearLayout) v;
            // The tag is the adapter index that showRandomAds stored on this row. The bounds check
            // skips any index outside the item list.
            int idx = (int) row.getTag();
            if (idx >= 0 && idx < adsAdapter.items.size()) {
                AdItem item = adsAdapter.items.get(idx);
                AdLauncher.open(context, item.link);
            }
        }
    };

    /**
     * Adds a 15dp spacer, then a 50dp row holding a 44dp icon and a vertical text block with an
     * 18sp bold title and a 14sp subtitle. Together these take 65dp, which is the per-row height
     * onCreate divides by. The texts stay empty until showRandomAds fills them.
     */
    public void buildRow(int idx) {
        int m = dpToPx(15);
        LinearLayout space = new LinearLayout(this);
        space.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, m);
        space.setLayoutParams(lp0);
        adContainer.addView(space);

        m = dpToPx(50);
        rows[idx] = new LinearLayout(this);
        rows[idx].setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, m);
        rows[idx].setLayoutParams(params1);
        int p = dpToPx(8);
        rows[idx].setPadding(p, 0, p, 0);
        rows[idx].setBackgroundColor(Color.TRANSPARENT);
        rows[idx].setOnClickListener(rowClickListener);

        m = dpToPx(44);
        icons[idx] = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(m, m);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        icons[idx].setLayoutParams(iconParams);
        rows[idx].addView(icons[idx]);
        icons[idx].setFocusable(false);


        textContainers[idx] = new LinearLayout(context);
        textContainers[idx].setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mParams.gravity = Gravity.CENTER_VERTICAL;
        textContainers[idx].setLayoutParams(mParams);
        textContainers[idx].setPadding(dpToPx(8), 0, 0, 0);
        rows[idx].addView(textContainers[idx]);
        textContainers[idx].setFocusable(false);

        titles[idx] = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titles[idx].setLayoutParams(titleParams);
        titles[idx].setText("");
        titles[idx].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titles[idx].setTypeface(null, Typeface.BOLD);
        textContainers[idx].addView(titles[idx]);
        titles[idx].setTextColor(colorScheme.textColor());
        titles[idx].setFocusable(false);

        subtitles[idx] = new TextView(context);
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        subtitles[idx].setLayoutParams(subParams);
        subtitles[idx].setText("");
        subtitles[idx].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textContainers[idx].addView(subtitles[idx]);
        subtitles[idx].setTextColor(colorScheme.textColor());
        subtitles[idx].setFocusable(false);


        adContainer.addView(rows[idx]);
    }

    /**
     * Runs on the timer's thread. Its first run reaches hideAds, which cancels this timer, so the
     * task runs only once even though it is scheduled at a fixed rate.
     */
    class HideTask extends TimerTask {
        public void run() {

            runOnUiThread(new Runnable() {  // views may only be touched on the UI thread
                public void run() {
                    hideAds();
                }
            });

        }
    }

    /**
     * Each timer tick redraws every row on the UI thread.
     */
    class RefreshTask extends TimerTask {
        public void run() {

            runOnUiThread(new Runnable() {  // views may only be touched on the UI thread
                public void run() {

                    refreshAds();

                }
            });

        }
    }

    public void hideAds() {
        // Shows the close button, then cancels and clears its own timer and task, which also lets
        // onDestroy skip them.
        closeButtonLayout.setVisibility(View.VISIBLE);
        if (hideTask != null) {
            hideTask.cancel();
        }
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTask = null;
        hideTimer = null;
    }

    /**
     * Converts a length in dp to pixels.
     */
    public int dpToPx(int dp) {
        // For example, 15dp at a density of 2.0 gives 30px, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void findViews() {
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        closeButtonLayout = (LinearLayout) findViewById(R.id.closeButtonLayout);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int action = event.getAction();

        if (action == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // The back key's key-down is consumed here and never reaches the default handling.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Fills every row with a distinct adapter index. On the first pass after onCreate, row i takes
     * preferredIndices[i] for the first min(adCount, preferPackages.length) rows, unless its
     * package was not found. Other rows draw at random.
     */
    public void showRandomAds() {
        // This is the number of ad items, which is the bound for the random draw.
        int pkgCount = adsAdapter.items.size();    //array length
        int r = -1;
        Random generator = new Random(System.currentTimeMillis());   //random seed

        for (int i = 0; i < adCount; i++) {


            if (usePreferred) {
                if (i < Math.min(adCount, preferPackages.length) && preferredIndices[i] != -1) {
                    chosenIndices[i] = preferredIndices[i];
                } else {
                    // Draws again until the index differs from every earlier row in this fill and
                    // from the row's previous index. The cap on adCount makes this end. For
                    // example, with 5 items and 4 rows, row 3 excludes at most 3 earlier picks
                    // plus its previous one, which leaves at least 1.
                    do {
                        r = generator.nextInt(pkgCount);
                        chosenIndices[i] = r;

                        boolean repeat = false;
                        for (int j = 0; j < i; j++) {
                            if (chosenIndices[i] == chosenIndices[j]) {
                                repeat = true;
                            }
                        }

                        // On later fills this holds the index the row showed last time, so a row
                        // never shows the same ad twice in a row.
                        if (preferredIndices[i] == chosenIndices[i]) {
                            repeat = true;
                        }

                        if (repeat) {
                            r = -1;    //don't exit just yet
                        }
                    } while (r == -1);
                }
            } else {
                do {
                    r = generator.nextInt(pkgCount);
                    chosenIndices[i] = r;

                    boolean repeat = false;
                    for (int j = 0; j < i; j++) {
                        if (chosenIndices[i] == chosenIndices[j]) {
                            repeat = true;
                        }
                    }

                    if (preferredIndices[i] == chosenIndices[i]) {
                        repeat = true;
                    }

                    if (repeat) {
                        r = -1;    //don't exit just yet
                    }
                } while (r == -1);
            }

            // Remembers this fill's choice so the next refresh can avoid repeating it.
            preferredIndices[i] = chosenIndices[i];
            // The click listener reads this tag to find the item to open.
            rows[i].setTag(chosenIndices[i]);
        }

        for (int i = 0; i < adCount; i++) {
            AdItem item = adsAdapter.items.get(chosenIndices[i]);
            // Rows stay transparent from buildRow until the first fill colours them.
            rows[i].setBackgroundColor(colorScheme.background());
            icons[i].setImageResource(item.iconRes);
            titles[i].setText(item.title);
            subtitles[i].setText(item.subtitle);
            icons[i].startAnimation(fadeAnimation);
            titles[i].startAnimation(fadeAnimation);
            subtitles[i].startAnimation(fadeAnimation);
        }
        // From here on, every refresh picks all rows at random.
        usePreferred = false;
    }

    public void refreshAds() {
        showRandomAds();
    }

    public int indexOfPackage(String pkg_name) {
        // The loop does not stop at the first match, so when several packages match without regard
        // to case, the last one wins. The result is -1 when nothing matches.
        int idx = -1;

        for (int i = 0; i < adsAdapter.items.size(); i++) {
            AdItem item = adsAdapter.items.get(i);
            if (pkg_name.equalsIgnoreCase(item.packageName)) {
                idx = i;
            }
        }
        return idx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_wall);
        findViews();
        setResult(RESULT_CANCELED);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When there are no extras, or a key is missing, the field default is used, and
            // preferPackages stays null when it has no value.
            delayCloseSeconds = bundle.getInt("DelayCloseButton", 4);
            refreshIntervalSeconds = bundle.getInt("TimerIntervalChange", 8);
            preferPackages = bundle.getStringArray("PreferPackageArray");
            englishOnly = bundle.getBoolean("PackageEnglishOnly", true);
        }
        adsAdapter = new AdsAdapter(englishOnly);
        colorScheme = new ColorScheme(ColorScheme.Palette.LIGHT_GRAY);

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float logicalDensity = getResources().getDisplayMetrics().density;
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float dpWidth = width / logicalDensity;
        float dpHeight = height / logicalDensity;
        Log.v(logTag, "screen size=" + width + " x  " + height + "DP " + dpWidth + " x " + dpHeight);
        // Reserves 32dp and gives each row 65dp. For example, a 640dp-tall screen gives (640 - 32)
        // / 65 = 9.35, which truncates to 9 rows.
        adCount = (int) ((dpHeight - 32) / 65d);
        // Each row needs an entry of its own that also differs from what it showed last time, so
        // there are at most one fewer rows than entries.
        adCount = Math.min(adCount, adsAdapter.items.size() - 1);
        icons = new ImageView[adCount];
        titles = new TextView[adCount];
        subtitles = new TextView[adCount];
        textContainers = new LinearLayout[adCount];
        rows = new LinearLayout[adCount];
        preferredIndices = new int[adCount];
        chosenIndices = new int[adCount];

        if (preferPackages == null) {
            for (int i = 0; i < adCount; i++) {
                preferredIndices[i] = -1;
            }
            usePreferred = false;
        } else {
            // Only the first rows, as many as there are preferred packages, get a preferred slot.
            // The rest are set to -1.
            int prepkg_count = Math.min(adCount, preferPackages.length);
            for (int i = 0; i < adCount; i++) {
                if (i < prepkg_count) {
                    // A package that isn't found leaves the slot at -1, and the row draws at random.
                    int idx = indexOfPackage(preferPackages[i]);
                    preferredIndices[i] = idx;
                } else {
                    preferredIndices[i] = -1;   //fill the empty index with -1
                }
            }
            // This is set even if none of the packages are found. In that case every row draws at
            // random on the first fill.
            usePreferred = true;
        }

        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);

        for (int i = 0; i < adCount; i++) {
            buildRow(i);
        }
        showRandomAds();

        if (started == false) {
            started = true;
            refreshTimer = new Timer();
            refreshTask = new RefreshTask();
            // The first refresh comes one interval after the start, so with the default 8 seconds
            // it fires at 8000 ms and then every 8000 ms.
            refreshTimer.scheduleAtFixedRate(refreshTask, refreshIntervalSeconds * 1000, refreshIntervalSeconds * 1000);
        }

        // A delay of 0 shows the close button at once. Any other delay hides it until HideTask
        // runs after that many seconds.
        if (delayCloseSeconds != 0) {
            closeButtonLayout.setVisibility(View.GONE);
            hideTimer = new Timer();
            hideTask = new HideTask();
            hideTimer.scheduleAtFixedRate(hideTask, delayCloseSeconds * 1000, delayCloseSeconds * 1000);
        } else {
            closeButtonLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh timer is cancelled only if it was started. The hide timer is cancelled only
        // if hideAds has not already cleared it.
        if (started) {
            refreshTimer.cancel();
            refreshTask.cancel();
            started = false;
        }
        if (hideTimer != null) {
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            if (hideTask != null) {
                hideTask.cancel();
            }
        }
    }

}
