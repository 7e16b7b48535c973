package app.words.core.hindi;

import android.content.Context;

import app.words.core.LanguageInstallTask;

/**
 * Installs the Hindi word list shipped as the asset "hindi.tsv".
 */
public class HindiDictionaryInstallTask extends LanguageInstallTask {
    public HindiDictionaryInstallTask(Context context) {
        super(context, "hindi");
    }
}
