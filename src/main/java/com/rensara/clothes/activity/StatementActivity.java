package com.rensara.clothes.activity;

import android.app.Activity;

/** SKELETON */
public class StatementActivity extends Activity {
}
