/*
 * A single callback shared by GenericTextDialog and IconMessageDialog; IconMessageDialog always
 * passes an empty text.
 */
package app.dialogs;

/**
 * Receives the result of the app's dialogs: a text (a name, a file name, or empty) and the code of
 * the button or choice that closed the dialog.
 */
public interface DialogResultListener {
    void onResult(String result, int code);
}
