package app.view;

import base.ViewBase;

public abstract class ViewScaler extends ViewBase
{
    /**
     * 1 - cos45 is about 0.293, so the inset is about 0.293 * ratio; ratio 10 adds about 2.93.
     */
    static final double cos45 = Math.cos(Math.toRadians(45));

    // Adds the 45° corner inset to value when val is set.
    public static float expandIfSet(float value,float ratio,boolean val){
        float ret=val?(float)(value + ratio * (1.0 - cos45)):value;
        return ret;
    }
    // Scales value by 1.5 and adds the 45° corner inset when val is set.
    public static float scaleWithOffset(float value,float ratio,boolean val){
        // Example: value 10, ratio 10 gives 15 when val is false and about 17.93 when it is set.
        float ret=val?(float)(value*1.5f + ratio * (1.0 - cos45)):value*1.5f;
        return ret;
    }


    public abstract float getRatio();
    public abstract void setRatio(float val);
    public abstract void setOffset(float val);

    protected ViewScaler()
    {
        super(null);
    }
}
