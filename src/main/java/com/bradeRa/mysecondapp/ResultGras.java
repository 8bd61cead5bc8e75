/*
 * Shows the result of a calculation that another screen passes in through the launching intent.
 * onCreate requests a banner ad, reads the extras, and writes volume, quantity and glue into three
 * text fields; the dimension and opening texts are kept in fields. The options menu offers Back,
 * which behaves like the system back key, and Exit, which asks for confirmation before exitApp
 * closes the app.
 */
package com.bradeRa.mysecondapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ResultGras extends AppCompatActivity {

    EditText volumeInput,quantityInput, glueInput;
    float volume = 0.0F, defaultVolume = 0, quantityFactor = 0;
    int quantity = 0, glueAmount = 0, choiceCode = 0, defaultChoice;
    public FirebaseAnalytics analytics;
    public AdView adView;
    public AdRequest adRequest;
    /**
     * Each "null" text is overwritten in onCreate by the matching extra, which is Java null when
     * that extra is absent.
     */
    String length = "null", width = "null", height = "null", thickness = "null", number = "null", openings = "null",  blockType = " пеноблок или газоблок ";
    final String logTag = "MyLog";

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.dialog));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ResultGras.this.exitApp();
            }
        });
        // No has an empty handler, so the dialog closes and the screen stays.
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    public void exitApp() {
        // Sends the whole task to the background, and System.exit(0) then ends the process.
        moveTaskToBack(true);
        super.onDestroy();
        Log.d(this.logTag, "MainActivity: onDestroy()");
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        this.adView.destroy();
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_gras);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // The listener does nothing, and the ad is requested right away without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        this.adView = findViewById(R.id.adView);
        this.adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(this.adRequest);
        this.volumeInput = findViewById(R.id.volume);
        this.quantityInput = findViewById(R.id.quantity);
        this.glueInput = findViewById(R.id.glue);
        Intent intent = getIntent();
        try {
            this.length = intent.getStringExtra("length");
            this.width = intent.getStringExtra("width");
            this.height = intent.getStringExtra("height");
            this.thickness = intent.getStringExtra("thickness");
            this.number = intent.getStringExtra("number");
            // defaultChoice is never assigned, so a missing choice extra gives 0.
            this.choiceCode = intent.getIntExtra("choice", this.defaultChoice);
            this.volume = intent.getFloatExtra("volume", this.defaultVolume);
            // defaultVolume and quantityFactor are both 0, so a missing quantity gives (int)(0 * 0
            // + 1) = 1 and a missing glue gives 0.
            this.quantity = intent.getIntExtra("quantity", (int) ((this.defaultVolume * this.quantityFactor) + 1.0f));
            this.glueAmount = intent.getIntExtra("glue", (int) (this.defaultVolume * 25.0f));
            this.openings = intent.getStringExtra("openings");
        } catch (Exception e) {
            Log.d(this.logTag, "Result: Что то пошло не так");
        }
        // The text is replaced only when the extra is literally "null", or when an exception came
        // before openings was read. An absent extra leaves openings as Java null.
        if ("null".equals(this.openings)) {
            this.openings = getResources().getString(R.string.not_openings);
        }
        this.volumeInput.setText("" + this.volume);
        this.quantityInput.setText("" + this.quantity);
        this.glueInput.setText("" + this.glueAmount);
        Log.d(this.logTag, "ResultGras: choice = " + this.choiceCode);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_result_gras, menu);
        // The menu is shown only if this returns true, and it returns whatever
        // onPrepareOptionsMenu gives.
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Back) {
            onBackPressed();
        }
        if (id == R.id.Exit) {
            showExitDialog();
        }
        return super.onOptionsItemSelected(item);
    }

}
