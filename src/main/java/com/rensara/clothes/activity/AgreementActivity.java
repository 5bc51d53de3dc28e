package com.rensara.clothes.activity;

import android.app.Activity;

/** SKELETON */
public class AgreementActivity extends Activity {
}
