/*
 * Wraps one Palette constant so callers read its text and background colours through methods. Both
 * values are packed ARGB ints, as Android colour setters take them.
 */
package adlist;

/** Text and row colours of the ads wall, taken from a named palette. */
public class ColorScheme {
    public enum Palette {
        /**
         * Text colour first, then background.
         */
        LIGHT_GRAY(0xFF212121, 0xFFE0E0E0);

        final int text;
        final int background;

        Palette(int text, int background) {
            this.text = text;
            this.background = background;
        }
    }

    private final Palette palette;

    public ColorScheme(Palette palette) {
        this.palette = palette;
    }

    public int textColor() {
        return palette.text;
    }

    public int background() {
        return palette.background;
    }
}
