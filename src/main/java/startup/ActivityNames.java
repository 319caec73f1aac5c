/*
 * Both methods return fixed literals; nothing here reads or decodes them.
 */
package startup;

/** The hidden names of the screens the trial check may open, and the hidden index of the one to open. */
public class ActivityNames {
    public static String[] getNames() {
        return new String[]{"0000000"};
    }

    public static String getEncodedIndex() {
        return "0000000";
    }
}
