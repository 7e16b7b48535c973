/*
 * Checks that the WordNet lookup refuses to open before its asset is installed. After a blocking
 * install it must find a meaning for the inflected form "Kites", example sentences for "Kite",
 * suggestions for the partial word "kit", and an empty meaning for an unknown word.
 */
package app.words.core.wordnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DictionaryLookupTest {

    // One test, as each unpacks the whole WordNet asset.
    @Test
    public void throwsUntilInstalledThenLooksUpWords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try {
            new DictionaryLookup(context);
            fail("opened a dictionary that is not installed");
        } catch (IOException expected) {
        }
        // get() waits for the install task, so the lookup built next reads files that are already
        // unpacked.
        new DictionaryInstallTask(context).execute(new String[0]).get();

        DictionaryLookup lookup = new DictionaryLookup(context);
        // The plural must resolve to the sense of its base word, so a lookup by exact spelling
        // alone would fail here.
        assertTrue(lookup.getMeaning("Kites").contains("plaything consisting of a light frame"));
        assertTrue(lookup.getExamples("Kite").contains("He kited many checks"));
        assertTrue(lookup.suggest("kit").contains("kite"));
        assertEquals("", lookup.getMeaning("Xqzkw"));
    }
}
