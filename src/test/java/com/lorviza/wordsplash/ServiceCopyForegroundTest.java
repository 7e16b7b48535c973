/*
 * Tests the foreground variant of the clipboard watcher. It posts a notification, and tapping that
 * notification switches back to ServiceCopyWord. While running, it handles copied words and
 * sentences like the plain service, but with its own source tag and its own missing-word toast.
 * setUp creates and starts the service before each test, so each copy() reaches its clipboard
 * listener.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.words.core.WordDatabase;

import com.lorviza.wordsplash.Rec.ServiceCopyForeground;
import com.lorviza.wordsplash.Rec.ServiceCopyWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceCopyForegroundTest {
    private Application app;
    private ServiceController<ServiceCopyForeground> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Start id 1 here; the notification test later delivers a second command with id 2.
        controller = Robolectric.buildService(ServiceCopyForeground.class, new Intent()).create().startCommand(0, 1);
    }

    /**
     * The tests check results right after this call, so the service's reaction happens within it.
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void tappingItsNotificationSwitchesToServiceCopyWord() {
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Copy Service On", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("my_service", notification.getChannelId());
        // Replays the notification's content intent into the same service, as a tap would deliver
        // it.
        controller.withIntent(shadowOf(notification.contentIntent).getSavedIntent()).startCommand(0, 2);
        assertEquals(ServiceCopyWord.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        SharedPreferences prefs = app.getSharedPreferences("WSPrefs", 0);
        assertTrue(prefs.getBoolean("Ssrunning", false));
        // On that command the service starts ServiceCopyWord, stops itself and flips the two
        // running flags: Ssrunning true, Fssrunning false.
        assertFalse(prefs.getBoolean("Fssrunning", true));
    }

    @Test
    public void copiedWordOpensMeaningWithForegroundSource() {
        copy("kite");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kite", intent.getStringExtra("wordsearched"));
        assertEquals("foregroundcopyservice", intent.getStringExtra("src"));
        // Only CLEAR_TASK is checked here.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void sentenceWithPendingWordIsSavedWithoutNewLookup() {
        copy("kite");
        new WordDatabase(app).addWord("Kite"); // DialogMeaning saves the word it found
        // The lookup that "kite" opened is cleared, so anything queued after this comes from the
        // sentence copy.
        shadowOf(app).clearNextStartedActivities();
        copy("kite flying");
        assertEquals("Sentence copied to Quick Dictionary.", ShadowToast.getTextOfLatestToast());
        assertEquals("kite flying", ServiceCopyWordTest.exampleOf(app, "Kite"));
        // The saved sentence starts no new lookup.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sentenceWithoutPendingWordAsksForWordFirst() {
        copy("I fly a kite");
        // This toast has no "Quick Dictionary:" prefix, unlike ServiceCopyWord's message for the
        // same case.
        assertEquals("Copy word first, then sentence", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
