// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessaging (declaration only; d is its obfuscated Context field, read by app/runtime/TaskRunnable).
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {

    public Context d;
}
