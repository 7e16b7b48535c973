/*
 * Clipboard listener in the service that turns copied text into dictionary actions. A short copy
 * (at most one space) becomes a new lookup: its letters are stored as the last word and the search
 * activity is started. A longer copy that contains the last word is saved as that word's sentence
 * in the database. Repeated events for the same text are ignored by comparing with the previously
 * stored copy, and any exception is swallowed.
 */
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
    final Fss service;

    public ClipboardWatcher(Fss service) {
        this.service = service;
    }

    @Override
    public void onPrimaryClipChanged() {
        try {
            if (((ClipboardManager) this.service.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip()) {
                String copiedWord = ((ClipboardManager) this.service.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString().trim();
                if (copiedWord.contains("://")) {
                    return;
                }
                // Text with no ASCII letters, such as "123 !", is ignored; this also guarantees
                // that lettersOnly below is non-empty for substring(0, 1).
                if (copiedWord.replaceAll("[^a-zA-Z]", "").isEmpty()) {
                    return;
                }
                // Text a new copy is compared with, so a repeated clipboard event is ignored
                String previousWord;
                // Below API 20, while either listed browser package is in front, the comparison
                // uses the last searched word instead of the stored copy.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    if (!this.service.isPackageOnTop("com.UCMobile") && !this.service.isPackageOnTop("com.uc.browser")) {
                        previousWord = Fss.getPrefs(this.service).getString("pword", "&g^");
                    } else {
                        previousWord = Fss.getLastWord(this.service);
                    }
                } else {
                    previousWord = Fss.getPrefs(this.service).getString("pword", "&g^");
                }
                if (previousWord.equals(copiedWord)) {
                    return;
                }
                // The copy is recorded before any branch, so the same text is not handled twice.
                Fss.getPrefs(this.service).edit().putString("pword", copiedWord).commit();
                // Either the text lacks the last word or it is exactly that word; in both cases it
                // is treated as a possible new lookup.
                if (!copiedWord.contains(Fss.getLastWord(this.service)) || copiedWord.equals(Fss.getLastWord(this.service))) {
                    String capitalized;
                    String lettersOnly;
                    // The space count is the length minus the length without spaces: "good day"
                    // has 1 and is looked up, while "a good day" has 2 and gets the toast.
                    if ((copiedWord.length() - copiedWord.replaceAll(" ", "").length()) <= 1 || copiedWord.equals(Fss.getLastWord(this.service))) {
                        lettersOnly = copiedWord.replaceAll("[^a-zA-Z]", "");
                        Fss.setLastWord(this.service, lettersOnly);
                        // For example "hELLo!" keeps the letters "hELLo", which then become
                        // "Hello".
                        capitalized = lettersOnly.substring(0, 1).toUpperCase() + lettersOnly.substring(1).toLowerCase();
                        Bundle bundle = new Bundle();
                        bundle.putString("wordsearched", capitalized);
                        bundle.putBoolean("service", true);
                        Intent i = new Intent(this.service, Dc.class);
                        i.putExtras(bundle);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // NEW_TASK is needed to start an activity from a service context;
                        // CLEAR_TASK clears any existing task for it first.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        this.service.startActivity(i);
                        return;
                    }
                    Toast.makeText(this.service, "Copy word first, then sentence", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The copied text contains the last searched word: store it as that word's sentence
                new WordDatabaseHelper(this.service).updateSnitchedWordField(Fss.getLastWord(this.service).substring(0, 1).toUpperCase() + Fss.getLastWord(this.service).substring(1).toLowerCase(), copiedWord, 3);
                Toast.makeText(this.service, "Sentence Copied to Quick Dictionary", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
