/*
 * Checks that the spinner's material picks which material screen opens and which result screen
 * follows. Each test fills a house or wall, picks a position, completes the material screen, hands
 * its result back and reads the figures shown. The last test checks that both material screens
 * refuse bad input.
 */
package com.bradeRa.mysecondapp;

import static com.bradeRa.mysecondapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    /**
     * Idling lets the spinner's selection reach the calculator before the button is pressed;
     * position 3 must lead to Gras and 5 to Activity2, as the next() checks require.
     */
    static void choose(Activity calculator, int position) {
        ((Spinner) calculator.findViewById(R.id.spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        calculator.findViewById(R.id.button).performClick();
    }

    static void blocks(Activity calculator, String count, boolean onGlue) {
        choose(calculator, 3);
        Gras gras = next(calculator, Gras.class);
        type(gras, R.id.blocksPerCube, count);
        ((CheckBox) gras.findViewById(R.id.onGlue)).setChecked(onGlue);
        // Done never reads its view argument, so null is passed.
        gras.Done(null);
        giveBack(calculator, gras);
    }

    @Test
    public void blocksOnGlue() {
        MyActivity house = HouseTest.house("6", "4", "3", "38", "0");
        // With glue checked the flow goes to ResultGras, which shows a glue figure; unchecked, the
        // plain Result is expected with the gas-block label.
        blocks(house, "500", true);
        ResultGras result = next(house, ResultGras.class);
        assertEquals("21.067", text(result, R.id.volume));
        assertEquals("10534", text(result, R.id.quantity));
        assertEquals("526", text(result, R.id.glue));
    }

    @Test
    public void wallBlocksOnGlue() {
        MyActivityWall wall = WallTest.wall("0");
        blocks(wall, "40", true);
        ResultGras result = next(wall, ResultGras.class);
        assertEquals("3.75", text(result, R.id.volume));
        assertEquals("151", text(result, R.id.quantity));
        assertEquals("93", text(result, R.id.glue));
    }

    @Test
    public void blocksOnMortar() {
        MyActivity house = HouseTest.house("6", "4", "3", "38", "0");
        blocks(house, "500", false);
        Result result = next(house, Result.class);
        assertEquals("10534", text(result, R.id.quantity));
        assertEquals(result.getString(R.string.quantity_gras), text(result, R.id.textView6));
    }

    @Test
    public void otherMaterial() {
        MyActivity house = HouseTest.house("6", "4", "3", "38", "0");
        choose(house, 5);
        Activity2 material = next(house, Activity2.class);
        type(material, R.id.materialName, "Камень");
        type(material, R.id.piecesPerCube, "50");
        material.Done(null);
        giveBack(house, material);
        Result result = next(house, Result.class);
        assertEquals("1054", text(result, R.id.quantity));
        assertEquals("1053", text(result, R.id.cement));
    }

    @Test
    public void badInputOnMaterialScreensGivesToast() {
        Gras gras = open(Gras.class, new Intent());
        type(gras, R.id.blocksPerCube, "много");
        gras.Done(null);
        assertEquals(gras.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
        // isFinishing stays false because Done returns before it reaches finish().
        assertFalse(gras.isFinishing());
        Activity2 material = open(Activity2.class, new Intent());
        // The name is left blank, so even a valid count is refused, and the toast count confirms
        // one toast per screen.
        type(material, R.id.piecesPerCube, "50");
        material.Done(null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(material.isFinishing());
    }
}
