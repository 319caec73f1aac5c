/*
 * Pairs a text label with an integer count, starting as empty and zero; hasCount is true for any
 * nonzero count, negative ones included.
 */
package app.util;

public class ValueHolder {

    String label;
    int count;

    public ValueHolder() {
        label = "";
        count = 0;
    }

    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return (count != 0);
    }

    public void set(String sz, int _count) {
        label = sz;
        count = _count;
    }

}
