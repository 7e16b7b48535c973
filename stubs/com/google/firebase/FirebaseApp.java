// Stand-in for Firebase's FirebaseApp: no Firebase project can be reached here; it holds the one
// component the app fetches from it.
package com.google.firebase;

import b.d.b.q.g;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final g component = new g();

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public <T> T get(Class<T> type) {
        return type.cast(component);
    }
}
