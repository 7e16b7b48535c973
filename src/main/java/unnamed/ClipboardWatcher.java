package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.lorviza.wordsplash.c.Fss;
import com.lorviza.wordsplash.activities.Dc;

public class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {
    final Fss activity;

    public ClipboardWatcher(Fss activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClipChanged() {
        try {
            if (((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip()) {
                String copiedWord = ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString().trim();
                if (copiedWord.contains("://")) {
                    return;
                }
                if (copiedWord.replaceAll("[^a-zA-Z]", "").isEmpty()) {
                    return;
                }
                // Text a new copy is compared with, so a repeated clipboard event is ignored
                String previousWord;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    if (!this.activity.isPackageOnTop("com.UCMobile") && !this.activity.isPackageOnTop("com.uc.browser")) {
                        previousWord = Fss.getPrefs(this.activity).getString("pword", "&g^");
                    } else {
                        previousWord = Fss.getDelimiter(this.activity);
                    }
                } else {
                    previousWord = Fss.getPrefs(this.activity).getString("pword", "&g^");
                }
                if (previousWord.equals(copiedWord)) {
                    return;
                }
                Fss.getPrefs(this.activity).edit().putString("pword", copiedWord).commit();
                if (!copiedWord.contains(Fss.getDelimiter(this.activity)) || copiedWord.equals(Fss.getDelimiter(this.activity))) {
                    String capitalized;
                    String lettersOnly;
                    if ((copiedWord.length() - copiedWord.replaceAll(" ", "").length()) <= 1 || copiedWord.equals(Fss.getDelimiter(this.activity))) {
                        lettersOnly = copiedWord.replaceAll("[^a-zA-Z]", "");
                        Fss.setDelimiter(this.activity, lettersOnly);
                        capitalized = lettersOnly.substring(0, 1).toUpperCase() + lettersOnly.substring(1).toLowerCase();
                        Bundle bundle = new Bundle();
                        bundle.putString("wordsearched", capitalized);
                        bundle.putBoolean("service", true);
                        Intent i = new Intent(this.activity, Dc.class);
                        i.putExtras(bundle);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        this.activity.startActivity(i);
                        return;
                    }
                    Toast.makeText(this.activity, "Copy word first, then sentence", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The copied text contains the last searched word: store it as that word's sentence
                new WordDatabaseHelper(this.activity).updateSnitchedWordField(Fss.getDelimiter(this.activity).substring(0, 1).toUpperCase() + Fss.getDelimiter(this.activity).substring(1).toLowerCase(), copiedWord, 3);
                Toast.makeText(this.activity, "Sentence Copied to Quick Dictionary", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
