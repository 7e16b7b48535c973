/*
 * Logs a "widget_open" analytics event tagged with the source "shortcut", then starts
 * ServiceWidgetSearch to show the floating search button, and finishes at once without showing any
 * screen of its own.
 */
package com.lorviza.wordsplash.Rec;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ShortcutWidget extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		bundle.putString("src",	"shortcut");
		mFirebaseAnalytics.logEvent("widget_open",bundle);
		
		Intent serviceIntent = new Intent(ShortcutWidget.this, ServiceWidgetSearch.class);
		startService(serviceIntent);
		finish();
	}

}
