/*
 * Robolectric tests of the selection rectangle's touch handling. Each view gets image bounds of
 * 1000 by 800, a starting selection and a shape code. A down event picks what the drag does: move
 * the whole selection, or resize from an anchor. Shape 1 keeps the selection square and shape 2
 * resizes freely. Move events then change the selection, which is checked as exact rectangles.
 */
package com.norritec.act_item_main;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragRectView2Test {

    private static DragRectView2 view(int shape, Rect selection) {
        DragRectView2 v = new DragRectView2(RuntimeEnvironment.getApplication(), null);
        // Every clamp in these tests is against this 1000 by 800 rectangle.
        v.imageData.bounds = new Rect(0, 0, 1000, 800);
        v.selection = selection;
        v.shape = shape;
        return v;
    }

    private static void touch(DragRectView2 v, int action, int x, int y) {
        // Down time, event time and meta state are all 0; only the action and position matter
        // here.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void dragInsideMovesSelectionAndKeepsItInBounds() {
        DragRectView2 v = view(1, new Rect(100, 100, 400, 400));
        touch(v, MotionEvent.ACTION_DOWN, 200, 200);
        touch(v, MotionEvent.ACTION_MOVE, 230, 190);
        // The finger moved by +30, -10 from 200,200, so every edge shifts by that amount.
        assertEquals(new Rect(130, 90, 430, 390), v.selection);
        touch(v, MotionEvent.ACTION_MOVE, 1230, 90);
        // The move from 230,190 is +1000, -100. The right edge is stopped at 1000, so left is 700;
        // the top would be -10, so it is pinned at 0 and bottom becomes 300.
        assertEquals(new Rect(700, 0, 1000, 300), v.selection);
    }

    @Test
    public void squareAnchorResizesWithinBoundsAndRefusesBelowMinimum() {
        DragRectView2 v = view(1, new Rect(100, 100, 400, 400));
        touch(v, MotionEvent.ACTION_DOWN, 390, 390);
        touch(v, MotionEvent.ACTION_MOVE, 410, 400); // grows by the smaller move
        // The move was +20, +10, and only the smaller 10 is applied to both sides, giving 410 by
        // 410.
        assertEquals(new Rect(100, 100, 410, 410), v.selection);
        touch(v, MotionEvent.ACTION_MOVE, 1500, 1500); // clamped, then made square
        // The point is first clamped to 1000,800. The square side then takes the smaller room, 800
        // - 100 = 700.
        assertEquals(new Rect(100, 100, 800, 800), v.selection);
        touch(v, MotionEvent.ACTION_MOVE, 200, 200); // below minSize: kept
        assertEquals(new Rect(100, 100, 800, 800), v.selection);
    }

    @Test
    public void cornerAnchorResizesFreelyClampedToBoundsAndMinimum() {
        DragRectView2 v = view(2, new Rect(100, 100, 500, 400));
        touch(v, MotionEvent.ACTION_DOWN, 110, 110);
        touch(v, MotionEvent.ACTION_MOVE, 60, 130);
        // The touch at 110,110 grabbed the top-left corner. A move of -50, +20 gives left 50 and
        // top 120, while right and bottom stay put.
        assertEquals(new Rect(50, 120, 500, 400), v.selection);
        touch(v, MotionEvent.ACTION_MOVE, -40, 130);
        // Left would be 0 - 40 + 10 = -40 and is clamped to the bound at 0.
        assertEquals(new Rect(0, 120, 500, 400), v.selection);
        touch(v, MotionEvent.ACTION_MOVE, 440, 330);
        // The corner asked for lies past the minimum, so left and top stop 192 short of the fixed
        // 500,400 corner.
        assertEquals(new Rect(308, 208, 500, 400), v.selection);

        touch(v, MotionEvent.ACTION_DOWN, 900, 700); // outside: later moves ignored
        touch(v, MotionEvent.ACTION_MOVE, 950, 750);
        assertEquals(new Rect(308, 208, 500, 400), v.selection);
    }
}
