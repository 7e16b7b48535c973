/*
 * Shows a draggable floating search button as an overlay window over other apps, styled from
 * colours and a size stored in the "WSPrefs" preferences. The touch listener shares moveCount and
 * iconParams with the rest of the service. A short tap opens DialogSearchBox and stops the
 * service. A drag of four or more moves shows a red clear target near the bottom. Releasing the
 * button in the lower middle zone stops the service; releasing it anywhere else saves its position
 * for the next start. onDestroy removes the button window.
 */
package com.lorviza.wordsplash.Rec;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.words.core.AppState;

import com.lorviza.wordsplash.R;

public class ServiceWidgetSearch extends Service {
	public WindowManager windowManager;
	public ImageView iconView;
	public SharedPreferences prefs;
	public WindowManager.LayoutParams iconParams;
	public WindowManager.LayoutParams deleteParams;
	/**
	 * Counts ACTION_MOVE events since the last ACTION_DOWN; reaching 4 both marks the gesture as a
	 * drag and adds the delete view, so ACTION_UP removes that view only when the count is 4 or
	 * more.
	 */
	public int moveCount;
	/**
	 * Both sizes are in dp and are converted to pixels when the window sizes are set.
	 */
	public int iconSize,deleteSize;

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		prefs = getSharedPreferences("WSPrefs",Context.MODE_PRIVATE);

