/*
 * Shows a titleless dialog that cycles through the help texts from snitchinghelp_array, alongside
 * a ViewFlipper and a RadioGroup, and reports a screen view to analytics when created.
 * onCreateView looks up the views and the string array that HelpSlideTimer reads through the
 * package-private fields. onStart then builds and starts a fresh timer, and onStop and onDismiss
 * cancel it. Because the timer uses these fields, they must be set before onStart runs, and the
 * fragment lifecycle runs onCreateView first.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.ViewFlipper;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.AnalyticsTracker;

public class HelpSnitchingDialog extends DialogFragment {

    /**
     * Replaced on every onStart. It holds the timer that onStop and onDismiss cancel.
     */
    private CountDownTimer slideTimer;
    ViewFlipper flipper;
    TextSwitcher textSwitcher;
    RadioGroup radioGroup;
    /**
     * HelpSlideTimer reads indices 0 to 4, so the resource array needs at least five entries.
     */
    String helpTexts[];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built.
        this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
        AnalyticsTracker.getTracker().setScreenName("3.HowitworksService");
        AnalyticsTracker.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.dialog_helpsnitching, paramViewGroup, false);
        this.getDialog().setCanceledOnTouchOutside(true);
        flipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        textSwitcher = (TextSwitcher) view.findViewById(R.id.textSwitcher);
        helpTexts = this.getResources().getStringArray(R.array.snitchinghelp_array);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
        // The factory builds the TextViews that the switcher alternates between. New text slides
        // in from the left and old text slides out to the right.
        textSwitcher.setFactory(new HelpTextFactory(this));
        textSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
        textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right));

        return view;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        // The timer is cancelled here as well as in onStop.
        slideTimer.cancel();
        super.onDismiss(paramDialogInterface);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Long.MAX_VALUE makes the countdown practically endless, and 2500 ms is the gap between
        // slides.
        slideTimer = new HelpSlideTimer(this, Long.MAX_VALUE, 2500);
        slideTimer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart makes a new timer, so the one of this start must not keep ticking.
        slideTimer.cancel();
    }


}
