package app.words.core.arabic;

import android.content.Context;

import app.words.core.LanguageInstallTask;

/**
 * Installs the Arabic word list shipped as the asset "arabic.tsv".
 */
public class ArabicDictionaryInstallTask extends LanguageInstallTask {
    public ArabicDictionaryInstallTask(Context context) {
        super(context, "arabic");
    }
}
