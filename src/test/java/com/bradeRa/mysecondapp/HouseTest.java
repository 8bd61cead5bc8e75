/*
 * Drives the house calculator under Robolectric: it fills the five fields, presses next, follows
 * whatever screen was started and checks the figures and labels shown. The cases are a plain
 * house, a blank field, one opening entered and then dropped, a rotation, and backing out of the
 * openings screen. The Screens helpers open each started screen and hand results back in the same
 * order a phone would.
 */
package com.bradeRa.mysecondapp;

import static com.bradeRa.mysecondapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseTest {

    /**
     * Opens MyActivity through the package's launch intent, so this works only while MyActivity is
     * the launcher screen. Number is the opening count: "0" goes straight to Result and "1" goes
     * to newActivity1.
     */
    static MyActivity house(String length, String width, String height, String thickness, String number) {
        Context context = RuntimeEnvironment.getApplication();
        MyActivity activity = open(MyActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        type(activity, R.id.Length, length);
        type(activity, R.id.Width, width);
        type(activity, R.id.Height, height);
        type(activity, R.id.Thick, thickness);
        type(activity, R.id.Number, number);
        return activity;
    }

    @Test
    public void houseCalculation() {
        MyActivity activity = house("6", "4", "3", "38", "0");
        activity.nextButton.performClick();
        Result result = next(activity, Result.class);
        // Expected values are the displayed strings, so rounding and formatting are checked as
        // well as the arithmetic.
        assertEquals("21.067", text(result, R.id.volume));
        assertEquals("8427", text(result, R.id.quantity));
        assertEquals("1749", text(result, R.id.cement));
        assertEquals("4.19", text(result, R.id.sand));
        assertEquals(result.getString(R.string.quantity), text(result, R.id.textView6));
    }

    @Test
    public void emptyFieldIsMarkedAndNothingStarts() {
        MyActivity activity = house("6", "", "3", "38", "0");
        activity.nextButton.performClick();
        // getDrawable builds a new object on each call, so backgrounds are compared by their
        // shared ConstantState: the blank Width gets textlines1, while the filled Length keeps
        // textlines.
        assertSame(activity.getDrawable(R.drawable.textlines1).getConstantState(),
                activity.findViewById(R.id.Width).getBackground().getConstantState());
        assertSame(activity.getDrawable(R.drawable.textlines).getConstantState(),
                activity.findViewById(R.id.Length).getBackground().getConstantState());
        assertEquals(activity.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void houseWithOpenings() {
        MyActivity activity = house("6", "4", "3", "38", "1");
        activity.nextButton.performClick();
        newActivity1 openings = next(activity, newActivity1.class);
        WallTest.opening(openings, "2", "1", "1");
        giveBack(activity, openings);
        Result result = next(activity, Result.class);
        // 20.307 is 0.76 below 21.067, which equals the 2-by-1 opening's area times 0.38.
        assertEquals("20.307", text(result, R.id.volume));
        assertEquals("8123", text(result, R.id.quantity));
        // Setting the count back to 0 on the same screen must drop the earlier opening, so the
        // volume returns to the plain figure and the openings text becomes not_openings.
        type(activity, R.id.Number, "0");
        activity.nextButton.performClick();
        result = next(activity, Result.class);
        assertEquals("21.067", text(result, R.id.volume));
        assertEquals(result.getString(R.string.not_openings), result.openings);
    }

    @Test
    public void turningKeepsValuesAndMaterial() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        type(controller.get(), R.id.Length, "6");
        ((Spinner) controller.get().findViewById(R.id.spinner)).setSelection(1);
        // Idling runs the work queued on the main thread, so the spinner's selection has set
        // spinnerPosition before the screen is rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        MyActivity activity = controller.get();
        assertEquals("6", text(activity, R.id.Length));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(1, activity.spinnerPosition);
    }

    @Test
    public void backingOutOfOpeningsGivesToastAndNoResult() {
        MyActivity activity = house("6", "4", "3", "38", "1");
        activity.nextButton.performClick();
        Intent openings = shadowOf(activity).getNextStartedActivity();
        // Answers the openings request as cancelled with no data, as when the user backs out; the
        // calculator must show a toast and start nothing.
        shadowOf(activity).receiveResult(openings, MyActivity.RESULT_CANCELED, null);
        assertEquals("Выбор не был выполнен", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
