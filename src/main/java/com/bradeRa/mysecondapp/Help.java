/*
 * Opens a screen that only shows the help layout; it reads nothing and sends no result back.
 */
package com.bradeRa.mysecondapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Help: one text that says what goes into each field.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
