package com.dalrivio.android.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: the support library's AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
