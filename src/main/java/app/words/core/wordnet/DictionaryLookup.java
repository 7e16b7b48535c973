package app.words.core.wordnet;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDataSourceDictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.IWord;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.data.ContentType;
import edu.mit.jwi.morph.WordnetStemmer;

/**
 * Looks words up in the WordNet files that DictionaryInstallTask unpacks into filesDir/wnetdict.
 * A word is found through its base forms ("Kites" gives kite) in every part of speech, and its
 * senses come in WordNet's order, nouns first. A WordNet gloss is the definition followed by
 * example sentences in quotes, all separated by ';'.
 */
public class DictionaryLookup {

    private static final int MAX_SUGGESTIONS = 10;

    private static final Comparator<String> SHORTEST_FIRST = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
        }
    };

    private final Dictionary dict;

    public DictionaryLookup(Context context) throws IOException {
        this(new File(context.getFilesDir(), "wnetdict"));
    }

    public DictionaryLookup(File dataDirectory) throws IOException {
        dict = new Dictionary(new URL("file", null, dataDirectory.getAbsolutePath()));
        dict.open();
    }

    /**
     * Up to ten words starting with the prefix, shortest first, then in alphabetical order, with
     * spaces for underscores: "kit" gives kit, kite, kith, ...
     */
    public ArrayList<String> suggest(String prefix) {
        String key = prefix.toLowerCase().trim().replace(' ', '_');
        TreeSet<String> words = new TreeSet<String>(SHORTEST_FIRST);
        for (POS pos : POS.values()) {
            Iterator<String> lines = ((IDataSourceDictionary) dict.getBackingDictionary()).getDataProvider()
                    .getSource(ContentType.getIndexContentType(pos)).iterator(key);
            String lemma;
            while (lines.hasNext() && (lemma = lines.next().split(" ")[0]).startsWith(key)) {
                words.add(lemma.replace('_', ' '));
            }
        }
        ArrayList<String> suggestions = new ArrayList<String>(words);
        return new ArrayList<String>(suggestions.subList(0, Math.min(MAX_SUGGESTIONS, suggestions.size())));
    }

    /**
     * The definitions of the word's senses, joined by ';'; "" when WordNet does not know it.
     */
    public String getMeaning(String word) {
        ArrayList<String> definitions = new ArrayList<String>();
        readGlosses(word, definitions, new ArrayList<String>());
        return TextUtils.join(";", definitions);
    }

    /**
     * The example sentences of the word's senses, without their quotes, joined by "; ".
     */
    public String getExamples(String word) {
        ArrayList<String> examples = new ArrayList<String>();
        readGlosses(word, new ArrayList<String>(), examples);
        return TextUtils.join("; ", examples);
    }

    /**
     * The other words of the word's senses, joined by ", "; words of a phrase keep their '_'.
     */
    public String getSynonyms(String word) {
        String headword = getHeadword(word);
        LinkedHashSet<String> synonyms = new LinkedHashSet<String>();
        for (ISynset synset : senses(word)) {
            for (IWord synonym : synset.getWords()) {
                if (!synonym.getLemma().replace('_', ' ').equalsIgnoreCase(headword)) synonyms.add(synonym.getLemma());
            }
        }
        return TextUtils.join(", ", synonyms);
    }

    /**
     * The WordNet lemma of the word, e.g. "kite" for "Kites" and "take off" for "Took off"; null
     * when WordNet does not know it.
     */
    public String getHeadword(String word) {
        for (POS pos : POS.values()) {
            List<String> stems = new WordnetStemmer(dict).findStems(word, pos);
            if (!stems.isEmpty()) return stems.get(0).replace('_', ' ');
        }
        return null;
    }

    /**
     * The WordNet lemma of the word, or the word itself when there is none.
     */
    public String getWordForm(String word) {
        String headword = getHeadword(word);
        return headword == null ? word : headword;
    }

    /**
     * The senses of the word's base forms. The stemmer may give a form that WordNet lacks.
     */
    private LinkedHashSet<ISynset> senses(String word) {
        LinkedHashSet<ISynset> synsets = new LinkedHashSet<ISynset>();
        for (POS pos : POS.values()) {
            for (String stem : new WordnetStemmer(dict).findStems(word, pos)) {
                IIndexWord indexWord = dict.getIndexWord(stem, pos);
                if (indexWord == null) continue;
                for (IWordID id : indexWord.getWordIDs()) {
                    synsets.add(dict.getWord(id).getSynset());
                }
            }
        }
        return synsets;
    }

    /**
     * Sorts the ';'-separated parts of the glosses: quoted ones are examples, the rest definitions.
     */
    private void readGlosses(String word, ArrayList<String> definitions, ArrayList<String> examples) {
        for (ISynset synset : senses(word)) {
            for (String part : synset.getGloss().split(";")) {
                part = part.trim();
                if (part.startsWith("\"")) {
                    examples.add(part.replace("\"", ""));
                } else if (!part.isEmpty()) {
                    definitions.add(part);
                }
            }
        }
    }
}
