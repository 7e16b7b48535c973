package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorviza.wordsplash.activities.Awv;
import com.lorviza.wordsplash.activities.Dc;

/**
 * Web button of the meaning dialog: opens the web definition (Awv) of the word the dialog shows.
 */
public class WebButtonListener implements View.OnClickListener {
    final Dc activity;
    final TextView wordView;

    public WebButtonListener(Dc activity, TextView wordView) {
        this.activity = activity;
        this.wordView = wordView;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("word", wordView.getText().toString());
        Intent intent = new Intent(activity, Awv.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
