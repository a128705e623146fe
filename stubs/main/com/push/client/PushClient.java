/*
 * Stand-in for the push messaging client, which no registry serves: there is no push service
 * here, so registering only logs that the request was made.
 */
package com.push.client;

import android.content.Context;
import android.util.Log;

public final class PushClient {
    public static void register(Context context) {
        Log.i("PushClient", "no push service here: " + context.getPackageName() + " stays unregistered");
    }
}
