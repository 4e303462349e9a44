// Stand-in for Firebase's FirebaseMessaging; in stubs/ as the SDK is not served here.
package com.google.firebase.messaging;

import java.util.*;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() { return INSTANCE; }
    public void subscribeToTopic(String topic) { topics.add(topic); }
}
