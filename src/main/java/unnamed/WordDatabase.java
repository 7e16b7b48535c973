package unnamed;

import android.content.Context;
import android.os.Environment;

import app.words.core.wordnet.DictionaryLookup;

import java.io.File;
import java.io.IOException;

/**
 * The offline dictionary of the older screens: the WordNet files DictionaryExtractor unpacks into
 * dictdata/dict on external storage, read through the app's WordNet lookup. The constructor throws
 * while they are not extracted.
 */
public class WordDatabase {
    private final DictionaryLookup lookup;

    public WordDatabase(Context context) throws IOException {
        lookup = new DictionaryLookup(new File(Environment.getExternalStorageDirectory(), "dictdata/dict"));
    }

    /**
     * The definitions of the word's senses, separated by ';'; null when WordNet does not know it.
     */
    public String getMeaning(String word) {
        String meaning = lookup.getMeaning(word);
        return meaning.isEmpty() ? null : meaning;
    }

    public String getSynonyms(String word) {
        return lookup.getSynonyms(word);
    }
}
