package app.words.core.arabic;

import android.content.Context;

import java.io.IOException;

import app.words.core.LanguageDictionary;

/**
 * Arabic meanings of English words; throws while ArabicDictionaryInstallTask has not installed them.
 */
public class ArabicDictionary extends LanguageDictionary {
    public ArabicDictionary(Context context) throws IOException {
        super(context, "arabic");
    }
}
