/*
 * Sends a form-encoded POST to a fixed HTTPS lookup endpoint on a background thread and returns
 * the response body as a string. doInBackground calls runVerification, which passes the stored key
 * into the url slot of postVerification. onPostExecute hands the result to an empty hook.
 * WordVerifier runs the task and reads the string through get().
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class VerificationTask extends AsyncTask {
    String key;
    String word;

    VerificationTask(String key, String word){
        this.key = key;
        this.word = word;
    }

    public String postVerification(String url, String word) {
        URL obj;
        // Only plus signs are escaped. For example, word "a+b" and url "k" give the body
        // "s=a%2Bb&sd=k".
        String postData = "s=" + word.replace("+", "%2B") + "&sd=" + url;
        String respondString = "";
        HttpURLConnection connection = null;
        try {
            obj = new URL("https://lookup-service.example/");
            connection = (HttpURLConnection) obj.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(postData.getBytes());
            os.flush();
            os.close();
            int responseCode = connection.getResponseCode();
            // Any status other than 200 yields a fixed message instead of a body, and callers
            // comparing against "1" treat that as a negative answer.
            if (responseCode == 200) {
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();
                // Lines are joined without separators, so a multi-line reply collapses into one
                // string.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                respondString = response.toString();
            } else respondString = "POST request did not work.";

        } catch (IOException e) {
            // Connection or stream failures return "Error" rather than throwing.
            respondString = "Error";
            e.printStackTrace();
        }
        return respondString;
    }

    protected String runVerification(String... params) {
        return postVerification(key, word);
    }

    protected void onVerificationResult(String s) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // This cast succeeds when execute was given a String[], as WordVerifier does. The params
        // themselves are not used.
        return runVerification((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onVerificationResult((String) o);
    }
}
