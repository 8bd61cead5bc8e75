/*
 * Returns the block count and glue choice to the screen that started it as an OK result, then
 * closes. A count that does not parse shows a toast and keeps the screen open with no result set.
 */
package com.bradeRa.mysecondapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Foam or gas block: asks how many blocks go into a cubic metre and whether they are laid on glue,
 * and returns them to the calculator as "n0", "kley" and "check".
 */
public class Gras extends AppCompatActivity {

    EditText countInput;
    CheckBox glueCheck;
    final String logTag = "MyLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gras);
        countInput = findViewById(R.id.blocksPerCube);
        glueCheck = findViewById(R.id.onGlue);
        Log.d(logTag, "Gras: onCreate()");
    }

    /**
     * The view argument is never read, so calling Done with null works.
     */
    public void Done(View view) {
        int count;
        try {
            // Any integer that parses is accepted here, including zero or a negative number, and
            // only a parse failure such as blank text is refused.
            count = Integer.parseInt(countInput.getText().toString().trim());
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.toast), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("n0", count);
        intent.putExtra("kley", count);
        // The checkbox is sent as the int 1 or 0 rather than a boolean, so the receiver has to
        // read it as an int.
        intent.putExtra("check", glueCheck.isChecked() ? 1 : 0);
        setResult(RESULT_OK, intent);
        finish();
    }
}
