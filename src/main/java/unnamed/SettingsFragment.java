/*
 * Main settings screen. It binds the copy and notification switches, a widget-size seek bar and
 * several buttons, each handled by a small listener class that reaches back into this fragment's
 * package-private fields. Every onStart reloads the preferences, looks up the views again, sets
 * the switches from the services that are actually running, and attaches the listeners. The
 * fragment also owns the overlay permission flow and the usage and notification help dialogs.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import java.util.Iterator;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Fss;
import com.lorviza.wordsplash.activities.BackgroundCopyService;
import com.lorviza.wordsplash.activities.OverlayService;

public class SettingsFragment extends Fragment {
/**
 * Backed by the "WSPrefs" file. It is assigned in onStart, so the listeners can use it only after
 * that.
 */
SharedPreferences prefs;
Switch copySwitch;
Switch notifSwitch;
/**
 * Set while code flips a switch, so the other switch's listener ignores the change that results.
 * onStart raises both flags together while it restores the switches.
 */
boolean copyToggling = false;
boolean notifToggling = false;
/**
 * Holds the latest seek bar progress, written by WidgetSizeListener and saved as "widgetsize" when
 * a touch ends.
 */
int widgetSize = 40;
private SeekBar widgetSizeBar;
/**
 * Set to true only by requestOverlayPermission, and only when the permission already exists.
 * Nothing here resets it.
 */
boolean overlayGranted = false;
private Button typingButton;
private Button homeScreenButton;
private Button listsButton;
private Button helpButton;
private Button moreButton;
private Button supportedButton;
/**
 * Returns true when any entry from ActivityManager.getRunningServices has a service class name
 * equal to the given class's fully qualified name. Integer.MAX_VALUE asks for all entries.
 * Example: passing Fss.class matches an entry whose component class name equals Fss's full name.
 */
