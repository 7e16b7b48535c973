/*
 * Follows a fresh install from La, the loading screen, into Mtma. A PausedExecutorService holds
 * back the AsyncTask work, so the visible progress bar can be checked before extraction runs.
 * After the work runs, La starts itself again. The second La seeds a "Words" entry in
 * SnitchedWords and, after a delay, opens Mtma with three tabs.
 */
package com.lorviza.wordsplash.c;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lorviza.wordsplash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.HashMap;

import unnamed.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LaTest {

    @Test
    public void freshInstallExtractsDictionarySeedsWordsAndOpensMainTabs() {
        PausedExecutorService background = new PausedExecutorService();
        // overrideExecutor routes AsyncTask work onto this executor, so nothing runs in the
        // background until runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(background);

        // No dictionary yet: La shows its progress and starts the extractor, which opens La again
        // when it is done.
        La loading = Robolectric.buildActivity(La.class).setup().get();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.pbar).getVisibility());
        background.runAll();
        // runAll finishes the background work; idling the main looper then delivers its
        // completion, which starts La again.
        shadowOf(getMainLooper()).idle();
        Intent again = shadowOf(loading).getNextStartedActivity();
        assertEquals(La.class.getName(), again.getComponent().getClassName());

        // Now the dictionary opens: the "Words" entry is seeded with its meaning and hint, Mtma follows.
        La loaded = Robolectric.buildActivity(La.class, again).setup().get();
        HashMap<String, String> seeded = new WordDatabaseHelper(loaded).getWord("SnitchedWords", "Words");
        assertFalse(seeded.get("meaning") == null || seeded.get("meaning").isEmpty());
        // The seeded entry's example1 holds the hint text asserted here.
        assertEquals("Words captured from any reading Apps will appear in this list", seeded.get("example1"));

        // Mtma is started by a delayed post. idleFor moves the paused looper's clock forward one
        // second so that post runs; idle() alone runs only tasks that are already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(loaded).getNextStartedActivity();
        assertEquals(Mtma.class.getName(), main.getComponent().getClassName());

        Mtma mtma = Robolectric.buildActivity(Mtma.class, main).setup().get();
        TabLayout tabs = mtma.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // Index 2 is the third tab, which carries the recent-words title on a first launch.
        assertEquals("RECENT WORDS", tabs.getTabAt(2).getText().toString());
    }
}
