package com.elbevo.manage.ui;

import android.app.Activity;

/**
 * The sign-in screen. Signing in is a service this code does not hold: a plain screen.
 */
public class LoginActivity extends Activity {
}
