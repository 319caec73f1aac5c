/*
 * Shows a draggable, resizable selection over an image and draws it as a circle or rectangle with
 * triangular corner handles. A touch-down runs hitTest to pick a handle or the interior. Each move
 * passes the change in pointer position to dragRect (shapes 0 and 1, which resize as a square from
 * the bottom-right corner) or to dragAnchor (shape 2, where each corner resizes on its own). Every
 * path moves or resizes the shared selection rectangle, keeps it within imageData.bounds, and
 * calls invalidate so onDraw repaints it. The selection must be set before any touch or draw,
 * because every method reads its edges.
 */
package com.norritec.act_item_main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.util.DisplayUtil;

public class DragRectView2 extends View {
    private Paint outlinePaint;
    private Paint innerPaint;
    private Paint anchorPaint;//draw anchor point
    private Paint anchorFillPaint;//fill inside the anchor point

    /**
     * Supplies the bounds that the selection is kept within and the minSize that resizing
     * respects; its pixelSize being empty (0×0) suppresses all drawing.
     */
    MyImageData imageData;

    final String tag = "dragrectview2";
    final String debugTag = "dragrectview2";
    final int circleColor = Color.argb(160, 255, 255, 255);
    final int borderColor = Color.argb(160, 192, 192, 192);
    final int anchorColor = Color.argb(160, 192, 32, 32);
    final int anchorFillColor = Color.argb(160, 192, 128, 128);

    /**
     * Handle indices follow the corner order of get_point_from_rect (0 top-left, 1 bottom-left, 2
     * bottom-right, 3 top-right), so one index selects both a corner point and its arrow offsets;
     * 5 means the interior and -1 means nothing was hit.
     */
    final int nullIndex = -1;
    final int anchorIndex0 = 0;
    final int anchorIndex1 = 1;
    final int anchorIndex2 = 2;
    final int anchorIndex3 = 3;
    final int insideIndex = 5;
    /**
     * Current selection in view pixels; dragging either replaces it or changes its edges in place,
     * and onDraw and hitTest read it.
     */
    Rect selection;
    /**
     * Reference point for the next move: dx/dy in onTouchEvent are measured from here, and the
     * 5-pixel threshold in both drag methods compares against it.
     */
    private int lastX = 0, lastY = 0;
    private boolean needsRedraw = false;
    /**
     * Result of the last hitTest on touch-down; it stays set until the next touch-down because
     * other actions are ignored.
     */
    int activeHandle = -1;
    /**
     * Picks both the handle layout and the drag method: 0 and 1 expose only the bottom-right
     * handle, 2 exposes all four corners.
     */
    int shape;
    private float zoom = 1;

    private int pressedIndex = -1;

    // radius
    final int hitRadius = 50;               //if touch, must be inside 50
    // outside + inside  arrow
    final Point[] outerArrowStart = {       //outside start arrow
            new Point(0,  hitRadius), //top-left
            new Point(0, -hitRadius), //bottom-left
            new Point(-hitRadius, 0), //bottom-right
            new Point(-hitRadius, 0)  //top-right
    };
    /**
     * Together with outerArrowStart, these are offsets from each corner that run hitRadius pixels
     * along the corner's two edges toward the rectangle's interior; for top-left, (0,50) and
     * (50,0) mark points 50 px down and 50 px right of the corner.
     */
    final Point[] outerArrowEnd = {         //outside end arrow
            new Point( hitRadius, 0), //top-left
            new Point( hitRadius, 0), //bottom-left
            new Point(0, -hitRadius), //bottom-right
            new Point(0,  hitRadius)  //top-right
    };

    /**
     * Pulls the inner triangle 8 px in from each edge, so it sits inside the outer one and leaves
     * a border of the darker colour.
     */
    final int cornerInset = 8;
    /**
     * Inner triangle offsets: for top-left, the points are (8,42), (8,8) and (42,8), which is the
     * outer triangle shrunk inward by cornerInset.
     */
    final Point[] innerArrowStart = {       //inside start arrow
            new Point( cornerInset, hitRadius-cornerInset), //top-left
            new Point( cornerInset, -hitRadius+cornerInset), //bottom-left
            new Point(-hitRadius+cornerInset, -cornerInset), //bottom-right
            new Point(-hitRadius+cornerInset, cornerInset)  //top-right
    };
    final Point[] innerArrowCenter = {      //inside center arrow
            new Point( cornerInset,  cornerInset), //top-left
            new Point( cornerInset, -cornerInset), //bottom-left
            new Point(-cornerInset, -cornerInset), //bottom-right
            new Point(-cornerInset,  cornerInset)  //top-right
    };
    final Point[] innerArrowEnd = {         //inside end arrow
            new Point( hitRadius-cornerInset,  cornerInset), //top-left
            new Point( hitRadius-cornerInset, -cornerInset), //bottom-left
            new Point(-cornerInset, -hitRadius+cornerInset), //bottom-right
            new Point(-cornerInset,  hitRadius-cornerInset)  //top-right
    };

