/*
 * Collects wall length, width, height, thickness and an opening count from a form, then computes
 * masonry volume and the unit, cement, sand or glue amounts for a result screen. Next parses the
 * fields and picks a per-volume unit rate from the spinner position. It then calls
 * launchFinalResult directly, or first opens Gras or Activity2, whose result callbacks fill in the
 * missing values and then call launchFinalResult. When openings exist, launchFinalResult opens
 * newActivity1 instead, and onAreaResult finishes through launchResultActivity. Every step hands
 * data to the next through the activity's mutable fields, so each step depends on what earlier
 * steps stored there.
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
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Inputs, chooser replies and computed results all live in instance fields rather than method
 * arguments, so changing one method usually means checking every callback that reads the same
 * field.
 */
public class MyActivity extends AppCompatActivity {

    ActivityResultLauncher<Intent> openingsLauncher;
    ActivityResultLauncher<Intent> materialLauncher;
    ActivityResultLauncher<Intent> grasLauncher;

    EditText lengthField;
    EditText widthField;
    EditText heightField;
    EditText thicknessField;
    EditText numberField;
    public Button nextButton;
    Spinner typeSpinner;
    public FirebaseAnalytics analytics;
    public AdView adView;
    public AdRequest adRequest;

    /**
     * Reads the Gras reply. "n0" becomes bricksPerCube, which replaces the 10000 marker set by
     * Next and decides densityFactor in calculateVolume. "kley" becomes grasDensity, the rate used
     * for the ResultGras quantity. "check" becomes glueFlag, which chooses between ResultGras and
     * Result. Missing extras fall back to the default fields, which are all 0, so a reply without
     * "check" takes the Result path.
     */
    private void onGrasResult(ActivityResult result) {

        // Данные получены от Gras в этой же активности:
        if (result.getResultCode() == RESULT_OK) {
            Intent grasIntent = result.getData();
            if (grasIntent != null) {
                bricksPerCube = grasIntent.getIntExtra("n0", defaultGrasQuantity);
                grasDensity = grasIntent.getIntExtra("kley", defaultGrasDensity);
                glueFlag = grasIntent.getIntExtra("check", defaultCheck);
                launchFinalResult();
                Log.d(logTag, "MyActivity: callback Gras: " + " g = " + bricksPerCube + "  v = " + grasDensity + "  q = " + glueFlag);
            } else {
                Log.d(logTag, "MyActivity: onCreate()/onActivityResult kley - Облом. Облом. Облом");}
        } else{
            Log.d(logTag, "MyActivity: onCreate()/onActivityResult kley - Облом. Облом. Облом");}
    }

    /**
     * Reply from Activity2 for spinner position 5: "n0" replaces the 0 that Next stored, and
     * "material" is forwarded to Result. A non-OK result is ignored without logging, so
     * bricksPerCube stays 0 and no result screen opens.
     */
    private void onMaterialResult(ActivityResult result) {

        // Данные получены с Material:
        if (result.getResultCode() == RESULT_OK) {
            Intent materialIntent = result.getData();
            if (materialIntent != null) {
                bricksPerCube = materialIntent.getIntExtra("n0", defaultBricksPerCube);
                material = materialIntent.getStringExtra("material");
                launchFinalResult();
                Log.d(logTag, "MyActivity: onCreate()/onActivityResult material - Успешно");
            } else {
                Log.d(logTag, "MyActivity: onCreate()/onActivityResult material - Облом. Облом. Облом");}
        }
    }

