/*
 * Collects a wall's length, height, thickness and opening count, picks a masonry material from a
 * spinner, and opens a result screen with volume, piece count and mortar totals. Next parses the
 * fields and maps the spinner position to a count per volume. Preset materials go straight to
 * proceedToResult, while position 5 and the 10000 marker first open a second screen whose launcher
 * callback sets the counts and then calls proceedToResult. When openings are entered,
 * proceedToResult opens the openings screen, and handleOpeningResult finishes through
 * showResultAfterOpenings. Both finishing paths call calculateAmounts, which reads the float and
 * count fields earlier steps left in shared state.
 */
package com.bradeRa.mysecondapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MyActivityWall extends AppCompatActivity {

    public Button nextButton;
    Spinner typeSpinner;
    EditText lengthInput;
    EditText heightInput;
    EditText thicknessInput;
    EditText numberInput;
    public AdRequest adRequest;
    public AdView adView;
    public FirebaseAnalytics analytics;

    final String logTag = "MyLog";
    /**
     * Text copies of the inputs, sent to the result screens as strings; the literal "null" is a
     * placeholder that Result swaps for its own default wording for material and openings.
     */
    String openings = "null";
    String material = "null";
    String length = "null";
    String width = "null";
    String height = "null";
    String thickness = "null";
    String number = "null";
    public int selectedPosition = 0;
    /**
     * Pieces per unit of volume, set from the spinner in Next or from the "n0" extra of the
     * material or Gras screen. 0 means no value yet and 10000 marks the Gras path;
     * calculateAmounts also uses it to choose the cement factor.
     */
    public int brickDensity = 0;
    public int defaultCount = 0;
    public int cementRounded = 0;
    public int openingCount = 0;
    /**
     * Set to 1 when the openings screen is launched and kept across recreation under the "Kp" key.
     */
    public int openingPending = 0;
    public int otherMaterialFlag = 0;
    public int defaultGrasQuantity=0;
    public int defaultGrasDensity=0;
    public int defaultCheck=0;
    public int grasDensity=0;
    /**
     * 0 sends the totals to Result, any other value to ResultGras; only the Gras screen's "check"
     * extra or restored state set it to something other than 0.
     */
    public int resultType=0;
    /**
     * Sent as the "choice" extra: 1 when the wall has no openings, 0 when the openings screen
     * supplied an area.
     */
    public int choiceCode=1;
    public float volume = 0;
    public float cementAmount = 0;
    public float densityFactor = 0;
    /**
     * Total openings area from the openings screen; proceedToResult resets it to 0 when the count
     * is 0.
     */
    public float area = 0;
    public float defaultArea = 0;
    public float lengthValue = 0;
    public float heightValue = 0;
    public float thicknessValue = 0;
    /**
     * Registered in onCreate; each routes its screen's reply to the matching handle...Result
     * method.
     */
    ActivityResultLauncher<Intent> openingLauncher;
    ActivityResultLauncher<Intent> materialLauncher;
    ActivityResultLauncher<Intent> grasLauncher;



    /**
     * Called with whatever the openings screen returned. Any code other than RESULT_OK, including
     * the user backing out, only shows a toast and computes nothing.
     */
    private void handleOpeningResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The area falls back to defaultArea, which is 0, if the extra is missing;
                // openings becomes null if its extra is absent.
                area = data.getFloatExtra("area", defaultArea);
                openings = data.getStringExtra("openings");
                showResultAfterOpenings();
                Log.d(logTag, "MyActivityWall: onCreate()/onActivityResult open - Успешно");
            } else {
                Log.d(logTag, "MyActivityWall: onCreate()/onActivityResult open - Облом. Облом. Облом");
            }
        } else {
            Toast toast = Toast.makeText(this, "Не верный результат", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
    }

    /**
     * Receives the custom material's count per volume from the screen opened by position 5 in
     * Next, then resumes the normal flow through proceedToResult. A cancelled or empty reply is
     * only logged, so nothing is shown and brickDensity stays 0.
     */
    private void handleMaterialResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                brickDensity = data.getIntExtra("n0", defaultCount);
                material = data.getStringExtra("material");
                proceedToResult();
                Log.d(logTag, "MyActivityWall: onCreate()/onActivityResult material - Успешно");
            } else {
                Log.d(logTag, "MyActivityWall: onCreate()/onActivityResult material - Облом. Облом. Облом");
            }
        } else {
            Log.d(logTag, "MyActivityWall: onCreate()/onActivityResult material - Облом. Облом. Облом");
        }
    }

    /**
     * "n0" replaces brickDensity, "kley" gives the count used for the ResultGras quantity and
     * "check" picks the result screen, 0 meaning Result. Missing extras fall back to the zero
     * defaults.
     */
    private void handleGrasResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                brickDensity = data.getIntExtra("n0", defaultGrasQuantity);
                grasDensity = data.getIntExtra("kley", defaultGrasDensity);
                resultType = data.getIntExtra("check", defaultCheck);
                proceedToResult();
                Log.d(logTag, "MyActivityWall: callback Gras:  g = " + brickDensity + "  v = " + grasDensity + "  q = " + resultType);
            } else {
                Log.d(logTag, "MyActivityWall: onCreate()/onActivityResult kley - Облом. Облом. Облом");
            }
        } else {
            Toast toast = Toast.makeText(this, "Не верный результат", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
    }


    /**
     * Only the positive button calls closeApp; the negative one just dismisses the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
        dlgAlert.setTitle(getResources().getString(R.string.dialog));

        dlgAlert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                closeApp();
            }
        });
        dlgAlert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { }
        });
        dlgAlert.show();
    }
    /**
     * Finishes the openings path with the same computation and extras as the no-openings branch of
     * proceedToResult, but with choice 0 and the area and openings text set by
     * handleOpeningResult. Keep both blocks in step so the result screens read the same keys.
     */
    private void showResultAfterOpenings(){
        choiceCode = 0;
        calculateAmounts();
        Intent intent;
        if (resultType == 0) {
            intent = new Intent(this, Result.class);
            intent.putExtra("volume", volume);
            // One extra piece is added before truncation: brickDensity 400 and volume 2.625 give
            // (int)(1050 + 1) = 1051.
            intent.putExtra("quantity", (int)(brickDensity * volume + 1));
            intent.putExtra("cement", cementAmount);
            // Sand is 0.12 of the cement figure, truncated to two decimals: cement 4.35 gives
            // 0.522, sent as 0.52.
            intent.putExtra("sand", (float)((int)(cementAmount * 0.12 * 100) / 100.0));
            intent.putExtra("choice", choiceCode);
            intent.putExtra("openings", openings);
            intent.putExtra("material", material);
            intent.putExtra("position", selectedPosition);
        } else {
            choiceCode = 0;
            intent = new Intent(this, ResultGras.class);
            intent.putExtra("volume", volume);
            intent.putExtra("quantity", (int)(grasDensity * volume + 1));
            // Glue is 25 per unit of volume, truncated: volume 2.625 gives 65.
            intent.putExtra("glue", (int)(25 * volume));
            intent.putExtra("choice", choiceCode);
            intent.putExtra("openings", openings);
        }
        intent.putExtra("length", length);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("thickness", thickness);
        intent.putExtra("number", number);
        startActivity(intent);
    }


    /**
     * Reads the form, stores a numeric and a text copy of each value, then dispatches on the
     * spinner position. Any parse failure, including an empty field, returns quietly after the
     * validator has run, so nothing is computed.
     */
    public void Next(View view) {
        Log.d(logTag, "MainActivityWall: Нажата кнопка Next()");

        FormValidator validator = new FormValidator(this, lengthInput, heightInput, thicknessInput, numberInput);
        validator.validateFields();

        try {
            lengthValue = Float.parseFloat(lengthInput.getText().toString());
            heightValue = Float.parseFloat(heightInput.getText().toString());

            // The entered thickness is divided by 100, so 25 is stored as 0.25.
            thicknessValue = (float)(Float.parseFloat(thicknessInput.getText().toString()) / 100.0);
            openingCount = Integer.parseInt(numberInput.getText().toString());

            length = Float.toString(lengthValue);
            height = Float.toString(heightValue);
            thickness = Float.toString(thicknessValue);
            number = Integer.toString(openingCount);


        }
        catch (Exception e) {
            return;
        }

        // Presets set the count directly. Position 3 stores the 10000 marker and leaves resultType
        // as it was so the Gras reply can set it. Position 5 opens the material screen and zeroes
        // the count, so neither branch below runs and the flow waits for handleMaterialResult.
        switch (selectedPosition) {
            case 0:
                brickDensity = 400;
                resultType = 0;
                break;
            case 1:
                brickDensity = 320;
                resultType = 0;
                break;
            case 2:
                brickDensity = 200;
                resultType = 0;
                break;
            case 3:
                brickDensity = 10000;
                break;
            case 4:
                brickDensity = 63;
                resultType = 0;
                break;
            case 5:
                openMaterialScreen();
                brickDensity = 0;
                otherMaterialFlag = 1;
                resultType = 0;
                break;
        }
        // Only a non-zero count other than the marker goes straight on; the zero left by position
        // 5 skips both branches.
        if(brickDensity != 0 && brickDensity != 10000) {
            proceedToResult();
        }
        if(brickDensity == 10000)
        {
            openGrasScreen();
        }
    }
    /**
     * area must already be set, to 0 when there are no openings. Worked case: 5 by 2.5 with
     * thickness 0.25 and 2 of openings gives 3.125 − 0.5 = 2.625. With brickDensity 400 the factor
     * is 1.66, so cement is 4.3575, truncated to 4.35, and cementRounded is 4.
     */
    public void calculateAmounts() {
        float wallArea = lengthValue * heightValue;
        // net volume of the wall minus the openings, truncated to three decimals
        volume = (float)((int)((wallArea * thicknessValue - thicknessValue * area) * 1000) / 1000.0);
        // Counts below 100 per volume, such as the 63 preset or a small custom count, use factor
        // 1; larger counts use 1.66.
        if(brickDensity<100)
            densityFactor = 1;
        else densityFactor = 1.66f;
        cementAmount = (float)((int)(densityFactor * volume * 100) / 100.0);
        // Rounds half up by hand: 4.35 leaves 35 hundredths and stays 4, while 4.5 becomes 5.
        cementRounded = (int)cementAmount;
        if ((cementAmount - cementRounded) * 100 >= 50)
            ++cementRounded;
    }
    public void openMainScreen() {
        Intent intent = new Intent(this, MyActivity.class);
        startActivity(intent);
    }
    /**
     * Moves the task to the back and runs this activity's onDestroy so the ad view is released,
     * then System.exit ends the whole process.
     */
    public void closeApp() {
        moveTaskToBack(true);
        onDestroy();
        Log.d(logTag, "MainActivity: onDestroy()");
        System.exit(0);
    }

    /**
     * With no openings the totals are computed at once, with no openings area taken off.
     * Otherwise the openings screen is opened with the raw count text, and the flow continues in
     * handleOpeningResult.
     */
    public void proceedToResult() {
        if (openingCount == 0) {
            choiceCode = 1;
            area = 0;
            // The "null" text tells Result to show its no-openings wording.
            openings = "null";
            calculateAmounts();
            Intent intent;
            if (resultType == 0) {
                intent = new Intent(this, Result.class);
                intent.putExtra("volume", volume);
                intent.putExtra("quantity", (int)(brickDensity * volume + 1));
                intent.putExtra("cement", cementAmount);
                intent.putExtra("sand", (float)((int)(cementAmount * 0.12 * 100) / 100.0));
                intent.putExtra("choice", choiceCode);
                intent.putExtra("openings", openings);
                intent.putExtra("material", material);
                intent.putExtra("position", selectedPosition);
            } else {
                intent = new Intent(this, ResultGras.class);
                intent.putExtra("volume", volume);
                intent.putExtra("quantity", (int)(grasDensity * volume + 1));
                intent.putExtra("glue", (int)(25 * volume));
                intent.putExtra("choice", choiceCode);
                intent.putExtra("openings", openings);
            }
            intent.putExtra("length", length);
            intent.putExtra("width", width);
            intent.putExtra("height", height);
            intent.putExtra("thickness", thickness);
            intent.putExtra("number", number);
            startActivity(intent);
        } else {
            openingPending = 1;
            Intent intent = new Intent(this, newActivity1.class);
            // The openings screen gets the raw field text under "opening", not the parsed count.
            intent.putExtra("opening", numberInput.getText().toString());
            openingLauncher.launch(intent);
        }
    }

    public void openGrasScreen() {
        Intent intent = new Intent(this, Gras.class);
        grasLauncher.launch(intent);
    }
    public void openMaterialScreen() {
        Intent intent = new Intent(this, Activity2.class);
        materialLauncher.launch(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wall);

        // Launchers must be registered here, before the activity is started, because registering
        // later throws IllegalStateException; their callbacks run when the launched screen
        // returns.
        this.openingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.handleOpeningResult(result));
        this.materialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.handleMaterialResult(result));
        this.grasLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.handleGrasResult(result));
        Log.d(logTag, "MyActivityWall: onCreate()");

        analytics = FirebaseAnalytics.getInstance(this);

        // The completion callback is empty, so the ad load below does not wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.adView = findViewById(R.id.adView);
        this.adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        this.lengthInput = findViewById(R.id.Length);
        this.heightInput = findViewById(R.id.Height);
        this.thicknessInput = findViewById(R.id.Thick);
        this.numberInput = findViewById(R.id.Number);
        this.nextButton = findViewById(R.id.button);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.data, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.typeSpinner = findViewById(R.id.spinner);
        typeSpinner.setAdapter(adapter);

        // Only records the position; Next reads it when the button is pressed, and
        // onRestoreInstanceState puts the spinner back on it.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                selectedPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_wall, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the superclass teardown; closeApp also passes through here.
        adView.destroy();
        super.onDestroy();
        Log.d(logTag, "MyActivityWall: onDestroy()");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The checks are independent ifs, and the superclass result is returned for every item.
        if (id == R.id.Help)
            startActivity(new Intent(this, Help.class));
        if (id == R.id.Build)
            openMainScreen();
        if(id == R.id.Exit)
            showExitDialog();
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "MyActivityWall: onPause()");
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys must match those written in onSaveInstanceState. This runs after onCreate, so
        // typeSpinner already exists for the setSelection call below.
        lengthValue = savedInstanceState.getFloat("l");
        heightValue = savedInstanceState.getFloat("h");
        thicknessValue = savedInstanceState.getFloat("ds");
        openingPending = savedInstanceState.getInt("Kp");
        otherMaterialFlag = savedInstanceState.getInt("Km");
        openingCount = savedInstanceState.getInt("p");
        area = savedInstanceState.getFloat("s");
        brickDensity = savedInstanceState.getInt("n0");
        grasDensity = savedInstanceState.getInt("v1");
        resultType = savedInstanceState.getInt("q1");
        selectedPosition = savedInstanceState.getInt("i");

        length = savedInstanceState.getString("length");
        width = savedInstanceState.getString("width");
        height = savedInstanceState.getString("height");
        thickness = savedInstanceState.getString("thickness");
        number = savedInstanceState.getString("number");
        material = savedInstanceState.getString("material");

        typeSpinner.setSelection(selectedPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "MyActivityWall: onResume()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(logTag, "MyActivityWall: onSaveInstanceState");
        // Saves the parsed values, flags and text copies, so a reply that arrives after the
        // activity is recreated computes from the same inputs.
        outState.putFloat("l", lengthValue);
        outState.putFloat("h", heightValue);
        outState.putFloat("ds", thicknessValue);
        outState.putInt("Kp", openingPending);
        outState.putInt("Km", otherMaterialFlag);
        outState.putInt("p", openingCount);
        outState.putFloat("s", area);
        outState.putInt("n0", brickDensity);
        outState.putInt("v1", grasDensity);
        outState.putInt("q1", resultType);
        outState.putInt("i", selectedPosition);

        outState.putString("length", length);
        outState.putString("width", width);
        outState.putString("height", height);
        outState.putString("thickness", thickness);
        outState.putString("number", number);
        outState.putString("material", material);
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.d(logTag, "MyActivityWall: onStop()");
    }

}
