/*
 * Opens a screen that only shows the about layout; it reads no input and sends nothing back.
 */
package com.bradeRa.mysecondapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About: one text that says what the app is.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
