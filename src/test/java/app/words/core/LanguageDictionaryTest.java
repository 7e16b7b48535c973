/*
 * Checks the Hindi dictionary's lifecycle. Opening it before installation must throw IOException.
 * After the install task has run to the end, it must return the stored meaning for a known English
 * word and an empty string for an unknown one.
 */
package app.words.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.words.core.hindi.HindiDictionary;
import app.words.core.hindi.HindiDictionaryInstallTask;

@RunWith(RobolectricTestRunner.class)
public class LanguageDictionaryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hindiThrowsUntilInstalledThenGivesMeaning() throws Exception {
        try {
            new HindiDictionary(context);
            fail("opened a dictionary that is not installed");
        } catch (IOException expected) {
        }
        // get() blocks until the background install finishes, so the constructor on the next line
        // sees the installed data; execute receives an empty argument array.
        new HindiDictionaryInstallTask(context).execute(new String[0]).get();
        HindiDictionary dictionary = new HindiDictionary(context);
        assertEquals("पतंग", dictionary.getMeaning("Kite"));
        // An unknown word gives an empty string, not null.
        assertEquals("", dictionary.getMeaning("Xqzkw"));
        dictionary.close();
    }
}
