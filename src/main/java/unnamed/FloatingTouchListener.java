/*
 * Drags the floating icon of OverlayService and tells taps from drags. Down resets the service's
 * shared touchOffset and records where icon and finger started. Each move bumps touchOffset,
 * shifts the icon by the finger's travel and, on the fourth move, adds the delete target. On up,
 * fewer than four moves opens SearchActivity; otherwise the target is removed and the service
 * either stops or saves the icon position.
 */
package unnamed;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorviza.wordsplash.activities.SearchActivity;
import com.lorviza.wordsplash.activities.OverlayService;

public class FloatingTouchListener implements View.OnTouchListener {

	private int startX;
	private int startY;
	private float touchStartX;
	private float touchStartY;
	final OverlayService service;
	/**
	 * The delete target; the onTouch parameter of the same name is the touched view, not this one.
	 */
	final ImageView view;
	final int maxY;
	final int bottomOffset;
	final int screenWidth;

	public FloatingTouchListener(OverlayService service, ImageView imageView,
			int maxY, int bottomOffset, int screenWidth) {
		this.service = service;
		view = imageView;
		this.maxY = maxY;
		this.bottomOffset = bottomOffset;
		this.screenWidth = screenWidth;

	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Metrics are read on every event, so width, height and orientation follow rotation.
		DisplayMetrics dm = new DisplayMetrics();
		OverlayService.getWindowManager(service).getDefaultDisplay().getMetrics(dm);

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			service.touchOffset = 0;

			startX = service.iconParams.x;
			startY = service.iconParams.y;
			touchStartX = motionEvent.getRawX();
			touchStartY = motionEvent.getRawY();

			return true;

		case MotionEvent.ACTION_UP:
			// touchOffset rises by one per move, so reaching 4 means the target was added during
			// the move and can be removed here.
			if (service.touchOffset < 4) {
				Intent definitionIntent = new Intent(service,
						SearchActivity.class);
				definitionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				definitionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				service.startActivity(definitionIntent);

			} else {
				OverlayService.getWindowManager(service).removeView(
						this.view);

				// Portrait drop zone: with screenWidth 1000, x must lie between 300 and 700 and y
				// past maxY minus bottomOffset. Landscape uses the display instead: on 1920 by
				// 1080, x between 576 and 1344 and y above 864.
				if (dm.heightPixels > dm.widthPixels) {
					// portrait
					if (service.iconParams.y > maxY - bottomOffset
							&& service.iconParams.x < screenWidth * 0.7
							&& service.iconParams.x > screenWidth * 0.3) {
						// stop service
						service.stopSelf();

					} else {
						// save position params

						OverlayService
								.getPrefs(service)
								.edit()
								.putInt("paramx",
										service.iconParams.x)
								.commit();
						OverlayService
								.getPrefs(service)
								.edit()
								.putInt("paramy",
										service.iconParams.y)
								.commit();
					}

				} else {
					// landscape
					if (service.iconParams.y > dm.heightPixels
							- (dm.heightPixels * 0.2)
							&& service.iconParams.x < dm.widthPixels * 0.7
							&& service.iconParams.x > dm.widthPixels * 0.3) {
						// stop service
						service.stopSelf();

					} else {
						// save position params

						OverlayService
								.getPrefs(service)
								.edit()
								.putInt("paramx",
										service.iconParams.x)
								.commit();
						OverlayService
								.getPrefs(service)
								.edit()
								.putInt("paramy",
										service.iconParams.y)
								.commit();

					}

				}

			}

			return true;

		case MotionEvent.ACTION_MOVE:
			service.touchOffset++;

			if (service.touchOffset == 4) {
				// add view
				OverlayService.getWindowManager(service).addView(
						this.view, service.deleteParams);

			}

			// E.g. startX 100 and the finger 150 px left gives -50, which is clamped to 0. x stays
			// within 0 to widthPixels and y within 0 to heightPixels.
			service.iconParams.x = startX
					+ (int) (motionEvent.getRawX() - touchStartX);

			if (service.iconParams.x > dm.widthPixels) {
				service.iconParams.x = dm.widthPixels;
			}

			if (service.iconParams.x < 0) {
				service.iconParams.x = 0;

			}

			service.iconParams.y = startY
					+ (int) (motionEvent.getRawY() - touchStartY);

			if (service.iconParams.y > dm.heightPixels) {
				service.iconParams.y = dm.heightPixels;
			}

			if (service.iconParams.y < 0) {
				service.iconParams.y = 0;
			}

			OverlayService.getWindowManager(service)
					.updateViewLayout(
							OverlayService.getIconView(service),
							service.iconParams);

			return true;

		}

		return false;
	}

}
