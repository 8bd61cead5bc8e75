/*
 * Checks a form's text fields for emptiness, recolours each one and warns the user. Either
 * constructor stores the fields. validateFields then gives each empty field the textlines1
 * background and each filled one textlines, and shows one centred long toast when any checked
 * field is empty. Whether secondField was supplied decides which path runs: with it, all five
 * fields are checked; without it, only the other four. The method changes nothing but the views
 * and returns nothing, so a caller cannot learn from it whether the form passed.
 */
package com.bradeRa.mysecondapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

class FormValidator {
    /**
     * Supplies the drawables and the toast text, and is the context the toast is shown in.
     */
    Context context;
    EditText firstField;
    EditText secondField;
    EditText thirdField;
    EditText fourthField;
    EditText fifthField;

    /**
     * Leaves secondField null, which sends validateFields down its four-field path. firstField,
     * thirdField, fourthField and fifthField are read without null checks, so all four must be
     * real views.
     */
    FormValidator(Context context, EditText firstField, EditText thirdField, EditText fourthField, EditText fifthField) {
        this.context = context;
        this.firstField = firstField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.fifthField = fifthField;
    }

    /**
     * A non-null secondField selects the five-field check; passing null here behaves the same as
     * the shorter constructor.
     */
    FormValidator(Context context, EditText firstField, EditText secondField, EditText thirdField, EditText fourthField, EditText fifthField) {
        this.context = context;
        this.firstField = firstField;
        this.thirdField = thirdField;
        this.secondField = secondField;
        this.fourthField = fourthField;
        this.fifthField = fifthField;
    }

    // Marks empty fields with a highlighted background and shows a toast if any is empty
    public void validateFields() {
        // A null secondField means the form has only four fields, and those are handled after this
        // block.
        if (this.secondField != null) {
            // TextUtils.isEmpty is true only for zero-length text, so a field holding just spaces
            // counts as filled.
            if (TextUtils.isEmpty(this.secondField.getText().toString())) {
                // Every field is set again on each call, so a field filled since the last check
                // goes back to textlines.
                this.secondField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
            } else {
                this.secondField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
            }
            if (TextUtils.isEmpty(this.firstField.getText().toString())) {
                this.firstField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
            } else {
                this.firstField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
            }
            if (TextUtils.isEmpty(this.thirdField.getText().toString())) {
                this.thirdField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
            } else {
                this.thirdField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
            }
            if (TextUtils.isEmpty(this.fourthField.getText().toString())) {
                this.fourthField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
            } else {
                this.fourthField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
            }
            if (TextUtils.isEmpty(this.fifthField.getText().toString())) {
                this.fifthField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
            } else {
                this.fifthField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
            }
            // At most one toast is shown, however many fields are empty.
            if (TextUtils.isEmpty(this.firstField.getText().toString()) || TextUtils.isEmpty(this.secondField.getText().toString()) || TextUtils.isEmpty(this.thirdField.getText().toString()) || TextUtils.isEmpty(this.fourthField.getText().toString()) || TextUtils.isEmpty(this.fifthField.getText().toString())) {
                Toast toast = Toast.makeText(this.context, this.context.getResources().getString(R.string.toast), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Returning here stops the four-field checks below from running a second time and
                // showing a second toast.
                return;
            }
            return;
        }
        // Four-field path: the same marking, with secondField skipped.
        if (TextUtils.isEmpty(this.firstField.getText().toString())) {
            this.firstField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
        } else {
            this.firstField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
        }
        if (TextUtils.isEmpty(this.thirdField.getText().toString())) {
            this.thirdField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
        } else {
            this.thirdField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
        }
        if (TextUtils.isEmpty(this.fourthField.getText().toString())) {
            this.fourthField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
        } else {
            this.fourthField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
        }
        if (TextUtils.isEmpty(this.fifthField.getText().toString())) {
            this.fifthField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines1));
        } else {
            this.fifthField.setBackground(this.context.getResources().getDrawable(R.drawable.textlines));
        }
        // For example, with firstField filled and thirdField empty, thirdField gets textlines1 and
        // exactly one toast appears.
        if (TextUtils.isEmpty(this.firstField.getText().toString()) || TextUtils.isEmpty(this.thirdField.getText().toString()) || TextUtils.isEmpty(this.fourthField.getText().toString()) || TextUtils.isEmpty(this.fifthField.getText().toString())) {
            Toast toast = Toast.makeText(this.context, this.context.getResources().getString(R.string.toast), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
