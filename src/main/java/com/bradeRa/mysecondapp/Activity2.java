/*
 * Hands back a material only when the name is not blank and the count is a whole number of zero or
 * more. Otherwise it shows a toast and leaves the screen open, so the caller gets no result until
 * the input is fixed.
 */
package com.bradeRa.mysecondapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Another material: asks its name and how many pieces go into a cubic metre, and returns them to
 * the calculator as "material" and "n0".
 */
public class Activity2 extends AppCompatActivity {

    EditText nameInput;
    EditText countInput;
    final String logTag = "MyLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2);
        nameInput = findViewById(R.id.materialName);
        countInput = findViewById(R.id.piecesPerCube);
        Log.d(logTag, "Activity2: onCreate()");
    }

    /**
     * The view argument is never read, so calling Done with null works.
     */
    public void Done(View view) {
        String name = nameInput.getText().toString().trim();
        int count;
        try {
            // Blank or non-numeric text fails to parse and becomes -1, so the check below rejects
            // it along with negative counts, while 0 still passes.
            count = Integer.parseInt(countInput.getText().toString().trim());
        } catch (Exception e) {
            count = -1;
        }
        if (TextUtils.isEmpty(name) || count < 0) {
            Toast.makeText(this, getResources().getString(R.string.toast), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("material", name);
        intent.putExtra("n0", count);
        setResult(RESULT_OK, intent);
        finish();
    }
}
