/*
 * Shared helpers that open a screen, follow the screen it started and pass results back, so a flow
 * across several screens runs inside one test.
 */
package com.bradeRa.mysecondapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Runs the screens as the phone joins them: opens what a screen started, hands back what it returned. */
final class Screens {
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Fails with a NullPointerException if nothing was started, and with an assertion error if
        // a different screen was started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    static void giveBack(Activity caller, Activity child) {
        // The child's own intent is the one next() took from the caller, which lets the caller
        // match this result to its request.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