    /**
     * Only reached after launchFinalResult found a non-zero opening count. A missing "area" extra
     * falls back to defaultArea (0), so no opening area is subtracted. A cancelled or failed reply
     * only shows a toast and launches nothing.
     */
    private void onAreaResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent openIntent = result.getData();
            if (openIntent != null) {
                // This callback sets openingsArea and openingsText (launchFinalResult clears them
                // when there are no openings), and launchResultActivity recomputes the volume.
                openingsArea = openIntent.getFloatExtra("area", defaultArea);
                openingsText = openIntent.getStringExtra("openings");
                Log.d(logTag, "MyActivity: " + " openings: " + "  " + openingsText);
                launchResultActivity();
                Log.d(logTag, "MyActivity: Площадь проёмов  =   " + openingsArea + "м\u00B2");
            } else {
                Log.d(logTag, "MyActivity: onCreate()/onActivityResult open - Облом. Облом. Облом");}
        } else {
            Toast toast = Toast.makeText(MyActivity.this,
                    "Выбор не был выполнен", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();

        }
    }

    /**
     * Text copies of the inputs start as the literal string "null" and are forwarded to the result
     * screens unchanged until Next overwrites them.
     */
    String lengthText = "null", widthText = "null", heightText = "null";
    String thicknessText = "null", numberText = "null", openingsText = "null";
    String material = "null";
    /**
     * bricksPerCube is a per-volume rate: launchFinalResult multiplies it by volume to get the
     * quantity, and calculateVolume compares it with 100 to pick densityFactor.
     */
    public int spinnerPosition = 0, bricksPerCube = 0, defaultBricksPerCube = 0;
    public int cementRounded = 0, openingsCount = 0, openingsFlag = 0;
    public int materialFlag = 0, defaultGrasQuantity = 0, defaultGrasDensity = 0, defaultCheck = 0, grasDensity = 0;
    public int glueFlag = 0, choice = 0;
    /**
     * The default* fields stay 0 and serve only as fallbacks when a child reply lacks an extra.
     */
    public float volume = 0, cementAmount = 0, densityFactor = 0, openingsArea = 0, defaultArea = 0;
    public float length = 0, width = 0, height = 0, thickness = 0;

    final String logTag = "MyLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        // Работа с носимыми данными:
        openingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAreaResult);
        materialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onMaterialResult);
        grasLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGrasResult);

        Log.d(logTag, "MyActivity: onCreate()");
        analytics = FirebaseAnalytics.getInstance(this); // Для аналитики приложения

        // The initialization callback is empty and the ad request below does not wait for it.
        MobileAds.initialize(this, MyActivity::onMobileAdsInitialized);
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        lengthField = findViewById(R.id.Length);
        widthField = findViewById(R.id.Width);
        heightField = findViewById(R.id.Height);
        thicknessField = findViewById(R.id.Thick);
        numberField = findViewById(R.id.Number);
        nextButton = findViewById(R.id.button);

        // Выпадающее меню выбора материала:
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.data, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner = findViewById(R.id.spinner);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the index; Next reads it when the button is pressed, so changing
                // the spinner by itself triggers no calculation.
                spinnerPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(logTag, "MyActivity: onSaveInstanceState");
        // Keys here must match onRestoreInstanceState exactly. Volume and cement figures are not
        // stored because calculateVolume recomputes them from the saved dimensions before every
        // result launch.
        outState.putFloat("l", length);
        outState.putFloat("sh", width);
        outState.putFloat("h", height);
        outState.putFloat("ds", thickness);
        outState.putInt("Kp", openingsFlag);
        outState.putInt("Km", materialFlag);
        outState.putInt("n0", bricksPerCube);
        outState.putInt("p", openingsCount);
        outState.putFloat("s", openingsArea);
        outState.putInt("v1", grasDensity);
        outState.putInt("q1", glueFlag);
        outState.putInt("i", spinnerPosition);
        outState.putString("length", lengthText);
        outState.putString("width", widthText);
        outState.putString("height", heightText);
        outState.putString("thickness", thicknessText);
        outState.putString("number", numberText);
        outState.putString("material", material);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(logTag, "MyActivity: onRestoreInstanceState");
        // Runs after onCreate, so typeSpinner already exists for the setSelection call below; a
        // missing key reads as 0 for numbers and null for strings.
        length = savedInstanceState.getFloat("l");
        width = savedInstanceState.getFloat("sh");
        height = savedInstanceState.getFloat("h");
        thickness = savedInstanceState.getFloat("ds");
        openingsFlag = savedInstanceState.getInt("Kp");
        materialFlag = savedInstanceState.getInt("Km");
        bricksPerCube = savedInstanceState.getInt("n0");
        openingsCount = savedInstanceState.getInt("p");
        openingsArea = savedInstanceState.getFloat("s");
        grasDensity = savedInstanceState.getInt("v1");
        glueFlag = savedInstanceState.getInt("q1");
        spinnerPosition = savedInstanceState.getInt("i");
        lengthText = savedInstanceState.getString("length");
        widthText = savedInstanceState.getString("width");
        heightText = savedInstanceState.getString("height");
        thicknessText = savedInstanceState.getString("thickness");
        numberText = savedInstanceState.getString("number");
        material = savedInstanceState.getString("material");
        typeSpinner.setSelection(spinnerPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(logTag, "MyActivity: onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "MyActivity: onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "MyActivity: onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(logTag, "MyActivity: onStop()");
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the superclass tears the activity down.
        adView.destroy();
        super.onDestroy();
        Log.d(logTag, "MyActivity: onDestroy()");
    }

    /**
     * Public, void and taking a single View: this is the shape Android's layout onClick attribute
     * requires.
     */
    public void Next(View v) {
        // Нажатие кнопки Next:
        Log.d(logTag, "MainActivity: Нажата кнопка Next()");
        // The validator's outcome is not checked here; the try block below is what stops the flow
        // when a field is empty or not a number.
        FormValidator validator = new FormValidator(this, lengthField,
                widthField, heightField, thicknessField, numberField);
        Log.d(logTag, "MainActivityWall: Нажата кнопка Next(): проверка полей на пустоту");
        // Проверка полей на пустоту:
        validator.validateFields();

        // Float.parseFloat and Integer.parseInt throw on empty or non-numeric text, and the method
        // then returns silently. Fields parsed before the failure keep their new values: if length
        // is valid but width is empty, length is already updated.
        try {
            length = Float.parseFloat(lengthField.getText().toString());
            width = Float.parseFloat(widthField.getText().toString());
            height = Float.parseFloat(heightField.getText().toString());
            // The entered thickness is scaled by 1/100 before calculateVolume uses it, so 25
            // becomes 0.25; thicknessText stores the scaled value.
            thickness = (float) (Float.parseFloat(thicknessField.getText().toString()) / 100.0);
            openingsCount = Integer.parseInt(numberField.getText().toString());


            // The texts hold the re-formatted parsed numbers, so an input of "6" is forwarded as
            // "6.0".
            lengthText = Float.toString(length);
            widthText = Float.toString(width);
            heightText = Float.toString(height);
            thicknessText = Float.toString(thickness);
            numberText = Integer.toString(openingsCount);

            Log.d(logTag, "MainActivityWall: Нажата кнопка Next(): переменные заполнены значениями");
        } catch (Exception e) {
            return;
        }

        // Positions 0, 1, 2 and 4 fix a rate and force the Result path through glueFlag = 0.
        // Position 3 stores 10000 as a marker that the dispatch below sends to Gras; it leaves
        // glueFlag for the Gras reply to set. Position 5 stores 0, meaning "wait for Activity2".
        switch (spinnerPosition) {
            case 0:
                bricksPerCube = 400;
                glueFlag = 0;
                break;
            case 1:
                bricksPerCube = 320;
                glueFlag = 0;
                break;
            case 2:
                bricksPerCube = 200;
                glueFlag = 0;
                break;
            case 3:
                bricksPerCube = 10000;
                break;
            case 4:
                bricksPerCube = 63;
                glueFlag = 0;
                break;
            case 5:
                // The launch comes before the assignments below, but the reply callback only runs
                // after the child screen finishes, so these assignments are already in place when
                // onMaterialResult overwrites bricksPerCube.
                startMaterialChoice();
                bricksPerCube = 0;
                materialFlag = 1;
                glueFlag = 0;
                break;
        }
        Log.d(logTag, bricksPerCube == 0 ? "MainActivityWall: Next() будет выбран другой материал" :
                "MainActivityWall: Next() в кубе " + bricksPerCube + " кирпичей");
        // Dispatch on the rate: 0 waits for the Activity2 callback, 10000 goes to Gras, and any
        // other value is calculated at once.
        if (bricksPerCube != 0 && bricksPerCube != 10000) {
            launchFinalResult();
        }
        if (bricksPerCube == 10000) {
            startGrasChoice();
        }
    }

    public void startGrasChoice() {
        // Запуск второй формы для выбора клея:
        Intent intent = new Intent(MyActivity.this, Gras.class);
        Log.d(logTag, "MainActivityWall: GrasChoice() запуск активити Gras");
        // The reply arrives in onGrasResult, which then continues to launchFinalResult.
        grasLauncher.launch(intent);
    }

    public void exitApp() {
        // The task is sent to the background before the process is terminated with System.exit.
        moveTaskToBack(true);
        super.onDestroy();
        Log.d(logTag, "MainActivity: onDestroy()");
        System.exit(0);
    }

    /**
     * Deliberately empty; ad loading in onCreate proceeds whatever the initialization status.
     */
    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Actions on click menu:
        int id = item.getItemId();
        // The three checks are independent, and in every case the superclass result is returned.
        if (id == R.id.Exit) {
            showExitDialog();
        }
        if (id == R.id.About) {
            Intent intent = new Intent(MyActivity.this, About.class);
            startActivity(intent);
        }
        if (id == R.id.Wall) {
            Intent intent = new Intent(MyActivity.this, MyActivityWall.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void showExitDialog() {
        // Create a dialog pop window:
        final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle(getResources().getString(R.string.dialog));

        // Если "Да", то вызываем метод exitApp():
        dlg.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitApp();
            }
        });

        // Если "нет", то остаемся в приложении:
        dlg.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            // The negative button does nothing beyond the default dismissal of the dialog.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.show();
    }

    /**
     * Example: length 6, width 4, height 3, thickness 0.25 and no openings give perimeter 20, then
     * 20·3·0.25 = 15 minus 4·0.0625·3 = 0.75, so volume is 14.25. The factor is 1.66, and cement
     * is about 23.65, rounded to 24.
     */
    public void calculateVolume() {
        // Расчёт объёма кладки:
        Log.d(logTag, "MyActivity: Основной расчёт: Area()");
        float perimeter = (length + width) * 2;
        // perimeter × height × thickness counts each of the four corner columns (thickness ×
        // thickness × height) twice, so four are subtracted; the opening area times the thickness
        // removes the wall behind the openings.
        float masonryVolume = (perimeter * height * thickness - 4 * thickness * thickness * height -
                thickness * openingsArea);
        // Отбрасывание лишних знаков после третьего:
        volume = (float) ((int) (masonryVolume * 1000) / 1000.0);
        Log.d(logTag, "MyActivity: Основной расчёт: Area()  объём кладки n1 =   " + volume);

        // The threshold 100 separates the fixed rates: only position 4's 63 takes factor 1. For
        // Gras or Activity2 it depends on the "n0" value they return.
        if (bricksPerCube < 100)
            densityFactor = 1f;
        else {
            densityFactor = 1.66f;
        }
        // densityFactor × volume truncated to two decimals, for example 1.66 × 14.25 ≈ 23.655,
        // stored as 23.65.
        cementAmount = (float) ((int) (densityFactor * volume * 100) / 100.0);
        cementRounded = (int) cementAmount;
        // Округление до ближайшего целого:
        if (((cementAmount - cementRounded) * 100) >= 50) {
            cementRounded = cementRounded + 1;
        }
    }

    public void launchFinalResult() {
        // Запуск активити для вывода окончательного результата:
        if (openingsCount == 0) {
            // Без проёмов.
            choice = 0;
            // Clearing the area keeps an opening area left from an earlier run with openings from
            // being subtracted again.
            openingsArea = 0;
            openingsText = "null";
            calculateVolume();
            Log.d(logTag, "MyActivity: FinResult(): кладка на раствор без проёмов");
            if (glueFlag == 0) {

                Intent intent = new Intent(MyActivity.this, Result.class);
                intent.putExtra("volume", volume);
                // Adding 1 before the int cast gives floor(rate × volume) + 1, so 400 × 14.25 =
                // 5700 becomes 5701, and an exact product still gets one extra unit.
                intent.putExtra("quantity", (int) (bricksPerCube * volume + 1));
                intent.putExtra("cement", cementAmount);
                // Sand is 0.12 of the cement, truncated to two decimals: 23.65 gives 2.838, stored
                // as 2.83.
                intent.putExtra("sand", (float) ((int) (cementAmount * 0.12 * 100) / 100.0));
                intent.putExtra("choice", choice);
                intent.putExtra("openings", openingsText);
                intent.putExtra("material", material);
                intent.putExtra("position", spinnerPosition);
                intent.putExtra("length", lengthText);
                intent.putExtra("width", widthText);
                intent.putExtra("height", heightText);
                intent.putExtra("thickness", thicknessText);
                intent.putExtra("number", numberText);
                startActivity(intent);
                Log.d(logTag, "MyActivity: Запуск активити Result");
            } else {
                Log.d(logTag, "MainActivity: FinResult(): кладка на клей без проёмов");
                Intent intent = new Intent(MyActivity.this, ResultGras.class);
                intent.putExtra("volume", volume);
                // The glue path uses grasDensity instead of bricksPerCube; glue is 25 × volume
                // truncated, so 14.25 gives 356.
                intent.putExtra("quantity", (int) (grasDensity * volume + 1));
                intent.putExtra("glue", (int) (25 * volume));
                intent.putExtra("choice", choice);
                intent.putExtra("openings", openingsText);
                intent.putExtra("length", lengthText);
                intent.putExtra("width", widthText);
                intent.putExtra("height", heightText);
                intent.putExtra("thickness", thicknessText);
                intent.putExtra("number", numberText);
                startActivity(intent);
                Log.d(logTag, "MyActivity: Запуск активити ResultGrass");
            }
        } else {
            // Число проёмов > 0:
            openingsFlag = 1;
            Intent intent = new Intent(MyActivity.this, newActivity1.class);
            // Passes the field text as typed rather than the parsed openingsCount.
            intent.putExtra("opening", numberField.getText().toString());
            Log.d(logTag, "MainActivity: FinResult(): Запуск newActivity1 для обсчёта проёмов");
            // Вернёт result из окна проёмов:
            openingsLauncher.launch(intent);
        }
    }


    /**
     * Mirrors the no-openings branch of launchFinalResult with the same extra keys, but keeps
     * openingsArea and openingsText from onAreaResult, so calculateVolume subtracts the openings
     * this time.
     */
    private void launchResultActivity() {
        // Запускает активити Result с окончательным результатом:
        Log.d(logTag, "MyActivity: Выполняется метод stonework_Openings()");
        choice = 0;
        calculateVolume(); // Расчёт объёма кладки.
        if (glueFlag == 0) {
            // Кладка на раствор с проёмами.
            Log.d(logTag, "MyActivity: stonework_Openings(): кладка на раствор с проёмами");
            Intent intent = new Intent(MyActivity.this, Result.class);
            intent.putExtra("volume", volume);
            intent.putExtra("quantity", (int) (bricksPerCube * volume + 1));
            intent.putExtra("cement", cementAmount);
            intent.putExtra("sand", (float) ((int) (cementAmount * 0.12 * 100) / 100.0));
            intent.putExtra("choice", choice);
            intent.putExtra("openings", openingsText);
            intent.putExtra("material", material);
            intent.putExtra("position", spinnerPosition);
            intent.putExtra("length", lengthText);
            intent.putExtra("width", widthText);
            intent.putExtra("height", heightText);
            intent.putExtra("thickness", thicknessText);
            intent.putExtra("number", numberText);
            Log.d(logTag, "MyActivity: Запуск активити Resul");
            startActivity(intent);

        } else {
            // Кладка на клей с проёмами:
            Log.d(logTag, "MyActivity: stonework_Openings(): кладка на клей с проёмами");
            choice = 0;
            Intent intent = new Intent(MyActivity.this, ResultGras.class);
            intent.putExtra("volume", volume);
            // As in the no-openings branch, the quantity uses the Gras density and the glue amount
            // is 25 × volume truncated.
            intent.putExtra("quantity", (int) (grasDensity * volume + 1));
            intent.putExtra("glue", (int) (25 * volume));
            intent.putExtra("choice", choice);
            intent.putExtra("openings", openingsText);
            intent.putExtra("length", lengthText);
            intent.putExtra("width", widthText);
            intent.putExtra("height", heightText);
            intent.putExtra("thickness", thicknessText);
            intent.putExtra("number", numberText);
            startActivity(intent);
            Log.d(logTag, "MyActivity: Запуск активити ResultGras");
        }
    }

    public void startMaterialChoice() {
        // Запуск формы для обработки других материалов:
        Intent intent = new Intent(MyActivity.this, Activity2.class);
        Log.d(logTag, "MyActivity: Material(): Обработка другого материала");
        // The reply arrives in onMaterialResult, which stores the returned rate and then calls
        // launchFinalResult.
        materialLauncher.launch(intent);
    }

}
