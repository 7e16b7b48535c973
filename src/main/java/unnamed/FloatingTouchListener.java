package unnamed;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorviza.wordsplash.c.Sbx;
import com.lorviza.wordsplash.c.Sw;

public class FloatingTouchListener implements View.OnTouchListener {

	private int startX;
	private int startY;
	private float touchStartX;
	private float touchStartY;
	final Sw service;
	final ImageView view;
	final int maxY;
	final int bottomOffset;
	final int screenWidth;

	public FloatingTouchListener(Sw sw, ImageView imageView,
			int maxY, int bottomOffset, int screenWidth) {
		service = sw;
		view = imageView;
		this.maxY = maxY;
		this.bottomOffset = bottomOffset;
		this.screenWidth = screenWidth;

	}

	/**
	 * A touch with fewer than four move events counts as a tap and opens the search box; a longer
	 * touch counts as a drag.
	 */
	public boolean onTouch(View view, MotionEvent motionEvent) {
		DisplayMetrics dm = new DisplayMetrics();
		Sw.getWindowManager(service).getDefaultDisplay().getMetrics(dm);

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			service.dragSteps = 0;

			startX = service.positionParams.x;
			startY = service.positionParams.y;
			touchStartX = motionEvent.getRawX();
			touchStartY = motionEvent.getRawY();

			return true;

		case MotionEvent.ACTION_UP:
			if (service.dragSteps < 4) {
				Intent definitionIntent = new Intent(service,
						Sbx.class);
				definitionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				definitionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				service.startActivity(definitionIntent);

			} else {
				Sw.getWindowManager(service).removeView(
						this.view);

				// Dropping the view in the middle band (30–70% of the width) at the bottom stops
				// the service; any other drop stores the position.
				if (dm.heightPixels > dm.widthPixels) {
					// portrait
					if (service.positionParams.y > maxY - bottomOffset
							&& service.positionParams.x < screenWidth * 0.7
							&& service.positionParams.x > screenWidth * 0.3) {
						// stop service
						service.stopSelf();

					} else {
						// save position params

						Sw
								.getPrefs(service)
								.edit()
								.putInt("paramx",
										service.positionParams.x)
								.commit();
						Sw
								.getPrefs(service)
								.edit()
								.putInt("paramy",
										service.positionParams.y)
								.commit();
					}

				} else {
					// landscape
					if (service.positionParams.y > dm.heightPixels
							- (dm.heightPixels * 0.2)
							&& service.positionParams.x < dm.widthPixels * 0.7
							&& service.positionParams.x > dm.widthPixels * 0.3) {
						// stop service
						service.stopSelf();

					} else {
						// save position params

						Sw
								.getPrefs(service)
								.edit()
								.putInt("paramx",
										service.positionParams.x)
								.commit();
						Sw
								.getPrefs(service)
								.edit()
								.putInt("paramy",
										service.positionParams.y)
								.commit();

					}

				}

			}

			return true;

		case MotionEvent.ACTION_MOVE:
			service.dragSteps++;

			// The extra view is added exactly once, when the move count reaches four.
			if (service.dragSteps == 4) {
				// add view
				Sw.getWindowManager(service).addView(
						this.view, service.viewParams);

			}

			// The position follows the finger's offset from where the touch began and is clamped
			// to the display bounds.
			service.positionParams.x = startX
					+ (int) (motionEvent.getRawX() - touchStartX);

			if (service.positionParams.x > dm.widthPixels) {
				service.positionParams.x = dm.widthPixels;
			}

			if (service.positionParams.x < 0) {
				service.positionParams.x = 0;

			}

			service.positionParams.y = startY
					+ (int) (motionEvent.getRawY() - touchStartY);

			if (service.positionParams.y > dm.heightPixels) {
				service.positionParams.y = dm.heightPixels;
			}

			if (service.positionParams.y < 0) {
				service.positionParams.y = 0;
			}

			Sw.getWindowManager(service)
					.updateViewLayout(
							Sw.getOverlayView(service),
							service.positionParams);

			return true;

		}

		return false;
	}

}
