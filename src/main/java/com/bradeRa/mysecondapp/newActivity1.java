/*
 * Collects openings one entry at a time and returns their total area to the screen that started
 * it. onCreate reads how many openings to collect. Each call to Area parses height, width and a
 * count of identical openings, adds height × width × count to the running area and a line to a
 * text list, and relabels the form for the next opening. When the limit is reached, the area and
 * the list go back through setResult and the activity finishes. The running totals survive
 * recreation through the saved state.
 */
package com.bradeRa.mysecondapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class newActivity1 extends AppCompatActivity {

    TextView heightLabel, widthLabel, quantityLabel;
    EditText widthInput, heightInput, quantityInput;
    /**
     * openingLimit is how many openings to collect, openingsDone how many are recorded so far, and
     * quantity the count from the latest entry.
     */
    int openingLimit = 0, openingsDone = 0, quantity = 0;
    float  height = 0.0F, width = 0.0F, area = 0.0F;
    String openingsText = "";
    final String logTag = "MyLog";

    /**
     * Takes a view, as a click handler does. Any blank or non-numeric field lands in the catch and
     * shows the generic toast without changing the totals.
     */
    public void Area(View view) {
        int count;
        try {
            this.height = Float.parseFloat(this.heightInput.getText().toString().trim());
            this.width = Float.parseFloat(this.widthInput.getText().toString().trim());
            count = Integer.parseInt(this.quantityInput.getText().toString().trim());
            this.quantity = count;
            // Zero is rejected, and so is a count that would take the total past the limit, so
            // this method never lets openingsDone exceed openingLimit.
            if (count == 0) {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.quantity_this_opening_null), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else if (this.openingsDone + count > this.openingLimit) {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.big_quantity_opening), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Resetting quantity keeps the rejected count out of the state that
                // onSaveInstanceState stores.
                this.quantity = 0;
                return;
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.toast), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Accumulated area, truncated to three decimal places
        this.area = (float) ((int) ((this.area + this.height * this.width * count) * 1000.0f) / 1000.0d);
        // The list uses the untrimmed input text, while the parsed values were trimmed.
        this.openingsText += this.heightInput.getText().toString() + " " + getString(R.string.m) + " x " + this.widthInput.getText().toString() + " " + getString(R.string.m) + "  (" + this.quantity + "  " + getString(R.string.pcs) + "  )\n";
        // openingsDone counts openings, not entries: one entry with count 3 advances it by 3.
        this.openingsDone += this.quantity;
        // Labels name the next opening as openingsDone + 1; with a limit of 5 and 2 done, they say
        // opening 3.
        if (this.openingsDone < this.openingLimit) {
            this.heightLabel.setText("");
            this.heightLabel.setText(getResources().getString(R.string.height_opening) + (this.openingsDone + 1) + "  " + getResources().getString(R.string.m) + ": ");
            this.widthLabel.setText("");
            this.widthLabel.setText(getResources().getString(R.string.width_opening) + (this.openingsDone + 1) + "  " + getResources().getString(R.string.m) + ": ");
            this.heightInput.setText("");
            this.heightInput.setHint(getResources().getString(R.string.height1));
            this.widthInput.setText("");
            this.widthInput.setHint(getResources().getString(R.string.width));
            this.quantityInput.setText("");
            this.quantityInput.setHint(getResources().getString(R.string.quantity_this));
            return;
        }
        // Reached only when openingsDone equals openingLimit exactly.
        Intent intent = new Intent();
        intent.putExtra("area", this.area);
        intent.putExtra("openings", this.openingsText);
        // The caller receives the total area and the text list of openings.
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new1);
        this.heightLabel = findViewById(R.id.openingHeight);
        this.widthLabel = findViewById(R.id.openingWidth);
        this.widthInput = findViewById(R.id.Width1);
        this.heightInput = findViewById(R.id.Height1);
        this.quantityLabel = findViewById(R.id.openingQuantity);
        this.quantityInput = findViewById(R.id.Quantity);
        // The "opening" extra must hold integer text; a missing or non-numeric value makes
        // parseInt throw and onCreate fail. A limit of 0 or less rejects every positive count.
        this.openingLimit = Integer.parseInt(getIntent().getStringExtra("opening"));
        Log.d(this.logTag, "newActivity1: onCreate()");
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_activity1, menu);
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d(this.logTag, "newActivity1: onDestroy()");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.About) {
            startActivity(new Intent(this, About.class));
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
        Log.d(this.logTag, "newActivity1: onPause()");
    }

    /**
     * Reads back the keys written in onSaveInstanceState. openingLimit is not among them because
     * onCreate parses it again from the same intent. The labels are rebuilt from the restored
     * count so their numbering matches.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.area = savedInstanceState.getFloat("s1");
        this.openingsDone = savedInstanceState.getInt("i");
        this.quantity = savedInstanceState.getInt("n");
        this.openingsText = savedInstanceState.getString("openings");
        this.heightLabel.setText("");
        this.heightLabel.setText(getResources().getString(R.string.height_opening) + (this.openingsDone + 1) + "  " + getResources().getString(R.string.m) + ": ");
        this.widthLabel.setText("");
        this.widthLabel.setText(getResources().getString(R.string.width_opening) + (this.openingsDone + 1) + "  " + getResources().getString(R.string.m) + ": ");
        Log.d(this.logTag, "newActivity1: onRestoreInstanceState()");
    }

    protected void onResume() {
        super.onResume();
        Log.d(this.logTag, "newActivity1: onResume()");
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat("s1", this.area);
        outState.putInt("i", this.openingsDone);
        outState.putInt("n", this.quantity);
        outState.putString("openings", this.openingsText);
        Log.d(this.logTag, "newActivity1: onSaveInstanceState()");
    }

    protected void onStop() {
        super.onStop();
        Log.d(this.logTag, "newActivity1: onStop()");
    }
}
