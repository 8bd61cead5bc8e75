/*
 * Covers the wall calculator, the openings screen newActivity1, and the menus and exit dialog the
 * screens share. The wall is reached the way a user would reach it, through the house screen's
 * Wall menu. Openings are entered one group at a time with Area, which shows a toast on bad input
 * and sends back the summed area and one text line per group.
 */
package com.bradeRa.mysecondapp;

import static com.bradeRa.mysecondapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallTest {

    /**
     * The house fields stay blank because only its menu is used; the wall gets length 5, height 3
     * and thickness 25, and no width is typed.
     */
    static MyActivityWall wall(String number) {
        MyActivity house = HouseTest.house("", "", "", "", "");
        shadowOf(house).clickMenuItem(R.id.Wall);
        MyActivityWall activity = next(house, MyActivityWall.class);
        type(activity, R.id.Length, "5");
        type(activity, R.id.Height, "3");
        type(activity, R.id.Thick, "25");
        type(activity, R.id.Number, number);
        return activity;
    }

    static newActivity1 openings(String number) {
        // The count is put in as a String extra under "opening", not as an int.
        return open(newActivity1.class, new Intent().putExtra("opening", number));
    }

    static void opening(newActivity1 screen, String height, String width, String quantity) {
        type(screen, R.id.Height1, height);
        type(screen, R.id.Width1, width);
        type(screen, R.id.Quantity, quantity);
        screen.Area(null);
    }

    @Test
    public void wallCalculation() {
        MyActivityWall activity = wall("0");
        activity.nextButton.performClick();
        Result result = next(activity, Result.class);
        // 3.75 matches 5 × 3 × 0.25, the wall's face times its thickness.
        assertEquals("3.75", text(result, R.id.volume));
        assertEquals("1501", text(result, R.id.quantity));
        assertEquals("311", text(result, R.id.cement));
    }

    @Test
    public void wallWithOpenings() {
        MyActivityWall activity = wall("1");
        activity.nextButton.performClick();
        newActivity1 openings = next(activity, newActivity1.class);
        opening(openings, "2", "1", "1");
        giveBack(activity, openings);
        Result result = next(activity, Result.class);
        // 3.25 is 0.5 below 3.75, which matches the 2-by-1 opening times 0.25.
        assertEquals("3.25", text(result, R.id.volume));
        assertEquals("1301", text(result, R.id.quantity));
        type(activity, R.id.Number, "0");
        activity.nextButton.performClick();
        result = next(activity, Result.class);
        assertEquals("3.75", text(result, R.id.volume));
        assertEquals(result.getString(R.string.not_openings), result.openings);
    }

    @Test
    public void openingsRefuseBadInputAndRecordNothing() {
        newActivity1 screen = openings("2");
        // With a count of 2, zero openings, more than 2 openings and a blank height each give
        // their own toast. The final 2-by-1-by-2 entry then totals exactly 4.0, which shows that
        // none of the refused entries added any area.
        opening(screen, "2", "1", "0");
        assertEquals(screen.getString(R.string.quantity_this_opening_null), ShadowToast.getTextOfLatestToast());
        opening(screen, "2", "1", "3");
        assertEquals(screen.getString(R.string.big_quantity_opening), ShadowToast.getTextOfLatestToast());
        opening(screen, "", "1", "1");
        assertEquals(screen.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        opening(screen, "2", "1", "2");
        assertEquals(4.0f, shadowOf(screen).getResultIntent().getFloatExtra("area", 0), 0);
    }

    @Test
    public void turningOpeningsMidwayKeepsWhatWasEntered() {
        ActivityController<newActivity1> controller =
                Robolectric.buildActivity(newActivity1.class, new Intent().putExtra("opening", "3")).setup();
        opening(controller.get(), "2", "1", "1");
        // recreate rebuilds the screen as a rotation would; the first group must survive it, both
        // in openingHeight and in the running totals.
        controller.recreate();
        newActivity1 screen = controller.get();
        assertTrue(text(screen, R.id.openingHeight).contains("2"));
        opening(screen, "1.5", "1", "2");
        Intent result = shadowOf(screen).getResultIntent();
        // 5.0 is 2 × 1 × 1 from before the rebuild plus 1.5 × 1 × 2 after it, and the openings
        // text has one line per group.
        assertEquals(5.0f, result.getFloatExtra("area", 0), 0);
        assertEquals(2, result.getStringExtra("openings").split("\n").length);
    }

    @Test
    public void backingOutOfOpeningsGivesToastAndNoResult() {
        MyActivityWall activity = wall("1");
        activity.nextButton.performClick();
        Intent openings = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(openings, Activity.RESULT_CANCELED, null);
        // Cancelling gives the wall screen its own fixed toast text, which differs from the house
        // screen's.
        assertEquals("Не верный результат", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menusOpenTheirScreens() {
        MyActivityWall wall = wall("0");
        shadowOf(wall).clickMenuItem(R.id.Help);
        next(wall, Help.class);
        shadowOf(wall).clickMenuItem(R.id.Build);
        next(wall, MyActivity.class);
        MyActivity house = HouseTest.house("", "", "", "", "");
        shadowOf(house).clickMenuItem(R.id.About);
        next(house, About.class);
        newActivity1 openings = openings("1");
        shadowOf(openings).clickMenuItem(R.id.About);
        next(openings, About.class);
        // Result and ResultGras open from empty intents here, so Back must finish them even
        // without any figures.
        for (Activity result : new Activity[] {open(Result.class, new Intent()), open(ResultGras.class, new Intent())}) {
            shadowOf(result).clickMenuItem(R.id.Back);
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void exitAsksFirstAndNoStays() {
        Activity[] screens = {HouseTest.house("", "", "", "", ""), wall("0"),
                open(Result.class, new Intent()), open(ResultGras.class, new Intent())};
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(R.id.Exit);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // Every screen must show the same dialog title and positive button text.
            assertEquals(screen.getString(R.string.dialog), shadowOf(dialog).getTitle().toString());
            assertEquals(screen.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling runs the dismissal that the button click posts, so isShowing is read after
            // the dialog has closed.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(screen.isFinishing());
        }
    }
}