		//icon ImageView
		iconView = new ImageView(this);
		Drawable background = getDrawable(R.drawable.widget_background);
		try{
			// Color.parseColor throws on a malformed string, so the catch falls back to red and
			// asks the user to pick another colour.
			background.setColorFilter(Color.parseColor(prefs.getString("widget_bg_color","#FF0000")),PorterDuff.Mode.SRC_IN);
		} catch(Exception e){
			background.setColorFilter(Color.parseColor("#FF0000"),PorterDuff.Mode.SRC_IN);
			Toast.makeText(this,"Choose different background colour",Toast.LENGTH_SHORT).show();
		}
		iconView.setImageResource(R.drawable.ic_search_white_36dp);
		iconView.setBackground(background);
		iconView.setPadding(15, 15, 15, 15);
		try{
			iconView.setColorFilter(Color.parseColor(prefs.getString("widget_fg_color","#FFFFFF")), PorterDuff.Mode.SRC_IN);//icon color
		} catch(Exception e){
			// The fallback for the icon tint is the white default used when the pref is absent.
			iconView.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);//icon color
			Toast.makeText(this,"Choose different icon colour",Toast.LENGTH_SHORT).show();
		}
		final ImageView deleteView = new ImageView(this);
		deleteView.setImageResource(R.drawable.ic_clear_white_48dp);
		deleteView.setColorFilter(Color.RED);
		deleteView.setBackgroundResource(R.drawable.widget_shape_delete);
		//icon window parameters

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			iconParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		else
			iconParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		int yoffset;
		// The screen width in dp picks the target size, 90 dp from 600 dp upward and 66 dp below
		// that; for example, 1080 px at density 2.625 is about 411 dp, which gives 66.
		deleteSize= displayMetrics.widthPixels / displayMetrics.density>=600? 90:66;
		// With a height of 2000 px, yoffset is 500, so the delete view's top sits at y 1500, which
		// is 75% of the way down.
		yoffset=(int)(0.25*height);

		// The default widget_size of 20 gives 20*0.6+30 = 42 dp, and 100 gives 90 dp.
		iconSize = (int) (prefs.getInt("widget_size",20)*0.6)+30;
		iconParams.gravity=Gravity.TOP | Gravity.LEFT;
		iconParams.x = prefs.getInt("paramx",25);
		iconParams.y = prefs.getInt("paramy",(int)(height*0.5));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			deleteParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		else
			deleteParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		deleteParams.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		deleteParams.y = height - yoffset;

		//set view size
		deleteParams.height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,deleteSize,getResources().getDisplayMetrics());
		deleteParams.width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,deleteSize,getResources().getDisplayMetrics());
		// applyDimension turns dp into pixels; for example, 42 dp at density 2 is 84 px.
		iconParams.height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,iconSize,getResources().getDisplayMetrics());
		iconParams.width=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,iconSize,getResources().getDisplayMetrics());

		deleteView.setPadding(25,25,25,25);//set padding

		iconView.setOnTouchListener(new View.OnTouchListener() {
			public int initialParamX;
			public int initialParamY;
			public float downRawX;
			public float downRawY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The metrics are read again on every event, so the clamping and the landscape
				// test follow the current orientation.
				final DisplayMetrics displayMetrics = new DisplayMetrics();
				windowManager.getDefaultDisplay().getMetrics(displayMetrics);//get screen dimensions
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					moveCount = 0;
					initialParamX = iconParams.x;
					initialParamY = iconParams.y;
					downRawX = event.getRawX();
					downRawY = event.getRawY();
					return true;
				case MotionEvent.ACTION_UP:
					// Fewer than four moves counts as a tap, not a drag.
					if(moveCount >= 4) {
						windowManager.removeView(deleteView);//hide delete view
						// In landscape or on a square screen, the drop zone is the bottom 20% of
						// the current height with the icon's left edge between 30% and 70% of the
						// width.
						if(displayMetrics.heightPixels<=displayMetrics.widthPixels) {
							if (iconParams.y > displayMetrics.heightPixels - (displayMetrics.heightPixels * 0.2) && 
								iconParams.x < displayMetrics.widthPixels * 0.7 && iconParams.x > displayMetrics.widthPixels * 0.3)
								stopSelf();//exit service
							else {
								prefs.edit().putInt("paramx",iconParams.x).commit();
								prefs.edit().putInt("paramy",iconParams.y).commit();
							}
						}
						else {
							// In portrait, the test uses the height, width and yoffset taken in
							// onCreate; for example, with a 1080-wide and 2000-high screen, x must
							// fall between 324 and 756 and y must exceed 1500.
							if (iconParams.y > height-yoffset && 
								iconParams.x < width * 0.7 && iconParams.x > width * 0.3 )
								stopSelf();//exit service
							else {
								prefs.edit().putInt("paramx",iconParams.x).commit();
								prefs.edit().putInt("paramy",iconParams.y).commit();
							}
						}
					} else {
						// For a tap, the search dialog opens in a new task, which is cleared
						// unless AppState.keepTask is set, and stopping the service removes the
						// button through onDestroy.
						Intent helperIntent = new Intent(ServiceWidgetSearch.this, DialogSearchBox.class);
						helperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if(!AppState.keepTask) helperIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(helperIntent);
						stopSelf();
					}
					return true;
				case MotionEvent.ACTION_MOVE:
					// The pre-increment adds the delete view only once per drag, on the fourth
					// move.
					if (++moveCount == 4) windowManager.addView(deleteView, deleteParams);//show delete view
					// The position is the position at touch-down plus the finger's raw travel,
					// clamped to the screen; for example, 25 plus a drag of 100 gives 125.
					iconParams.x = initialParamX + (int) (event.getRawX() - downRawX);
					if (iconParams.x > displayMetrics.widthPixels) iconParams.x = displayMetrics.widthPixels;
					if (iconParams.x < 0) iconParams.x = 0;
					iconParams.y = initialParamY + (int) (event.getRawY() - downRawY);
					if (iconParams.y > displayMetrics.heightPixels) iconParams.y = displayMetrics.heightPixels;
					if (iconParams.y < 0) iconParams.y = 0;
					windowManager.updateViewLayout(iconView, iconParams);
					return true;
				}
				return false;
			}
		});

		// The button window is added only after its size, position and listener are all set.
		windowManager.addView(iconView, iconParams);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// iconView is set in onCreate, so once the service has been created this takes the overlay
		// button off the screen.
		if (iconView != null)
		    windowManager.removeView(iconView);
	}

}
