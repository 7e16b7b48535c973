/*
 * Background check for a newer app version. doInBackground posts a fixed form field to the server
 * URL stored in preferences and returns the response body, or "0" on a non-200 reply or an I/O
 * error. onPostExecute runs on the main thread: it parses that text as an integer, compares it
 * with the installed versionCode, and stores the "updateavailable" flag and the check time.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.lorviza.wordsplash.activities.Dc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionCheckTask extends AsyncTask {
    final Dc activity;
    Context context;

    public VersionCheckTask(Dc activity, Context ctx) {
        this.activity = activity;
        this.context = ctx;
    }

    protected String fetchVersionFromServer(String... params) {
        // "0" is returned on any failure, so a failed check sets updateavailable to false whenever
        // versionCode is 0 or more.
        String responseData = "0";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(this.activity.prefs.getString("versionserver", "https://updates.example/")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            String postString = "getversion=101";
            os.write(postString.getBytes());
            os.flush();
            os.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                // Lines are joined without separators, so a reply of "12\n" becomes "12", ready
                // for parseInt.
                while (true) {
                    String inputLine = in.readLine();
                    if (inputLine == null) {
                        break;
                    }
                    sb.append(inputLine);
                }
                in.close();
                responseData = sb.toString();
                return responseData;
            }
            responseData = "0";
            return responseData;
        } catch (IOException e) {
            e.printStackTrace();
            return responseData;
        }
    }

    protected void checkForUpdate(String result) {
        super.onPostExecute(result);
        int latestVersion = Integer.parseInt(result);
        int currentVersion = 0;
        try {
            // If the package lookup fails, currentVersion stays 0 and any positive server number
            // marks an update.
            currentVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (latestVersion > currentVersion) {
            this.activity.prefs.edit().putBoolean("updateavailable", true).commit();
        } else {
            this.activity.prefs.edit().putBoolean("updateavailable", false).commit();
        }
        // The check time is written after every completion, including failed fetches.
        this.activity.prefs.edit().putLong("versionchecktime", System.currentTimeMillis()).commit();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs off the main thread; its String result is what onPostExecute receives.
        return fetchVersionFromServer((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        checkForUpdate((String) result);
    }
}
