/*
 * An on-screen four-function calculator. Each button click goes to onClick, which sends it to a
 * handler that edits two text views. equationView holds the committed tokens, separated by spaces,
 * and answerView holds the entry being typed. appendInput builds both views, and lastInputType
 * remembers whether the previous key was a number or an operator, so a second operator in a row
 * replaces the first. OnAns_Click joins the two views, splits them into tokens and shrinks that
 * list in place with applyOperator: first every * and / from left to right, then every + and -,
 * leaving one token as the result. bindViews must run after setContentView, because every handler
 * reads the views it binds.
 */
package com.norritec.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.price_tracker.R;

import app.util.ArrayUtils;
import app.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class Activity_calculator extends AppCompatActivity implements View.OnClickListener {
    final String logTag = "calc";

    Context context = this;
    /**
     * Slot i holds the button for digit i; bindViews fills the slots in that order.
     */
    Button numberButtons[] = new Button[10]; // 0-9 button
    TextView equationView, answerView;
    Button addButton, subButton, mulButton, divButton, backspaceButton, clearEntryButton, clearButton, dotButton, plusMinusButton, answerButton;
    /**
     * Values for lastInputType. The initial 0 matches neither, but onCreate calls clearAll, which
     * sets INPUT_NUMBER before any click is handled.
     */
    final int INPUT_NUMBER = 1, INPUT_OPERATOR = 2;
    int lastInputType = 0;
    /**
     * Returned by applyOperator. It stays apart from -1 (index out of range) and 0 (success).
     */
    final int ERROR_DIVIDE_BY_ZERO = -2;

    /**
     * Operator codes that select the case in applyOperator's switch.
     */
    final int OP_ADD = 0,
            OP_SUB = 1,
            OP_MUL = 2,
            OP_DIV = 3;

    public void resetAnswer() {
        answerView.setText("0");
    }

    /**
     * Example: equation "2 + 3 * " and entry "4" give the tokens [2, +, 3, *, 4]. The first pass
     * turns them into [2, +, 12.000000], the second into [14.000000], and that single token is
     * shown and copied.
     */
    public void OnAns_Click(View v) {
        ArrayList<String> supply = null;
        // The entry is joined without a separator, because the equation text ends in "operator
        // space" as appendInput writes it. With an empty equation the entry becomes the only
        // token, neither loop changes anything, and the entry is shown unchanged.
        String strInput = equationView.getText().toString() + answerView.getText().toString();

        String ltk[] = strInput.split(" ");         // tokenize equationView + answerView
        supply = new ArrayList<String>();
        for (String s : ltk) {
            supply.add(s);
        }

        // Each pass rescans from the start, because every applyOperator call removes two tokens
        // and shifts the indices after them.
        do {
            int i_idx_mul, i_idx_div;
            i_idx_mul = indexOfToken(supply, "*");
            i_idx_div = indexOfToken(supply, "/");
            if (i_idx_mul == -1 && i_idx_div == -1) break;              // order of operation
            int idx = -1;
            if (i_idx_mul == -1 && i_idx_div != -1)
                idx = i_idx_div;
            else if (i_idx_mul != -1 && i_idx_div == -1)
                idx = i_idx_mul;
            else
                idx = Math.min(i_idx_mul, i_idx_div);

            if (idx == i_idx_mul) {
                applyOperator(supply, idx, OP_MUL);
            } else {
                int ecode = applyOperator(supply, idx, OP_DIV);
                // The return leaves both views as they were, since only the local token list has
                // been changed.
                if (ecode == ERROR_DIVIDE_BY_ZERO) {
                    showAlert(context, getString(R.string.app_name), "Divide by 0 error !");
                    return;
                }
            }
        } while (1 == 1);

        do {
            int i_idx_add, i_idx_sub;
            i_idx_add = indexOfToken(supply, "+");
            // indexOfToken matches whole tokens, so a signed entry such as "-5" is never taken for
            // the "-" operator.
            i_idx_sub = indexOfToken(supply, "-");
            if (i_idx_add == -1 && i_idx_sub == -1) break;              // order of operation
            int idx = -1;
            if (i_idx_add == -1 && i_idx_sub != -1)
                idx = i_idx_sub;
            else if (i_idx_add != -1 && i_idx_sub == -1)
                idx = i_idx_add;
            else
                idx = Math.min(i_idx_add, i_idx_sub);


            if (idx == i_idx_add) {
                applyOperator(supply, idx, OP_ADD);


            } else {
                applyOperator(supply, idx, OP_SUB);
            }
        } while (1 == 1);


        equationView.setText("");
        answerView.setText(supply.get(0));
        String strAns = supply.get(0);
        ArrayUtils.copyToClipboard(context, strAns);                       // save to clip board
        // With the result marked as a number, the next operator key adds it to the equation as the
        // left operand instead of replacing an operator.
        lastInputType = INPUT_NUMBER;


    }

    /**
     * Removes the last character of the entry. "0" and "-0" stay "0", a one-character entry
     * becomes "0", and "-5" becomes "-", which is turned into "0". An empty entry matches no
     * branch and is left as it is.
     */
    public void OnBtnBackspace_Click(View v) {
        String answer = answerView.getText().toString();
        if (answer.compareTo("0") == 0 || answer.compareTo("-0") == 0) {
            answerView.setText("0");
            return;
        }
        if (answer.length() > 1) {
            answer = answer.substring(0, answer.length() - 1);
            if (answer.compareTo("-") == 0 || answer.compareTo("-0") == 0) {
                answer = "0";
            }
            answerView.setText(answer);
            return;
        } else if (answer.length() == 1) {
            answer = "0";
            answerView.setText(answer);
            return;
        }
    }

    public void OnBtnCE_Click(View v) {
        resetAnswer();
    }

    /**
     * Toggles a leading minus on the entry. An empty entry or exactly "0" is left alone, and "-0"
     * becomes "0".
     */
    public void OnBtnMinus_Click(View v) {
        String answer = answerView.getText().toString();
        if (answer.length() == 0) return;
        // Runs after the length check, so charAt never sees an empty string.
        char a = answer.charAt(0);
        if (answer.compareTo("0") == 0) return;
        if (a == '-') {
            answer = answer.substring(1);
        } else {
            answer = "-" + answer;
        }
        answerView.setText(answer);

    }

    public void OnClear_Click(View v) {
        clearAll();
    }

    public void OnDot_Click(View v) {
        // appendInput applies the one-separator rule to the locale's separator, "." or ",".
        String str = ArrayUtils.getDecimalSeparator();
        appendInput(str, INPUT_NUMBER);
    }


    /**
     * Returns the index of the first token equal to strMatch, or -1 if there is none.
     */
    public int indexOfToken(List<String> l, String strMatch) {
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).compareTo(strMatch) == 0) return i;
        }
        return -1;
    }

    /**
     * Looks up the views and registers this activity as their single click listener. If
     * setContentView has not run first, findViewById finds nothing and the setOnClickListener
     * calls fail.
     */
    public void bindViews() {
        equationView = (TextView) findViewById(R.id.tv_equation);
        answerView = (TextView) findViewById(R.id.tv_ans);

        int ltn[] = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (int i = 0; i < numberButtons.length; i++) {
            numberButtons[i] = (Button) findViewById(ltn[i]);
            numberButtons[i].setOnClickListener(this);
        }
        addButton = (Button) findViewById(R.id.button_add);
        subButton = (Button) findViewById(R.id.button_sub);
        mulButton = (Button) findViewById(R.id.button_mul);
        divButton = (Button) findViewById(R.id.button_div);
        backspaceButton = (Button) findViewById(R.id.btn_backspace);
        clearEntryButton = (Button) findViewById(R.id.btn_C);
        clearButton = (Button) findViewById(R.id.button_clr);
        dotButton = (Button) findViewById(R.id.button_dot);
        plusMinusButton = (Button) findViewById(R.id.btn_plusminus);
        answerButton = (Button) findViewById(R.id.btn_ans);

        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        mulButton.setOnClickListener(this);
        divButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        clearEntryButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        plusMinusButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);

    }

    // operator : operator to append
    // 10/5.5 , +
    public void appendInput(String strInput, int input_type) {

        // Example: the keys 1, 2, + turn the entry "0" into "1" and then "12". The + then adds "12
        // + " to the equation and resets the entry to "0".
        String strEq = equationView.getText().toString();
        String strAns = answerView.getText().toString();
        Log.v(logTag, "StrEq=" + strEq);

        // At most one decimal separator per entry. "0" or "-0" becomes "0.", dropping the sign.
        String sep = ArrayUtils.getDecimalSeparator();
        if (strInput.compareTo(sep) == 0) {
            if (strAns.indexOf(sep) == -1) {
                if (strAns.compareTo("0") == 0 || strAns.compareTo("-0") == 0)
                    strAns = "0" + sep;
                else
                    strAns = strAns + sep;
            }
            // Pressing the separator returns here, so neither the equation view nor lastInputType
            // changes.
            answerView.setText(strAns);
            return;
        }

        if (input_type == INPUT_NUMBER) {                        // number entry

            // A lone zero is replaced instead of extended: "0" plus "7" gives "7", and "-0" plus
            // "7" also gives "7", dropping the sign.
            if (strAns.compareTo("0") == 0 || strAns.compareTo("-0") == 0)
                strAns = "";
            strAns += strInput;
        } else {                // operator entry
            if (lastInputType == INPUT_OPERATOR) {                                      // 20x - +20x +
                // Assumes the equation ends in a one-character operator followed by a space, as
                // the branch below writes it. Example: "20 * " followed by - becomes "20 - ".
                strEq = strEq.substring(0, strEq.length() - 2);     // remove last token ( operator + whitespace)
                strEq += strInput + " ";                  // change last token to current operator+ whitespace
            } else {                                                                    // normal case
                // Commits the current entry and the operator as two tokens, then starts a fresh
                // entry.
                strEq += strAns + " " + strInput + " ";
                strAns = "0";
            }
        }

        equationView.setText(strEq);
        answerView.setText(strAns);
    }

    /**
     * The dialog can't be dismissed with back or an outside tap; only OK closes it.
     */
    public void showAlert(Context context, String strTitle, String strMessage) {
        new AlertDialog.Builder(context)
                .setTitle(strTitle)
                .setIcon(R.drawable.ic_error)
                .setMessage(strMessage)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Replaces the three tokens at idx-1, idx and idx+1 with their result. Returns 0 on success,
     * -1 when idx is out of range, and ERROR_DIVIDE_BY_ZERO with the list unchanged. Example: [6,
     * /, 3] with idx 1 gives ["2.000000"].
     */
    public int applyOperator(List<String> ltk, int idx, int operator) {
        if (idx < 0 || idx >= ltk.size()) return -1;

        // Operands go through parseNumber, which passes 0.0 as the fallback value.
        double a = parseNumber(ltk.get(idx - 1));
        double b = parseNumber(ltk.get(idx + 1));


        double result = 0;
        boolean error = false;
        switch (operator) {
            case OP_ADD:
                result = a + b;
                break;
            case OP_SUB:
                result = a - b;
                break;
            case OP_MUL:
                result = a * b;
                break;
            case OP_DIV:
                // Only an operand of exactly zero is refused; any other small divisor is divided.
                if (b == 0) {
                    error = true;
                } else {
                    result = a / b;
                }
                break;
            default:
                break;
        }

        if (error) return ERROR_DIVIDE_BY_ZERO;


        // The higher index is removed first, so idx still points at the operator when it is
        // removed.
        ltk.remove(idx + 1);
        ltk.remove(idx);
        // "%f" writes six decimal places in the default locale.
        ltk.set(idx - 1, String.format("%f", result));
        return 0;

    }

    /**
     * Setting INPUT_NUMBER here makes the first operator after a clear commit the entry instead of
     * replacing an operator.
     */
    public void clearAll() {
        equationView.setText("");
        answerView.setText("0");
        lastInputType = INPUT_NUMBER;
    }

    public double parseNumber(String str) {
        double b = NumberParser.parseDoubleOrDefault(str, 0.0);
        return b;
    }

    /**
     * The digit comes from the button's tag, not its label.
     */
    public void num_click(View v) {
        Button btn = (Button) v;
        String strTag = (String) btn.getTag();
        appendInput(strTag, INPUT_NUMBER);
        // Set after appendInput, because appendInput reads the previous key's type.
        lastInputType = INPUT_NUMBER;
    }

    public void operator_click(View v) {
        Button btn = (Button) v;
        // The tag must be one of the strings OnAns_Click searches for: "*", "/", "+" or "-".
        String strTag = (String) btn.getTag();
        appendInput(strTag, INPUT_OPERATOR);
        lastInputType = INPUT_OPERATOR;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the fields that bindViews filled.
        for (int i = 0; i < numberButtons.length; i++) {
            if (v == numberButtons[i]) {
                num_click(v);
            }
        }

        if (v == addButton) operator_click(v);
        if (v == subButton) operator_click(v);
        if (v == mulButton) operator_click(v);
        if (v == divButton) operator_click(v);
        if (v == backspaceButton) OnBtnBackspace_Click(v);
        if (v == clearEntryButton) OnBtnCE_Click(v);
        if (v == clearButton) OnClear_Click(v);
        if (v == dotButton) OnDot_Click(v);
        if (v == plusMinusButton) OnBtnMinus_Click(v);
        if (v == answerButton) OnAns_Click(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, and bindViews before clearAll, because clearAll
        // writes to the views.
        setContentView(R.layout.activity_calculator);

        bindViews();
        setTitle(getString(R.string.calculator));
        clearAll();
        // The label shows the locale's separator, the same string that appendInput compares key
        // input with.
        dotButton.setText(ArrayUtils.getDecimalSeparator());

    }


}
