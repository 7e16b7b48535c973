/*
 * Runs the clipboard watcher as a foreground service with a persistent notification: each copied
 * word opens DialogMeaning, and a copied sentence containing that word is saved as its example.
 * onCreate registers the clip listener and onDestroy removes it. onStartCommand posts the
 * notification, and tapping it sends a "close" intent back to this service, which starts
 * ServiceCopyWord and stops itself. The pending word travels through the "prevword" preference,
 * and the Ssrunning and Fssrunning flags are set during that handover.
 */
package com.lorviza.wordsplash.Rec;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.words.core.AppState;
import app.words.core.WordDatabase;

import com.lorviza.wordsplash.DialogMeaning;
import com.lorviza.wordsplash.R;

@SuppressLint("NewApi")
public class ServiceCopyForeground extends Service {
    public SharedPreferences prefs;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intent from the notification tap: starts the background watcher, sets Ssrunning true and
        // Fssrunning false, and stops this service.
        if(intent.hasExtra("close")){
            startService(new Intent(this,ServiceCopyWord.class));
            prefs.edit().putBoolean("Ssrunning",true).commit();
            stopSelf();
            prefs.edit().putBoolean("Fssrunning",false).commit();
            return START_STICKY_COMPATIBILITY;
        }

        // The current time cast to int gives each start a new request code; FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching PendingIntent.
        int requestCode = (int)System.currentTimeMillis();
        Intent closeIntent = new Intent(this,ServiceCopyForeground.class);
        closeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        closeIntent.putExtra("close","yup");
        PendingIntent pendingIntent = PendingIntent.getService(this,requestCode,closeIntent
                ,PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification channels exist from Android O on; this one has minimum importance, no sound
        // and no badge, so the notification stays quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("my_service", "My Background Service", NotificationManager.IMPORTANCE_MIN);
            mChannel.setShowBadge(false);
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);


        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "my_service");
        mBuilder.setContentTitle("Copy Service On");
        mBuilder.setContentText("Tap to remove notification");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground);
        mBuilder.setTicker("Copy Service On");
        mBuilder.setContentIntent(pendingIntent);
        // Every start reuses id 1334, so the notification is replaced rather than added again.
        startForeground(1334, mBuilder.build());
        // If the system kills the service, it restarts with the last intent delivered again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        prefs=getSharedPreferences("WSPrefs",MODE_PRIVATE);

        // A new listener is made only if none exists; it is registered once per onCreate.
        if(clipListener==null){
            clipListener=new ForegroundClipListener();
        }
        ClipboardManager mgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mgr.addPrimaryClipChangedListener(clipListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClipboardManager mgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Removes the same instance registered in onCreate; stopForeground(true) also removes the
        // notification.
        mgr.removePrimaryClipChangedListener(clipListener);
        clipListener=null;
        stopForeground(true);
    }

    public ForegroundClipListener clipListener;
    /**
     * Skips repeated callbacks with unchanged text; the "xyz" written after a lookup lets the same
     * word, copied again, trigger a new lookup.
     */
    public String lastClip="&g^";
    public String lastWord="$#%";

    public class ForegroundClipListener implements ClipboardManager.OnPrimaryClipChangedListener{

        @Override
        public void onPrimaryClipChanged() {
            try {
                // A clip whose first item has no text throws, and the catch at the end drops it.
                if (((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).hasPrimaryClip()) {
                    String selectedText = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                            .getPrimaryClip()
                            .getItemAt(0)
                            .getText()
                            .toString().trim();
                    if(!lastClip.equals(selectedText)){
                        lastClip=selectedText;
                        // Skips links, anything with "@" and text without letters.
                        if(!selectedText.contains("://") && !selectedText.contains("@") && !selectedText.replaceAll("[^a-zA-Z ]","").equals("")){

                            lastWord=prefs.getString("prevword","$#%");
                            // Unlike ServiceCopyWord, the pending word is cleared on every
                            // accepted clip.
                            prefs.edit().putString("prevword","$#%").commit();

                            // A new clip that contains the pending word is saved as that word's
                            // sentence, with the word capitalised, e.g. "Serene".
                            if(!lastWord.equals(selectedText) && selectedText.contains(lastWord)){
                                lastWord=lastWord.substring(0,1).toUpperCase()+lastWord.substring(1).toLowerCase();
                                WordDatabase database=new WordDatabase(ServiceCopyForeground.this);
                                database.addSentence(lastWord, selectedText);
                                database.close();
                                Toast.makeText(ServiceCopyForeground.this,"Sentence copied to Quick Dictionary.", Toast.LENGTH_SHORT).show();
                            }else if(selectedText.length()-selectedText.replaceAll(" ","").length()>1 && !selectedText.equals(lastWord)) {
                                Toast.makeText(ServiceCopyForeground.this,"Copy word first, then sentence", Toast.LENGTH_SHORT).show();
                            }else {
                                // Stores the letters-only form so a later sentence is matched
                                // against the same text that was looked up.
                                prefs.edit().putString("prevword",selectedText.replaceAll("[^a-zA-Z ]","")).commit();
                                lastWord=selectedText.replaceAll("[^a-zA-Z ]","");
                                String word=lastWord.substring(0,1).toUpperCase()+lastWord.substring(1).toLowerCase();
                                Bundle bundle=new Bundle();
                                bundle.putString("wordsearched",word);
                                bundle.putString("src","foregroundcopyservice");
                                Intent intent = new Intent(ServiceCopyForeground.this,DialogMeaning.class);
                                intent.putExtras(bundle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if(!AppState.keepTask) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                                startActivity(intent);
                                // Resets the duplicate filter so copying the same word again opens
                                // it again.
                                lastClip="xyz";
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
