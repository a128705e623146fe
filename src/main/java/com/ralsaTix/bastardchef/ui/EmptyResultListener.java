/*
 * Request initializer given to the player endpoint builder in GameFragment; it keeps a fragment
 * reference and leaves every request unchanged.
 */
package com.ralsaTix.bastardchef.ui;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

class EmptyResultListener implements HttpRequestInitializer {
    final GameFragment fragment;

    EmptyResultListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initialize(HttpRequest request) {
        // does nothing here
    }
}
