/*
 * Robolectric tests of the full-screen ad wall. The screen is set up from intent extras: preferred
 * packages, a close-button delay and a reshuffle interval. Rows come from adsAdapter.items, and
 * each row's tag is its index into that list. The wall runs real java.util.Timers, so the timed
 * tests sleep in real time and then idle the main looper. The activity is destroyed after every
 * test.
 */
package com.norritec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import adslib.AdItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Activity_ads_wallTest {
    /**
     * The latest controller is kept so tearDown can destroy the activity each test launched.
     */
    private ActivityController<Activity_ads_wall> controller;

    private Activity_ads_wall launch(Intent intent) {
        controller = Robolectric.buildActivity(Activity_ads_wall.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** The wall's timers are real java.util.Timers: let real time pass, then run what they posted. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This gives up to 100 rounds of a 50 ms real sleep plus 50 ms of looper time, so about
        // five seconds before the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void fillsEveryRowOfATallScreenWithDistinctEntriesPreferredFirst() {
        Activity_ads_wall a = launch(new Intent().putExtra("PreferPackageArray",
                new String[]{"LOCAL.PLACEHOLDER.APP07"}).putExtra("DelayCloseButton", 0));
        assertTrue(a.adCount >= 17);
        Set<CharSequence> titles = new HashSet<>();
        for (int i = 0; i < a.adCount; i++) {
            // A row's tag is an int index into adsAdapter.items, and each title must match the
            // entry at that index.
            AdItem item = a.adsAdapter.items.get((int) a.rows[i].getTag());
            assertEquals(item.title, a.titles[i].getText().toString());
            titles.add(a.titles[i].getText());
        }
        // A set of titles as large as the row count means no entry is shown twice.
        assertEquals(a.adCount, titles.size());
        // The preferred package's entry takes the first row.
        assertEquals("Sample app 7", a.titles[0].getText().toString());
        // A delay of 0 makes the close button visible at once.
        assertEquals(View.VISIBLE, a.closeButtonLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void screenTallerThanTheCatalogueGetsOneRowFewerThanItsEntries() {
        Activity_ads_wall a = launch(new Intent());
        // On a screen taller than the catalogue, the row count stops at one fewer than the number
        // of entries.
        assertEquals(a.adsAdapter.items.size() - 1, a.adCount);
        // A manual refresh must still give every row a different entry.
        a.refreshAds();
        Set<Object> tags = new HashSet<>();
        for (int i = 0; i < a.adCount; i++) {
            tags.add(a.rows[i].getTag());
        }
        assertEquals(a.adCount, tags.size());
    }

    @Test
    public void reshufflesEveryRowOnItsTimer() throws InterruptedException {
        // An interval of 1 makes the reshuffle timer fire quickly enough for waitFor.
        Activity_ads_wall a = launch(new Intent().putExtra("TimerIntervalChange", 1));
        int[] before = new int[a.adCount];
        for (int i = 0; i < a.adCount; i++) {
            before[i] = (int) a.rows[i].getTag();
        }
        // Waiting only on row 0 is enough; after that change, every row must hold a new entry and
        // they must still all differ.
        waitFor(() -> (int) a.rows[0].getTag() != before[0]);
        Set<Object> tags = new HashSet<>();
        for (int i = 0; i < a.adCount; i++) {
            assertTrue(before[i] != (int) a.rows[i].getTag());
            tags.add(a.rows[i].getTag());
        }
        assertEquals(a.adCount, tags.size());
    }

    @Test
    public void closeButtonShowsAfterItsDelayAndClosesWithOk() throws InterruptedException {
        Activity_ads_wall a = launch(new Intent().putExtra("DelayCloseButton", 1));
        // With a delay of 1 the close button starts hidden.
        assertEquals(View.GONE, a.closeButtonLayout.getVisibility());
        waitFor(() -> a.closeButtonLayout.getVisibility() == View.VISIBLE);
        a.closeButtonLayout.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void backIsSwallowed() {
        Activity_ads_wall a = launch(new Intent());
        // A true return means the back key-down was consumed. The key-up is then sent too, and the
        // screen still must not finish.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
    }

    @Test
    public void tappingARowOpensItsEntrysLink() {
        Activity_ads_wall a = launch(new Intent());
        a.rows[2].performClick();
        AdItem item = a.adsAdapter.items.get((int) a.rows[2].getTag());
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(item.link, opened.getDataString());
        assertTrue(item.link.startsWith("http://localhost/"));
    }
}
