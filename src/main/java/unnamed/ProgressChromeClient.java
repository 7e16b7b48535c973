package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorviza.wordsplash.activities.Awv;

/**
 * Shows the page's loading progress in Awv's bar and hides the bar once loading reaches 100.
 */
public class ProgressChromeClient extends WebChromeClient {
    final Awv activity;

    public ProgressChromeClient(Awv activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Awv.getProgressBar(activity).setProgress(newProgress);
        if (Awv.getProgressBar(activity).getProgress() == 100) {
            Awv.getProgressBar(activity).setVisibility(View.GONE);
        }
    }
}
