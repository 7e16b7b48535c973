/*
 * Checks a word synchronously by running VerificationTask and blocking on its string result,
 * answering true only when the reply is exactly "1".
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.ExecutionException;

public class WordVerifier {

    public static boolean verify(String word, String s) {
        String respondString;
        if (!TextUtils.isEmpty(word) && TextUtils.isEmpty(s)) {}
        try {
            // Here word becomes the task's key and is sent as sd, while s becomes the task's word
            // and is sent as s.
            respondString = (String) new VerificationTask(word, s).execute(new String[0]).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Interruption or a task failure maps to "f", so verify returns false.
            respondString = "f";
        } catch (ExecutionException e) {
            e.printStackTrace();
            respondString = "f";
        }
        return respondString != null ? respondString.equals("1") : false;
    }
}
