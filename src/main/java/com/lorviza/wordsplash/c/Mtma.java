/*
 * Runs the main screen: three tabs, CONTROL, MY LISTS and RECENT WORDS, over a ViewPager fed by
 * MainPagerAdapter. Swiping the pager moves the tab strip through TabLayoutOnPageChangeListener,
 * and tab taps go to TabSelectListener, which is given the pager, so the two stay in step. On
 * creation it shows the license dialog until acceptLicence is true, and after that the usage
 * dialog while cbusageshow3.3 is true, then records a screen view with the analytics tracker. The
 * options menu leads to settings, sharing, and either the pro purchase screen or service settings,
 * depending on the pro flag taken from the "pk" preference.
 */
package com.lorviza.wordsplash.c;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.AnalyticsTracker;
import com.lorviza.wordsplash.activities.MainSettingsActivity;
import com.lorviza.wordsplash.activities.ServiceSettingsActivity;

import unnamed.AcceptLicenceListener;
import unnamed.AddWordClickListener;
import unnamed.DeclineLicenceListener;
import unnamed.InfoDialogOpener;
import unnamed.MainPagerAdapter;
import unnamed.SnitchingDialogOpener;
import unnamed.TabSelectListener;
import unnamed.UsageCheckListener;

public class Mtma extends AppCompatActivity {
    TabLayout tabLayout;
    /**
     * Tab positions 0 to 2 follow this order.
     */
    private String[] tabTitles = { "CONTROL", "MY LISTS", "RECENT WORDS" };
    private SharedPreferences prefs;
    public int pageIndex;
    /**
     * Set only in onPrepareOptionsMenu and never set back to false.
     */
    Boolean isPro = false;
    MainPagerAdapter pagerAdapter;

    public static SharedPreferences getPrefs(Mtma mActivity) {
        return mActivity.prefs;
    }

    /**
     * position must name an existing tab, 0 to 2.
     */
    public void setTabTitle(int position, String title) {
        tabLayout.getTabAt(position).setText(title);
    }

    /**
     * Records the position and replaces the fragment the adapter shows there; the pager adapter
     * must already exist.
     */
    public void setPageFragment(Fragment newPage, int position) {
        pageIndex = position;
        pagerAdapter.setFragmentAt(position, newPage);
    }

    /**
     * Not cancelable, so back presses and outside taps do not dismiss it; only Accept or Decline
     * closes it.
     */
    public void showLicenseDialog() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("License");
        // The license resource is HTML and is rendered as styled text.
        builder.setMessage(Html.fromHtml(getResources().getString(R.string.license)));

        builder.setCancelable(false);
        builder.setPositiveButton("Accept", new AcceptLicenceListener(this));
        builder.setNegativeButton("Decline", new DeclineLicenceListener(this));

        AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * Closes on an outside touch. Its two buttons open further dialogs, and the checkbox listener
     * receives the dialog along with this activity.
     */
    public void showUsageDialog() {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_usage);
        d.setCanceledOnTouchOutside(true);

        Button method1Button = (Button) d.findViewById(R.id.btmethod1);
        Button method2Button = (Button) d.findViewById(R.id.btmethod2);

        CheckBox checkShow = (CheckBox) d.findViewById(R.id.cbnotshow);

        method1Button.setOnClickListener(new SnitchingDialogOpener(this));
        method2Button.setOnClickListener(new InfoDialogOpener(this));
        checkShow.setOnCheckedChangeListener(new UsageCheckListener(this, d));

        d.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mtma);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Lets the window draw the system bar backgrounds itself.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));

        // GRAVITY_FILL spreads the three tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        // The adapter is given the pager as well as this activity.
        pagerAdapter = new MainPagerAdapter(this, pager);
        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabSelectListener(this, pager));

        // onPrepareOptionsMenu reads prefs, so it must be assigned here, during onCreate.
        prefs = getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        boolean acceptedLicence = prefs.getBoolean("acceptLicence", false);
        // The usage dialog is never shown on a launch where the license dialog appears.
        if (!acceptedLicence) {
            showLicenseDialog();
        } else {
            // Defaults to true, so the dialog keeps appearing until something stores false under
            // this key.
            boolean showUsageDialog = prefs.getBoolean("cbusageshow3.3", true);
            if (showUsageDialog) {
                showUsageDialog();
            }
        }

        // The screen name is set before the hit, so the screen view is sent under it.
        AnalyticsTracker.getTracker().setScreenName("3.TMA");
        AnalyticsTracker.getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_addword);
        fab.setOnClickListener(new AddWordClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmenu, menu);

        // Adds the menu items that onPrepareOptionsMenu and onOptionsItemSelected look up by id.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_buypro:
                // onPrepareOptionsMenu runs before the menu is shown, so isPro is current when an
                // item is tapped: pro users get service settings, others the purchase screen.
                if (isPro) {
                    startActivity(new Intent(this, ServiceSettingsActivity.class));
                } else {
                    startActivity(new Intent(this, Gp.class));
                }
                break;

            case R.id.action_settings:
                startActivity(new Intent(this, MainSettingsActivity.class));
                break;

            case R.id.action_share:
                // Logs a share event before opening the chooser.
                AnalyticsTracker.getTracker().send(new HitBuilders.EventBuilder().setCategory("Other").setAction("3.Share").build());

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_message));
                shareIntent.setType("text/plain");

                // A chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(shareIntent, "Share"));
                break;

            // Items not handled here, including the up arrow, go to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
        // The handled cases report that they consumed the tap.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example: the default "00000" has '0' at index 4, so isPro stays false; a stored value
        // whose fifth character is '1' sets isPro and changes the buy-pro icon.
        String pk = prefs.getString("pk", "00000");

        if (pk.charAt(4) == '1') {
            isPro = true;
            menu.findItem(R.id.action_buypro).setIcon(R.drawable.ic_save_white_24dp);
        }
        return super.onPrepareOptionsMenu(menu);
    }

}
