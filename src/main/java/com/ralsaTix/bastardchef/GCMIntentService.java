package com.ralsaTix.bastardchef;

import android.content.Context;

import com.push.client.PushClient;

/**
 * Registers the device for push messages.
 */
public class GCMIntentService {
    public static void register(Context context) {
        PushClient.register(context);
    }
}
