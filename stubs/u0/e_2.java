package u0;

/**
 * Stand-in for the MPAndroidChart chart library (minified name), which no registry here serves:
 * turns an axis value into its label text.
 */
public abstract class e_2 {
    public abstract String b(float value);
}
