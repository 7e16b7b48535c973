package app.words.core;

/**
 * Flags shared by the screens and services of one process.
 */
public class AppState {
    // Set once ActivityHome has been created.
    public static boolean homeStarted;
    // True while an app screen is showing: a meaning dialog started from a service then opens on
    // top of it instead of clearing its task.
    public static boolean keepTask;
}
