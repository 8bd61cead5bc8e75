/*
 * Turns the received extras into displayed figures. Volume, piece count and sand are shown as
 * received, while the cement figure is multiplied by 50 and rounded half up to a whole number. The
 * "null" placeholders for material and openings are replaced by a name from materialNames or a
 * string resource, and positions 3 and 4 switch the quantity label. The options menu goes back or
 * asks to exit.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows the brick or block totals sent by MyActivity or MyActivityWall. The extras are read once in
 * onCreate and shown in read-only fields.
 */
public class Result extends AppCompatActivity {
    public AdRequest adRequest;
    public AdView adView;

    /**
     * "null" matches the placeholder text MyActivityWall sends when there are no openings or no
     * custom material name.
     */
    String openings = "null";
    String material = "null";
    String length = "null";
    String width = "null";
    String height = "null";
    String thickness = "null";
    String number = "null";
    final String logTag = "MyLog";
    float cementWeight = 0;
    float volume = 0;
    float sandAmount = 0;
    float cementAmount = 0;
    float defaultVolume = 0;
    int defaultPosition = 0;
    int quantity = 0;
    int quantityFactor = 0;
    int choiceCode = 0;
    int defaultChoice = 0;
    int cementRounded = 0;
    int materialIndex = 0;
    /**
     * Indexed by the "position" extra when material is "null". A position outside 0–5 then throws
     * inside the try below, and the catch leaves cementRounded at 0 while volume, quantity and
     * sand already hold their extras.
     */
    String[] materialNames = {
            "одинарный кирпич",
            "полуторный кирпич",
            "двойной кирпич",
            "пеноблок или газоблок",
            "керамзито-бетонный блок 400х20х19",
            "другой материал"
    };

    EditText volumeInput;
    EditText quantityInput;
    EditText cementInput;
    EditText sandInput;
    TextView quantityHint;
    
    public FirebaseAnalytics analytics;
    
    private void showExitDialog() {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
        dlgAlert.setTitle(getResources().getString(R.string.dialog));

        dlgAlert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                closeApp();
            }
        });
        dlgAlert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dlgAlert.show();
    }
    /**
     * Calls super.onDestroy directly, so this class's onDestroy and its adView.destroy do not run
     * here, then ends the process.
     */
    public void closeApp() {
        moveTaskToBack(true);
        super.onDestroy();
        Log.d(logTag, "MainActivity: onDestroy()");
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        analytics = FirebaseAnalytics.getInstance(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.adView = findViewById(R.id.adView);
        this.adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        this.volumeInput = findViewById(R.id.volume);
        this.quantityInput = findViewById(R.id.quantity);
        this.cementInput = findViewById(R.id.cement);
        this.sandInput = findViewById(R.id.sand);
        this.quantityHint = findViewById(R.id.textView6);

        Intent intent = getIntent();
        try{
            length = intent.getStringExtra("length");
            width = intent.getStringExtra("width");
            height = intent.getStringExtra("height");
            thickness = intent.getStringExtra("thickness");
            number = intent.getStringExtra("number");
            choiceCode = intent.getIntExtra("choice", defaultChoice);
            volume = intent.getFloatExtra("volume", defaultVolume);
            // Missing extras fall back to zero defaults; with quantityFactor and defaultVolume
            // both 0, the quantity default is 1.
            quantity = intent.getIntExtra("quantity", (int) (quantityFactor * defaultVolume + 1.0f));
            // cement is sent in bags; one bag weighs 50 kg
            cementWeight = intent.getFloatExtra("cement", this.cementAmount) * 50.0f;
            sandAmount = intent.getFloatExtra("sand", (float) ((int) (this.cementAmount * 0.12 * 100.0) / 100.0));
            openings = intent.getStringExtra("openings");
            material = intent.getStringExtra("material");
            materialIndex = intent.getIntExtra("position", defaultPosition);
            if ("null".equals(material)) {
                material = this.materialNames[this.materialIndex];
            }
            if ("null".equals(openings)) {
                openings = getResources().getString(R.string.not_openings);
            }
            // Rounds half up to a whole number: 217.5 shows as 218, and 218.0 stays 218.
            cementRounded = (int)cementWeight;
            if ((cementWeight - cementRounded) * 100 >= 50)
                ++cementRounded;

        } catch (Exception e){
            Log.d(logTag, "Result: Что то пошло не так");
        }

        Log.d(logTag, "Result: Set result");
        // The fields are filled even after an exception, using whatever values were read before
        // it.
        volumeInput.setText(""+volume);
        Log.d(logTag, "Result: Set volume");
        quantityInput.setText(""+quantity);
        Log.d(logTag, "Result: Set quantity");
        cementInput.setText(""+cementRounded);
        Log.d(logTag, "Result: Set cement");
        sandInput.setText(""+sandAmount);
        Log.d(logTag, "Result: Set send");


        // Positions 3 and 4 switch the quantity label to R.string.quantity_gras.
        if (this.materialIndex == 3 || this.materialIndex == 4) {
            quantityHint.setText("");
            quantityHint.setText(R.string.quantity_gras);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Back returns to the previous screen through onBackPressed; Exit asks for confirmation
        // first.
        int id = item.getItemId();
        if (id == R.id.Back)
            onBackPressed();
        if(id == R.id.Exit)
            showExitDialog();
        return super.onOptionsItemSelected(item);
    }
}
