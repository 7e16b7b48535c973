package app.words.core.hindi;

import android.content.Context;

import java.io.IOException;

import app.words.core.LanguageDictionary;

/**
 * Hindi meanings of English words; throws while HindiDictionaryInstallTask has not installed them.
 */
public class HindiDictionary extends LanguageDictionary {
    public HindiDictionary(Context context) throws IOException {
        super(context, "hindi");
    }
}
