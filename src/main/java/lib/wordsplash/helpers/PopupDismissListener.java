package lib.wordsplash.helpers;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.lorviza.wordsplash.ActivityFlashCards;

/**
 * Sets the fullscreen flag of the flash cards again when the sort popup closes, as onResume does,
 * since the popup can clear it.
 */
public class PopupDismissListener implements PopupMenu.OnDismissListener {

	public ActivityFlashCards activity;

	public PopupDismissListener(ActivityFlashCards activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(PopupMenu menu) {
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