    /**
     * Display density factor used to multiply stroke widths and inner-border insets, so they keep
     * the same physical size on different screens.
     */
    float scale = 1;
    /**
     * Shared set-up for both constructors: it creates the four paints and a fresh MyImageData
     * whose bounds start as an empty rectangle.
     */
    private void initPaints(Context context) {
        scale = DisplayUtil.getScreenDensity(context);
        outlinePaint = new Paint();
        outlinePaint.setColor(circleColor);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * scale);

        innerPaint = new Paint();
        innerPaint.setColor(borderColor);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(3 * scale);

        anchorPaint = new Paint();
        anchorPaint.setColor(anchorColor);
        anchorPaint.setStyle(Paint.Style.FILL);
        anchorPaint.setStrokeWidth(1);

        anchorFillPaint = new Paint();
        anchorFillPaint.setColor(anchorFillColor);
        anchorFillPaint.setStyle(Paint.Style.FILL);
        anchorFillPaint.setStrokeWidth(1);

        needsRedraw = true;

        imageData = new MyImageData();
    }
    public interface OnUpCallback {
    }

    public void setOnUpCallback(OnUpCallback callback) {

    }

    public DragRectView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }


    public DragRectView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * drag whole rectangle
     * @param x     touch point x
     * @param y     touch point y
     * @param dx    x different with last touch point
     * @param dy    y different with last touch point
     * @param delta delta different with last touch point
     */
    public void dragRect(int x, int y, int dx, int dy, int delta) {
        Rect bounds = imageData.bounds;

        // Moves before any successful touch-down, or after one that missed, do nothing.
        if (activeHandle == nullIndex) {return;}

        if (activeHandle == insideIndex) {
            moveRect(x, y, dx, dy);
            return;
        }

        if (activeHandle == anchorIndex2) {
            // Ignores jitter: a change is applied only once the pointer has moved at least 5 px on
            // either axis from lastX/lastY.
            if (Math.abs(x - lastX) >= 5 || Math.abs(y - lastY) >= 5) {

                // Both right and bottom grow by the same delta (the smaller of dx and dy). The
                // result is kept only if it stays at least minSize on both sides, so a shrink
                // below 192 px is dropped.
                Rect  newRect = new Rect(selection.left, selection.top, selection.right + delta, selection.bottom + delta);
                if (newRect.width() >= imageData.minSize && newRect.height() >= imageData.minSize) {
                    selection = new Rect(newRect.left, newRect.top, newRect.right, newRect.bottom);
                }

                // limit in bounder
                selection.right = Math.min(selection.right, bounds.right);
                // Clamping to bounds happens before squaring, so the square is trimmed to the
                // shorter clamped side. For example, 300 wide by 250 tall becomes 250×250 by
                // pulling right in.
                selection.bottom = Math.min(selection.bottom, bounds.bottom);
                selection.top = Math.max(selection.top, bounds.top);
                selection.left = Math.max(selection.left, bounds.left);

                // square(w=h)
                if (selection.width() > selection.height())
                    selection.right = selection.left + selection.height();
                else
                    selection.bottom = selection.top + selection.width();
                needsRedraw = true;
                invalidate();
                // Unlike moveRect, this stores the corner rather than the touch point, so the next
                // dx/dy is the offset between the pointer and the corner. For example, with the
                // corner at (300,300) and a touch at (310,320), delta is 10.
                lastX = selection.right;
                lastY = selection.bottom;
            }
        }
    }

    /**
     *  draw the anchor
     * @param canvas
     * @param anchorIndex     anchor index from 0 to 3
     * @param pts           rectangle point
     */
    public void drawAnchor(Canvas canvas, int anchorIndex, Point[] pts) {

        // Draws two closed triangles at one corner: a darker one with legs of hitRadius and a
        // lighter one inset inside it, both filled. The single Path is reset before each, so the
        // shapes never join.
        Path path = new Path();
        /*
        add arrow to touch point.
        moveTo, and then  lineto out point.x + arrow point  (this is END_LINE)
        lineTo touch point (TOUCH)
        lineTo out point.x + arrow point  (this is END_LINE)

        innerArrowStart  -   inside the corner 8 pixels
        innerArrowEnd    -   inside the corner = START + 34 pixels

        outerArrowStart  -   out of the corner 50 pixels
        outerArrowEnd    -   out of the corner = START + 50 pixels
         */

        // outer arrow, anchor color
        path.reset();
        // Outline of the outer triangle: start on one edge, go to the corner, go to the point on
        // the other edge, then return to the start to close it. For top-left at (100,100), this is
        // (100,150) → (100,100) → (150,100).
        path.moveTo(pts[anchorIndex].x + outerArrowStart[anchorIndex].x, pts[anchorIndex].y + outerArrowStart[anchorIndex].y);
        path.lineTo(pts[anchorIndex].x, pts[anchorIndex].y);
        path.lineTo(pts[anchorIndex].x + outerArrowEnd[anchorIndex].x, pts[anchorIndex].y + outerArrowEnd[anchorIndex].y);
        path.lineTo(pts[anchorIndex].x + outerArrowStart[anchorIndex].x, pts[anchorIndex].y + outerArrowStart[anchorIndex].y);
        canvas.drawPath(path, anchorPaint);

        // inner arrow, fill color
        path.reset();
        // The same three-point walk, but using the inset offsets, so for top-left at (100,100) it
        // goes (108,142) → (108,108) → (142,108).
        path.moveTo(pts[anchorIndex].x + innerArrowStart[anchorIndex].x, pts[anchorIndex].y + innerArrowStart[anchorIndex].y);
        path.lineTo(pts[anchorIndex].x + innerArrowCenter[anchorIndex].x, pts[anchorIndex].y + innerArrowCenter[anchorIndex].y);
        path.lineTo(pts[anchorIndex].x + innerArrowEnd[anchorIndex].x, pts[anchorIndex].y + innerArrowEnd[anchorIndex].y);
        path.lineTo(pts[anchorIndex].x + innerArrowStart[anchorIndex].x, pts[anchorIndex].y + innerArrowStart[anchorIndex].y);
        canvas.drawPath(path, anchorFillPaint);
    }

    /**
     * limit the minmum size
     * @param r
     * @param actionBarIndex
     * @return
     */
    public Rect clampMinSize(Rect r, int actionBarIndex) {
        // Works on a copy and returns it, leaving r unchanged. The edge that moves is the one
        // owned by the dragged corner, so the opposite corner stays fixed.
        Rect out = new Rect(r.left, r.top, r.right, r.bottom);

        // Left-side corners (0, 1) push the left edge out, and right-side corners (2, 3) push the
        // right edge out. For example, with minSize 192 and right at 400, dragging corner 0 to a
        // width of 150 gives left = 208.
        if (r.width() < imageData.minSize) {
            switch (actionBarIndex) {
                case anchorIndex0:
                    out.left = out.right - imageData.minSize;
                    break;
                case anchorIndex1:
                    out.left = out.right - imageData.minSize;
                    break;
                case anchorIndex2:
                    out.right = out.left + imageData.minSize;
                    break;
                case anchorIndex3:
                    out.right = out.left + imageData.minSize;
                    break;
            }
        }
        // Top corners (0, 3) move the top edge up, and bottom corners (1, 2) move the bottom edge
        // down, until the height is minSize.
        if (r.height() < imageData.minSize) {
            switch (actionBarIndex) {
                case anchorIndex0:
                    out.top = out.bottom - imageData.minSize;
                    break;
                case anchorIndex1:
                    out.bottom = out.top + imageData.minSize;
                    break;
                case anchorIndex2:
                    out.bottom = out.top + imageData.minSize;
                    break;
                case anchorIndex3:
                    out.top = out.bottom - imageData.minSize;
                    break;
            }
        }
        return out;
    }

    /**
     * get the action bar hit. Bar 0,1,2 and 3 = 0,1,2,3
     * if not bar , but is inside the rect, return 5
     *
     * @param x     x corrdinate
     * @param y     y corrdinate
     * @return
     */
    public int hitTest(int x, int y) {
        // Corners are tested as squares of half-side hitRadius rather than circles. For shape 2, a
        // later corner overrides an earlier one when a small rectangle makes the zones overlap.
        int hit = -1;
        Point[] c = get_point_from_rect();
        switch (shape) {
            case 0:     //circular
            case 1:     //rect
                // Single-handle shapes can only be resized from the bottom-right corner.
                int index = 2;
                if ((Math.abs(x - c[index].x) < hitRadius) && ((Math.abs(y - c[index].y) < hitRadius)))
                    hit = index;
                break;
            case 2:     //rect, four anchors
                for (int i = 0; i < 4; i++) {
                    if ((Math.abs(x - c[i].x) < hitRadius) && ((Math.abs(y - c[i].y) < hitRadius))) {
                        hit = i;
                    }
                }
                break;
        }
        // The interior counts only if no handle was hit. The edges are inclusive, so a touch
        // exactly on the border moves the rectangle.
        if ( (hit==-1) && (x>= c[0].x) && (x<= c[2].x) && (y>= c[0].y) && ( y<= c[2].y))        //inside
            hit = insideIndex;
        return hit;
    }

    /**
     * move the rect
     * @param x
     * @param y
     * @param dx
     * @param dy
     */
    public void moveRect(int x, int y, int dx, int dy) {
        Log.d(debugTag, String.format("MOVE : x=%d, y=%d, %s", x, y , "inside" ));
        // Shifts all four edges by the same amount, so the size stays the same; keepInside then
        // pushes it back if it left the bounds.
        selection = new Rect(selection.left + dx, selection.top + dy, selection.right + dx, selection.bottom + dy);
        keepInside();

        needsRedraw = true;
        invalidate();

        // Stores the touch point itself, so each move's dx/dy is measured from the previous touch.
        lastX = x;
        lastY = y;
    }



    /**
     * expand and shrink to meet the anchor
     * @param x     touch x coordiante
     * @param y     touch y coordiante
     * @param dx    x difference from last touch point
     * @param dy
     * @param delta
     */
    public void dragAnchor(int x, int y, int dx, int dy, int delta) {

        // Shape 2's resize path, where each corner moves only its own two edges.
        if (activeHandle == nullIndex) {return;}

        // This does not return, but insideIndex falls outside the 0–3 range tested below, so only
        // the move is applied.
        if (activeHandle == insideIndex) {
            moveRect(x, y, dx, dy);
        }

        // Holds the edge changes for each corner. For example, corner 1 (bottom-left) shifts left
        // by dx and bottom by dy, while top and right stay put.
        Rect[] offsets = {
                new Rect(dx, dy, 0, 0),
                new Rect(dx, 0, 0, dy),
                new Rect(0, 0, dx, dy),
                new Rect(0, dy, dx, 0)
        };
        if ((activeHandle >= anchorIndex0) && (activeHandle <= anchorIndex3)) {

            Rect bounds = imageData.bounds;

            // The same 5-pixel jitter filter as dragRect, measured from the last accepted touch.
            if (Math.abs(x - lastX) >= 5 || Math.abs(y - lastY) >= 5) {
                Rect nRect = new Rect(
                        selection.left + offsets[activeHandle].left, selection.top + offsets[activeHandle].top,
                        selection.right + offsets[activeHandle].right, selection.bottom + offsets[activeHandle].bottom);
                selection = nRect;


                // limit r in bounder
                selection.bottom = Math.min(selection.bottom, bounds.bottom);
                selection.right = Math.min(selection.right, bounds.right);
                selection.top = Math.max(selection.top, bounds.top);
                selection.left = Math.max(selection.left, bounds.left);

                // The minimum size is enforced after the bound clamp, growing away from the fixed
                // opposite corner.
                selection = clampMinSize(selection, activeHandle);

                needsRedraw = true;
                invalidate();

                lastX = x;
                lastY = y;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returns true for every event so that the view keeps receiving the rest of the gesture.
        // Only DOWN and MOVE are handled; UP and cancel change nothing.
        int action = e.getActionMasked();
        int x = 0, y = 0, dx, dy, delta;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                x = (int) e.getX();
                y = (int) e.getY();
                dx = x - lastX;
                dy = y - lastY;
                // The smaller signed change is used so that the square resize grows or shrinks
                // evenly on both axes.
                delta = Math.min(dx, dy);
                switch (shape) {
                    case 0:     //circular
                    case 1:     //rect
                        dragRect(x, y, dx, dy, delta);
                        break;
                    case 2:     //rect, four anchors
                        dragAnchor(x, y, dx,  dy, delta);
                        break;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                x = (int) e.getX();
                y = (int) e.getY();

                // A touch-down sets the reference point only on a hit, so moves after a miss are
                // ignored by both drag methods.
                activeHandle = hitTest(x, y);
                if (activeHandle != nullIndex) {
                    lastX = (int) e.getX();
                    lastY = (int) e.getY();
                    Log.d(debugTag, String.format("DOWN : x=%d, y=%d, %s", lastX, lastY , (activeHandle==anchorIndex2)?"anchor":"inside" ));
                } else {
                    Log.d(debugTag, String.format("DOWN : x=%d, y=%d, %s", lastX, lastY , "ignore" ));
                }
                break;
        }
        return true;
    }

    /**
     * get point from rectangle. start with top-left, bottom-left, bottom-right and top-right
     *
     * @return
     */
    public Point[] get_point_from_rect() {
        // A new array is built on each call from the current selection, so callers may change it
        // freely.
        Point[] c = {
                new Point(selection.left, selection.top),           //0:top-left
                new Point(selection.left, selection.bottom),        //1:bottom-left
                new Point(selection.right, selection.bottom),       //2:bottom-right
                new Point(selection.right, selection.top)           //3:top-right
        };
        return c;
    }

    /**
     * Public alias that returns the same corner array as get_point_from_rect.
     */
    public Point[] get_points(){
        return get_point_from_rect();
    }

    /**
     * move to the inside of the bounder .
     */
    public void keepInside() {
        // Moves the selection back within bounds by recentring it half a width or height from the
        // violated edge. For example, with bounds.right at 1000 and a selection spanning 900–1100,
        // it becomes 800–1000. Integer halving drops one pixel from odd sizes.
        Rect bounds = imageData.bounds;
        int w, h;
        w = selection.width() / 2;
        h = selection.height() / 2;

        Point moveP = new Point(0, 0);

        // Right and bottom are checked first, then left and top, so a selection wider than the
        // bounds ends up aligned to the left or top edge.
        if (selection.right > bounds.right) {
            moveP.x = bounds.right - w;
            selection.left = moveP.x - w;
            selection.right = moveP.x + w;
        }

        if (selection.bottom > bounds.bottom) {
            moveP.y = bounds.bottom - h;
            selection.top = moveP.y - h;
            selection.bottom = moveP.y + h;
        }
        if (selection.left < bounds.left) {
            moveP.x = bounds.left + w;
            selection.left = moveP.x - w;
            selection.right = moveP.x + w;
        }

        if (selection.top < bounds.top) {
            moveP.y = bounds.top + h;
            selection.top = moveP.y - h;
            selection.bottom = moveP.y + h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // needsRedraw is set during initialisation and by every drag, so drawing happens once the
        // selection has been changed.
        if (!needsRedraw) {return;}
        // Nothing is drawn until the image's pixel size has been set to something other than 0×0.
        if (imageData.pixelSize.isEmpty()) {return;}

        Point[] c = get_point_from_rect();
        switch (shape) {
            case 0:     //circular
            {
                int w;
                // The circle is inscribed using half the selection's width, with a single handle
                // at the bottom-right corner of the selection rectangle.
                w = selection.width() / 2;

                canvas.drawCircle(selection.centerX(), selection.centerY(),w, outlinePaint);               //circle border    because w
                // The inner ring is 3·scale px smaller, matching the stroke width, so the two
                // rings sit side by side.
                canvas.drawCircle(selection.centerX(), selection.centerY(), (w -  (3 * scale)), innerPaint);  //circle border    because w-3
                drawAnchor(canvas, 2, c);
                Log.d(debugTag, String.format("onDraw: %d,%d,%d,%d", selection.left, selection.top, selection.right, selection.bottom));
            }
            break;
            case 1:     //rectangle
                // The inner grey rectangle is inset by the stroke width, giving a two-tone border.
                canvas.drawRect(selection, outlinePaint);               //outer border
                canvas.drawRect(    //inner border
                        new Rect(
                                selection.left + (int) (3 * scale), selection.top + (int) (3 * scale),
                                selection.right - (int) (3 * scale), selection.bottom - (int) (3 * scale)),
                        innerPaint);  //gray border color
                drawAnchor(canvas, 2, c);
                break;
            case 2:     //rectangle
                canvas.drawRect(selection, outlinePaint);               //outer border
                canvas.drawRect(    //inner border
                        new Rect(
                                selection.left + (int) (3 * scale), selection.top + (int) (3 * scale),
                                selection.right - (int) (3 * scale), selection.bottom - (int) (3 * scale)),
                        innerPaint);  //gray border color
                // Draws all four corner handles, matching the corners that hitTest accepts for
                // this shape.
                for (int i = 0; i < 4; i++) {
                    drawAnchor(canvas, i, c);
                }
                break;
        }

    }

}
