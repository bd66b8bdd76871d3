package com.elbevo.manage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.elbevo.manage.app.Car;

/**
 * The message centre: shows the payloads collected in {@link Car#payloadData}.
 */
public class NewsCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Set once in onCreate. Nothing here refreshes the view when later payloads arrive.
        textView.setText(Car.payloadData);
        setContentView(textView);
    }
}
