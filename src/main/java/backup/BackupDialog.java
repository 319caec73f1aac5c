/*
 * Reuses GenericTextDialog unchanged and gives its OK code and its text backup-specific names.
 */
package backup;

import app.dialogs.GenericTextDialog;

/**
 * Asks for the file name of a database backup; OK reaches the callback as positiveCode and the
 * name entered is read with getFileName.
 */
public class BackupDialog extends GenericTextDialog {
    public static final int positiveCode = okCode;

    /**
     * Before OK is tapped, this is still the name passed to setup.
     */
    public String getFileName() {
        return text;
    }
}
