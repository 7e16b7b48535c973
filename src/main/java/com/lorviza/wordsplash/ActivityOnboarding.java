/*
 * Runs a five-page first-run tutorial, then sends the user to the Wikipedia webview or the home
 * screen, setting onboarding_complete in the shared WSPrefs preferences. onCreate writes each
 * page's heading and body into preferences, reads them back into the headings and bodies lists,
 * and fills images with one resource per page. Only then does it call showPage(0), because
 * showPage indexes all three lists by page number. The next and previous buttons change the shared
 * page counter and redraw through showPage, and any index past the last page ends the flow. The
 * GIF pages play once and show a refresh icon that replays them, and onboardingvisible stays true
 * until onDestroy.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.Rec.ServiceCopyForeground;

import app.shared.util.helpers.AppPrefsHelper;
import app.words.core.wordnet.DictionaryInstallTask;

import edu.mit.jwi.Dictionary;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ActivityOnboarding extends AppCompatActivity {
    /**
     * Index of the page on screen, 0 to 4; the next button's pre-increment can push it to 5, which
     * ends the flow in showPage.
     */
    public int page=0;
    public TextView headingView,bodyView;
    public ArrayList<String> headings=new ArrayList<>();
    public ArrayList<String> bodies=new ArrayList<>();
    /**
     * One colour per page, read only while page is below 5.
     */
    public String pageColors[]={"#D5DCFF","#89CD84","#E4CEFF","#D5DCFF","#89CD84"};
    public ImageView onboardingImage;
    public Button nextButton,prevButton,wikiButton,homeButton;
    public ImageView refreshImage;
    public LinearLayout frontPage;
    public GifImageView onboardingGif;
    /**
     * Drawable or GIF resource ids in page order, filled in onCreate before the first showPage
     * call.
     */
    public ArrayList<Integer> images=new ArrayList<>();
    public FirebaseAnalytics analytics;
    /**
     * Collects gifclick counters across pages and is sent with onboarding_complete or
     * onboarding_exception.
     */
    public Bundle analyticsParams;
    public int screenWidth;
    public SharedPreferences prefs;

    /**
     * Draws one page: it sets the shared colour and text for pages 0 to 4, then its switch sets
     * which views are visible, loads the page's image or GIF and logs an analytics event. Indexes
     * beyond 4 start the webview, mark onboarding complete and close the activity.
     */
    public final void showPage(int page)
    {
        // The colour array and the text lists hold five entries each, so index 5 skips this block
        // and only reaches the default branch.
        if (page<5) {
            frontPage.setBackgroundColor(Color.parseColor(pageColors[page]));
            headingView.setText(headings.get(page));
            bodyView.setText(bodies.get(page));
        }
        switch (page) {
            case 0:
                refreshImage.setVisibility(View.GONE);
                onboardingImage.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                onboardingGif.setVisibility(View.GONE);
                // Scales the static image to 40% of the screen width; for example, 1080 px wide
                // gives a height of 432 px.
                onboardingImage.getLayoutParams().height = (int) (screenWidth * 0.4);
                onboardingImage.setImageResource(images.get(page));
                // Hidden but still taking space, so the layout does not shift when it appears on
                // later pages.
                prevButton.setVisibility(View.INVISIBLE);
                analytics.logEvent("onboarding_"+"page_1",null);
                break;
            case 1:
                refreshImage.setVisibility(View.GONE);
                onboardingImage.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                onboardingGif.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                // If the GIF resource fails to load, the tutorial is dropped: it is marked
                // complete, the click counters gathered so far are logged, and the activity closes
                // before any GifDrawable cast can fail.
                try {
                    onboardingGif.setImageResource(images.get(page));
                }
                catch (Exception e)
                {
                    AppPrefsHelper.putBoolean(prefs, "onboarding_complete", true);
                    analytics.logEvent("onboarding_exception",analyticsParams);
                    finish();
                    return;
                }
                ((GifDrawable) onboardingGif.getDrawable()).setLoopCount(1);
                ((GifDrawable) onboardingGif.getDrawable()).setSpeed(0.7f);
                // Tapping the GIF restarts it from frame one and hides the refresh icon until the
                // replay ends.
                onboardingGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GifDrawable) onboardingGif.getDrawable()).reset();
                        refreshImage.setVisibility(View.GONE);
                        // The key comes from the method's page argument, so page 1 records
                        // gifclick0, page 2 gifclick1 and page 3 gifclick2; repeated taps just set
                        // the same key to 1 again.
                        analyticsParams.putInt("gifclick"+String.valueOf(page - 1),1);
                    }
                });
                ((GifDrawable) onboardingGif.getDrawable()).addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        // Once the single loop finishes, the refresh icon is offered so the user
                        // can replay the clip.
                        refreshImage.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
                analytics.logEvent("onboarding_"+"page_2",null);

                break;
            case 2:
                refreshImage.setVisibility(View.GONE);
                onboardingImage.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                onboardingGif.setVisibility(View.VISIBLE);
                try {
                    onboardingGif.setImageResource(images.get(page));
                }
                catch (Exception e)
                {
                    AppPrefsHelper.putBoolean(prefs, "onboarding_complete", true);
                    analytics.logEvent("onboarding_exception",analyticsParams);
                    finish();
                    return;
                }
                ((GifDrawable) onboardingGif.getDrawable()).setLoopCount(1);
                ((GifDrawable) onboardingGif.getDrawable()).setSpeed(0.7f);
                onboardingGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GifDrawable) onboardingGif.getDrawable()).reset();
                        refreshImage.setVisibility(View.GONE);
                        analyticsParams.putInt("gifclick"+String.valueOf(page - 1),1);
                    }
                });
                ((GifDrawable) onboardingGif.getDrawable()).addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        refreshImage.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
                analytics.logEvent("onboarding_"+"page_3",null);

                break;
            case 3:
                refreshImage.setVisibility(View.GONE);
                onboardingImage.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                onboardingGif.setVisibility(View.VISIBLE);
                // Hides the finish buttons again in case the user came back here from page 4 with
                // the previous button.
                wikiButton.setVisibility(View.GONE);
                homeButton.setVisibility(View.GONE);
                try {
                    onboardingGif.setImageResource(images.get(page));
                }
                catch (Exception e)
                {
                    AppPrefsHelper.putBoolean(prefs, "onboarding_complete", true);
                    analytics.logEvent("onboarding_exception",analyticsParams);
                    finish();
                    return;
                }
                ((GifDrawable) onboardingGif.getDrawable()).setLoopCount(1);
                ((GifDrawable) onboardingGif.getDrawable()).setSpeed(0.7f);
                // Unlike pages 1 and 2, this page shows the next button when the GIF is tapped,
                // and its completion listener only reveals the refresh icon.
                onboardingGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GifDrawable) onboardingGif.getDrawable()).reset();
                        refreshImage.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        analyticsParams.putInt("gifclick"+String.valueOf(page - 1),1);


                    }
                });
                ((GifDrawable) onboardingGif.getDrawable()).addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        refreshImage.setVisibility(View.VISIBLE);
                    }
                });
                analytics.logEvent("onboarding_"+"page_4",null);

                break;
            // Last page: no GIF and no page event; the next button is swapped for the Wikipedia
            // and home buttons. The previous button stays visible from the earlier pages.
            case 4:
                refreshImage.setVisibility(View.GONE);
                onboardingGif.setVisibility(View.GONE);
                onboardingImage.setVisibility(View.VISIBLE);
                onboardingImage.setImageResource(images.get(page));
                nextButton.setVisibility(View.GONE);
                wikiButton.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                break;
            // Any index past the last page: it opens the webview, marks onboarding complete with
            // the gathered click counters, and finishes.
            default:
                startActivity(new Intent(this,ActivityWikiWebview.class));
                AppPrefsHelper.putBoolean(prefs, "onboarding_complete", true);
                analytics.logEvent("onboarding_complete",analyticsParams);
                finish();

                break;
        }

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_onboarding_c);
        // Hides the status bar so the coloured page fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        prefs=getSharedPreferences("WSPrefs",Context.MODE_PRIVATE);
        // The tutorial text is written to preferences on every create and then read back into the
        // lists in the loop below.
        AppPrefsHelper.putString(prefs,"onboarding_head_1","Welcome!");
        AppPrefsHelper.putString(prefs,"onboarding_body_1","There are many ways of looking up words in Quick Dictionary.");
        AppPrefsHelper.putString(prefs,"onboarding_head_2","1. Quick Look");
        AppPrefsHelper.putString(prefs,"onboarding_body_2","Press Quick Look after selecting the word.");
        AppPrefsHelper.putString(prefs,"onboarding_head_3","2. Share Word");
        AppPrefsHelper.putString(prefs,"onboarding_body_3","Share the word to Quick Dictionary after selecting it.");
        AppPrefsHelper.putString(prefs,"onboarding_head_4","3. Typing Widget");
        AppPrefsHelper.putString(prefs,"onboarding_body_4","Search word through Typing widget.");
        AppPrefsHelper.putString(prefs,"onboarding_head_5","Try it yourself");
        AppPrefsHelper.putString(prefs,"onboarding_body_5","");
        // Below Android M (API 23), page 2 describes copying a word instead of Quick Look and
        // starts the copy-listening service; the images list makes the same switch further down.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
        {
            AppPrefsHelper.putString(prefs,"onboarding_head_2","From other apps");
            prefs.edit().putString("onboarding_body_2","1. Press 'Copy' after selecting the word.").commit();
            startService(new Intent(this, ServiceCopyForeground.class));
        }




        headingView=findViewById(R.id.tvheading);
        bodyView=findViewById(R.id.tvbody);
        onboardingImage=findViewById(R.id.ivonboarding);
        onboardingGif=findViewById(R.id.givonboarding);
        nextButton=findViewById(R.id.btnext);
        prevButton=findViewById(R.id.btprev);
        refreshImage=findViewById(R.id.ivrefresh);
        frontPage=findViewById(R.id.llfrontpage);
        wikiButton=findViewById(R.id.btwiki);
        homeButton=findViewById(R.id.bthome);
        // Both finish buttons mark onboarding complete and send the gathered counters before
        // leaving; they read analytics, which is set later in onCreate but before any click can
        // happen.
        wikiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefsHelper.putBoolean(prefs,"onboarding_complete",true);
                analytics.logEvent("onboarding_wikipedia",null);
                analytics.logEvent("onboarding_complete",analyticsParams);
                startActivity(new Intent(ActivityOnboarding.this,ActivityWikiWebview.class));
                finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefsHelper.putBoolean(prefs,"onboarding_complete",true);
                analytics.logEvent("onboarding_home",null);
                analytics.logEvent("onboarding_complete",analyticsParams);
                startActivity(new Intent(ActivityOnboarding.this, ActivityHome.class));
                finish();
            }
        });



        // Opening the WordNet dictionary fails if it is not installed yet
        try {
            File dictF = new File(getFilesDir(), "wnetdict");
            String dictPath = dictF.getAbsolutePath();
            URL url = null;
            try {
                url = new URL("file", null, dictPath);
            } catch (MalformedURLException e) {
            }
            Dictionary dict = new Dictionary(url);
            dict.open();
            dict.close();


        } catch (Exception e) {


            new DictionaryInstallTask(this).execute();
        }



        // Must be set before showPage runs, because every page logs through it.
        analytics=FirebaseAnalytics.getInstance(this);
        // Keys onboarding_head_1 to _5 fill list indices 0 to 4, matching page numbers; a missing
        // key gives an empty string.
        for(int i=1;i<6;i++)
        {
            headings.add(prefs.getString("onboarding_head_"+String.valueOf(i),""));
            bodies.add(prefs.getString("onboarding_body_"+String.valueOf(i),""));
        }
        // Marks the tutorial as on screen; onDestroy clears it.
        prefs.edit().putBoolean("onboardingvisible",true).commit();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel width read once here and used by showPage to size the page 0 image.
        screenWidth = displayMetrics.widthPixels;
        images.add(R.mipmap.ic_launcher_foreground);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) images.add(R.drawable.copyservice);
        else images.add(R.drawable.quicklook);
        images.add(R.drawable.gif_share_data);
        images.add(R.drawable.widget);
        images.add(R.drawable.ic_article);
        // Created before the first showPage call because the error and finish paths log this
        // bundle.
        analyticsParams=new Bundle();
        showPage(page);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increment stores the new index in the field before drawing, so the next and
                // previous buttons stay in step.
                showPage(++page);
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(--page);
            }
        });
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh icon reuses the GIF's click handler, which replays the clip and
                // hides the icon.
                onboardingGif.callOnClick();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate when the activity is destroyed.
        AppPrefsHelper.putBoolean(prefs,"onboardingvisible",false);
    }


}
