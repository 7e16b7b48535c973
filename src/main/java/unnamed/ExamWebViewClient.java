package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorviza.wordsplash.activities.Awv;

/**
 * Keeps links inside Awv's web view: store links go to the store app when one is there, any other
 * link shows the progress bar again from 0 and loads in the same view.
 */
public class ExamWebViewClient extends WebViewClient {
    final Awv activity;

    public ExamWebViewClient(Awv activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String src) {
        if (src.contains("https://play.google.com/store/")) {
            String replaceStr = src.replace("https://play.google.com/store/apps/details?id=", "");
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + replaceStr)));
                return false;
            } catch (ActivityNotFoundException anf) {
                // the store page then opens in this view
            }
        } else {
            Awv.getProgressBar(activity).setVisibility(View.VISIBLE);
            Awv.getProgressBar(activity).setProgress(0);
        }
        view.loadUrl(src);
        return false;
    }
}
