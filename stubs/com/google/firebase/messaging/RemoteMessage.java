// Stand-in for Firebase Cloud Messaging's message: none can arrive here, and the app reads nothing
// from one.
package com.google.firebase.messaging;

public class RemoteMessage {
}
