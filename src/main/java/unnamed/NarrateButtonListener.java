package unnamed;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.lorviza.wordsplash.activities.Dc;

import java.util.Locale;

/**
 * Narrate button of the meaning dialog: the first tap creates the activity's text-to-speech engine
 * and speaks the word once it is ready; later taps speak it at once. Dc shuts the engine down.
 */
public class NarrateButtonListener implements View.OnClickListener, TextToSpeech.OnInitListener {
    final Dc activity;
    final TextView wordView;

    public NarrateButtonListener(Dc activity, TextView wordView) {
        this.activity = activity;
        this.wordView = wordView;
    }

    @Override
    public void onClick(View v) {
        if (activity.tts == null) {
            activity.tts = new TextToSpeech(activity.getApplicationContext(), this);
        } else {
            activity.tts.speak(wordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, "narrate");
        }
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            activity.tts.setLanguage(Locale.ENGLISH);
            activity.tts.speak(wordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, "narrate");
        }
    }
}
