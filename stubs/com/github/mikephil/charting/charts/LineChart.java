/*
 * Draws line data sets by hand in onDraw and answers a lifted finger with the nearest point, in a
 * much smaller way than MPAndroidChart. There is no drag or pinch zoom, no grid lines and no
 * description text, and the x axis sits below the plot, where the library puts it on top by
 * default.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

/**
 * Stand-in for the MPAndroidChart chart library, which no registry here serves: a View that draws
 * its line data sets in onDraw, clipped to the x axis range, with x labels from the axis
 * formatter, y labels on the enabled sides, and reports a tapped point to its selection listener.
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final ComponentBase axisLeft = new ComponentBase();
    private final ComponentBase axisRight = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    /**
     * Starts true here, while MPAndroidChart leaves the grid background off until
     * setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean drawBorders = false;
    private float borderWidth = 1f;
    private int borderColor = Color.BLACK;
    private final float[] extraOffsets = new float[4];
    private OnChartValueSelectedListener listener;
    private Highlight highlight;

    // content area and ranges of the last layout, used to map values to pixels and back
    private final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
    }

    public void setDrawGridBackground(boolean draw) {
        this.drawGridBackground = draw;
    }

    public void setDrawBorders(boolean draw) {
        this.drawBorders = draw;
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getAxisLeft() {
        return axisLeft;
    }

    public ComponentBase getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** Extra space around the chart in dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static String defaultLabel(float value) {
        return new DecimalFormat("0.##").format(value);
    }

    private String xLabel(float value) {
        return xAxis.formatter != null ? xAxis.formatter.getFormattedValue(value) : defaultLabel(value);
    }

    private Paint textPaint(ComponentBase part) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(part.textColor);
        p.setTextSize(dp(part.textSize));
        return p;
    }

    /** Works out the value ranges and the content area; false when there is nothing to draw. */
    private boolean layoutChart() {
        boolean any = false;
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        if (data == null) return false;
        for (LineDataSet set : data.dataSets) {
            for (Entry e : set.entries) {
                any = true;
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (!any) return false;
        xMin = Float.isNaN(xAxis.min) ? dxMin : xAxis.min;
        xMax = Float.isNaN(xAxis.max) ? dxMax : xAxis.max;
        if (xMax <= xMin) {
            xMin -= 1;
            xMax += 1;
        }
        if (yMax <= yMin) {
            yMin -= 1;
            yMax += 1;
        }

        Paint yText = textPaint(axisLeft);
        float yLabelWidth = 0;
        for (int k = 0; k < 6; k++) {
            yLabelWidth = Math.max(yLabelWidth, yText.measureText(defaultLabel(yMin + (yMax - yMin) * k / 5)) + dp(4));
        }
        Paint xText = textPaint(xAxis);
        content.set(dp(extraOffsets[0]) + (axisLeft.enabled ? yLabelWidth : 0),
                dp(extraOffsets[1]) + dp(8),
                getWidth() - dp(extraOffsets[2]) - (axisRight.enabled ? yLabelWidth : 0) - dp(8),
                getHeight() - dp(extraOffsets[3]) - (xAxis.enabled ? xText.getTextSize() + dp(4) : 0));
        return content.width() > 0 && content.height() > 0;
    }

    private float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no entries nothing is drawn here, while MPAndroidChart shows its no-data
        // text when data is unset.
        if (!layoutChart()) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(dp(borderWidth));
            canvas.drawRect(content, paint);
        }

        // axis labels
        if (xAxis.enabled) {
            Paint text = textPaint(xAxis);
            text.setTextAlign(Paint.Align.CENTER);
            int count = Math.max(xAxis.labelCount, 2);
            float end = -Float.MAX_VALUE;
            for (int k = 0; k < count; k++) {
                float x = xMin + (xMax - xMin) * k / (count - 1);
                String label = xLabel(x);
                float half = text.measureText(label) / 2;
                // kept inside the view, and left out where it would overlap the one before
                float px = Math.min(Math.max(toPixelX(x), half), getWidth() - half);
                if (px - half < end) continue;
                canvas.drawText(label, px, content.bottom + text.getTextSize() + dp(2), text);
                end = px + half + dp(4);
            }
        }
        // Six y labels split the data's own min to max evenly, in the default format, with none of
        // the library's rounded steps, value formatters or 10% headroom: y from 0 to 10 gives 0,
        // 2, 4, 6, 8 and 10.
        for (int k = 0; k < 6; k++) {
            float y = yMin + (yMax - yMin) * k / 5;
            if (axisLeft.enabled) {
                Paint text = textPaint(axisLeft);
                text.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(defaultLabel(y), content.left - dp(2), toPixelY(y) + text.getTextSize() / 3, text);
            }
            if (axisRight.enabled) {
                Paint text = textPaint(axisRight);
                canvas.drawText(defaultLabel(y), content.right + dp(2), toPixelY(y) + text.getTextSize() / 3, text);
            }
        }

        // the lines, inside the axis range only (with room for the circles at its ends)
        canvas.save();
        canvas.clipRect(content.left - dp(8), 0, content.right + dp(8), content.bottom);
        for (int s = 0; s < data.dataSets.size(); s++) {
            LineDataSet set = data.dataSets.get(s);
            Path path = new Path();
            for (int k = 0; k < set.entries.size(); k++) {
                Entry e = set.entries.get(k);
                if (k == 0) {
                    path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                } else {
                    path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(dp(set.lineWidth));
            canvas.drawPath(path, paint);

            Paint valueText = new Paint(Paint.ANTI_ALIAS_FLAG);
            valueText.setColor(set.valueTextColor);
            valueText.setTextSize(dp(set.valueTextSize));
            valueText.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.entries) {
                float px = toPixelX(e.getX()), py = toPixelY(e.getY());
                if (set.drawCircles) {
                    paint.setColor(set.circleColor);
                    canvas.drawCircle(px, py, dp(set.circleRadius), paint);
                    paint.setColor(set.circleHoleColor);
                    canvas.drawCircle(px, py, dp(set.circleRadius) / 2, paint);
                }
                if (set.drawValues) {
                    canvas.drawText(defaultLabel(e.getY()), px, py - dp(set.circleRadius) - dp(2), valueText);
                }
            }
            if (highlight != null && highlight.dataSetIndex == s) {
                paint.setColor(set.highlightColor);
                paint.setStrokeWidth(dp(set.highlightLineWidth));
                canvas.drawLine(toPixelX(highlight.x), content.top, toPixelX(highlight.x), content.bottom, paint);
                canvas.drawLine(content.left, toPixelY(highlight.y), content.right, toPixelY(highlight.y), paint);
            }
        }
        canvas.restore();

        // The legend goes inside the top left of the plot here, while MPAndroidChart places it
        // below the chart by default.
        if (legend.enabled) {
            Paint text = textPaint(legend);
            float left = content.left + dp(4);
            for (LineDataSet set : data.dataSets) {
                if (set.label == null || set.label.length() == 0) continue;
                paint.setColor(set.color);
                canvas.drawRect(left, content.top + dp(2), left + dp(8), content.top + dp(10), paint);
                canvas.drawText(set.label, left + dp(12), content.top + dp(10), text);
                left += dp(20) + text.measureText(set.label);
            }
        }
    }

    /** A tap picks the nearest point of a set that allows highlighting, within 40dp. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled and every event is consumed, so drags and pinches do nothing
        // here, unlike MPAndroidChart's zoom and pan.
        if (event.getAction() != MotionEvent.ACTION_UP || !layoutChart()) return true;
        Entry best = null;
        int bestSet = -1;
        float bestDistance = dp(40);
        for (int s = 0; s < data.dataSets.size(); s++) {
            LineDataSet set = data.dataSets.get(s);
            if (!set.highlightEnabled) continue;
            for (Entry e : set.entries) {
                float distance = (float) Math.hypot(toPixelX(e.getX()) - event.getX(), toPixelY(e.getY()) - event.getY());
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        highlight = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        if (listener != null) {
            if (best != null) {
                listener.onValueSelected(best, highlight);
            } else {
                listener.onNothingSelected();
            }
        }
        invalidate();
        return true;
    }
}
