/*
 * Robolectric tests of the calculator screen, driven by clicking keys found by tag or by id and
 * reading the equation and answer TextViews. The tests cover operator precedence, copying the
 * answer to the clipboard, the divide-by-zero alert, the editing keys, and the decimal separator
 * under a German default locale. The locale is restored in a finally block.
 */
package com.norritec.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.widget.TextView;

import com.norritec.price_tracker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.NumberParser;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class Activity_calculatorTest {
    private Activity_calculator a;

    @Before
    public void launch() {
        a = Robolectric.buildActivity(Activity_calculator.class).setup().get();
    }

    /** Presses the digit and operator keys by their tags. */
    private void keys(String... tags) {
        for (String tag : tags) {
            // Digit and operator keys are found by tag anywhere under the content view; a missing
            // tag gives a null view and a NullPointerException.
            a.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
        }
    }

    private void press(int id) {
        a.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void precedenceClipboardAndDivideByZero() {
        // This expects 2 + 3 * 4 = 14, so multiplication is applied before addition.
        keys("2", "+", "3", "*", "4");
        press(R.id.btn_ans);
        String answer = text(R.id.tv_ans);
        assertEquals(14.0, NumberParser.parseDoubleOrDefault(answer, -1), 0);
        // After an answer the equation line is cleared.
        assertEquals("", text(R.id.tv_equation));
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        // The answer text is also placed on the clipboard.
        assertEquals(answer, cm.getPrimaryClip().getItemAt(0).getText().toString());

        press(R.id.button_clr);
        // Clearing shows no dialog, so the alert checked next can only come from the division.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        keys("5", "/", "0");
        press(R.id.btn_ans);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // Dividing by zero leaves "5 / " in the equation and 0 as the answer, with an alert on
        // screen.
        assertEquals("5 / ", text(R.id.tv_equation));
        assertEquals("0", text(R.id.tv_ans));

        // an operand of -1 counts as -1
        press(R.id.button_clr);
        // 5 - 6 gives -1, which then times 2 must give -2.
        keys("5", "-", "6");
        press(R.id.btn_ans);
        keys("*", "2");
        press(R.id.btn_ans);
        assertEquals(-2.0, NumberParser.parseDoubleOrDefault(text(R.id.tv_ans), 0), 0);
    }

    @Test
    public void editingKeys() {
        keys("1", "2");
        press(R.id.button_dot);
        keys("5");
        // The second dot is ignored because the number already has one.
        press(R.id.button_dot);
        assertEquals("12.5", text(R.id.tv_ans));
        press(R.id.btn_plusminus);
        assertEquals("-12.5", text(R.id.tv_ans));
        // Backspace removes only the last character, leaving the trailing separator.
        press(R.id.btn_backspace);
        assertEquals("-12.", text(R.id.tv_ans));
        press(R.id.btn_C);
        assertEquals("0", text(R.id.tv_ans));

        // A second operator in a row replaces the first, so "7 + -" becomes "7 - ".
        keys("7", "+", "-");
        assertEquals("7 - ", text(R.id.tv_equation));
        press(R.id.button_clr);
        assertEquals("", text(R.id.tv_equation));
        assertEquals("0", text(R.id.tv_ans));
    }

    @Test
    public void commaSeparatorTakenOnceAndEvaluated() {
        Locale saved = Locale.getDefault();
        // Under the German locale the separator key types a comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            keys("1");
            press(R.id.button_dot);
            // As with the dot, a repeated separator press is ignored.
            press(R.id.button_dot);
            keys("5");
            assertEquals("1,5", text(R.id.tv_ans));
            keys("+", "1");
            press(R.id.btn_ans);
            // "1,5" + 1 evaluates to 2.5, so the comma input is read correctly.
            assertEquals(2.5, NumberParser.parseDoubleOrDefault(text(R.id.tv_ans), 0), 0);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