private boolean isServiceRunning(Class paramClass)
{
  Iterator localIterator = ((ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator();
  while (localIterator.hasNext()) {
    if (paramClass.getName().equals(((ActivityManager.RunningServiceInfo)localIterator.next()).service.getClassName())) {
      return true;
    }
  }
  return false;
}



/**
 * Builds a titleless usage dialog whose two buttons open the two how-it-works dialogs. Its "do not
 * show" checkbox is hidden, so no preference is written from here.
 */
public void showUsageDialog()
{
  Dialog localDialog = new Dialog(getActivity());
  localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  localDialog.setContentView(R.layout.dialog_usage);
  localDialog.setCanceledOnTouchOutside(true);
  Button localButton1 = (Button)localDialog.findViewById(R.id.btmethod1);
  Button localButton2 = (Button)localDialog.findViewById(R.id.btmethod2);
  ((CheckBox)localDialog.findViewById(R.id.cbnotshow)).setVisibility(View.INVISIBLE);
  localButton1.setOnClickListener(new HelpDialogClickListener(this));
  localButton2.setOnClickListener(new WidgetHelpClickListener(this));
  localDialog.show();

}

/**
 * If drawing over other apps is not yet allowed, this opens the system permission screen for this
 * package and waits for onActivityResult with REQUEST_OVERLAY_PERMISSION. Otherwise it records
 * overlayGranted.
 */
@TargetApi(Build.VERSION_CODES.M)
public void requestOverlayPermission() {
  if (!Settings.canDrawOverlays(getActivity())) {
    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
    startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
  } else
    overlayGranted = true;
}

/**
 * The request code that ties the permission screen's result to onActivityResult.
 */
public static int REQUEST_OVERLAY_PERMISSION = 1324;

/**
 * Shows the notification help dialog. Its checkbox listener stores the opt-out and dismisses the
 * dialog.
 */
public void showNotifHelp() {
  Dialog localDialog = new Dialog(getActivity());
  localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  localDialog.setContentView(R.layout.dialog_notifhelp);
  localDialog.setCanceledOnTouchOutside(true);
  ((CheckBox) localDialog.findViewById(R.id.cbnotifdonotshow)).setOnCheckedChangeListener(new NotifHelpCheckListener(this, localDialog));
  localDialog.show();
}

/**
 * If the permission is still missing on return, this shows a toast and opens the general overlay
 * settings screen, with no package URI and no result request. If the permission was granted, it
 * starts OverlayService.
 */
@Override
@TargetApi(Build.VERSION_CODES.M)
public void onActivityResult(int requestCode, int resultCode, Intent data) {
  if (requestCode == REQUEST_OVERLAY_PERMISSION) {
    if (!Settings.canDrawOverlays(getActivity())) {
      Toast.makeText(getActivity(), "Allow app to draw on other apps", Toast.LENGTH_SHORT).show();
      startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    } else {
      Intent intent = new Intent(getActivity(), OverlayService.class);
      getActivity().startService(intent);
    }
  }
}

@Override
public void onCreate(Bundle paramBundle)
{
  super.onCreate(paramBundle);
}

@Override
public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
{
  return paramLayoutInflater.inflate(R.layout.fragment_main, paramViewGroup, false);
}

@Override
public void onStart()
{
  super.onStart();
  // The preferences and views are looked up on each start, so the fields are refreshed after the
  // view is recreated.
  prefs = getActivity().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
  copySwitch = (Switch)getView().findViewById(R.id.copyswitch);
  notifSwitch = (Switch) getView().findViewById(R.id.notifswitch);
  typingButton = (Button)getView().findViewById(R.id.bttypingon);
  homeScreenButton = (Button)getView().findViewById(R.id.btputathomescreen);
  listsButton = (Button)getView().findViewById(R.id.btinbuiltlists);
  helpButton = (Button)getView().findViewById(R.id.bthelpsnitch);
  moreButton = (Button)getView().findViewById(R.id.btmorefeatures);
  supportedButton = (Button)getView().findViewById(R.id.btsupported);
  widgetSizeBar = (SeekBar)getView().findViewById(R.id.seekBar);
    // Hides the more-features button when character index 4 of the stored "pk" string is '1'. The
    // default keeps the button visible, and any stored value must have at least five characters.
    if (prefs.getString("pk", "00000").charAt(4) == '1')
      moreButton.setVisibility(View.GONE);
  moreButton.setOnClickListener(new MoreFeaturesClickListener(this));
  listsButton.setOnClickListener(new InbuiltListsClickListener(this));
  supportedButton.setOnClickListener(new SupportedClickListener(this));
  helpButton.setOnClickListener(new UsageHelpClickListener(this));
  // suppress the switch listeners while restoring state
  copyToggling = true;
  notifToggling = true;
  // When Fss is running, both switches are on. Otherwise the copy switch follows whether BackgroundCopyService is
  // running.
  if (isServiceRunning(Fss.class)) {
    notifSwitch.setChecked(true);
    copySwitch.setChecked(true);
  } else {
    copySwitch.setChecked(isServiceRunning(BackgroundCopyService.class));
  }
  // On a repeated onStart, the listeners from the earlier start are still attached during the
  // restore above, and the raised flags keep them from acting. They are replaced just below.
  copyToggling = false;
  notifToggling = false;
  copySwitch.setOnCheckedChangeListener(new CopySwitchListener(this));
  notifSwitch.setOnCheckedChangeListener(new NotifSwitchListener(this));
  // Progress is restored before this start's listener is attached, and only onStopTrackingTouch
  // saves or restarts the overlay, so restoring changes neither.
  widgetSizeBar.setProgress(prefs.getInt("widgetsize", 40));
  widgetSizeBar.setOnSeekBarChangeListener(new WidgetSizeListener(this));
  typingButton.setOnClickListener(new OverlayPermissionClickListener(this));
  homeScreenButton.setOnClickListener(new SnitchHelpClickListener(this));
}

}
