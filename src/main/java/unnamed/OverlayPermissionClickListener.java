/*
 * On API 23 and later, a click asks SettingsFragment to request overlay permission and starts
 * OverlayService at once only if overlayGranted is already true. When the permission screen opens
 * instead, SettingsFragment.onActivityResult starts the service after the user returns. Below API
 * 23, the service starts directly.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lorviza.wordsplash.activities.OverlayService;

/**
 * Starts the OverlayService overlay service, asking for overlay permission first on API 23 and above.
 */
class OverlayPermissionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View paramView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestOverlayPermission sets overlayGranted synchronously only when the permission
            // already exists, so the check below sees it on the same click.
            outer.requestOverlayPermission();

            if (outer.overlayGranted) {
                Intent localIntent = new Intent(outer.getActivity(), OverlayService.class);
                outer.getActivity().startService(localIntent);
            }
        } else {
            Intent localIntent = new Intent(outer.getActivity(), OverlayService.class);
            outer.getActivity().startService(localIntent);
        }
    }

    OverlayPermissionClickListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
