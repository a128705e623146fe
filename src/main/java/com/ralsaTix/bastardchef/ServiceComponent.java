package com.ralsaTix.bastardchef;

import com.ralsaTix.bastardchef.playerendpoint.PlayerEndpointBuilder;

/**
 * Points the player endpoint client at the root URL given by the system property
 * playerendpoint.rootUrl (e.g. http://127.0.0.1:8080/_ah/api/), when it is set.
 */
public final class ServiceComponent {
    public static final String ROOT_URL_PROPERTY = "playerendpoint.rootUrl";

    public static PlayerEndpointBuilder create(PlayerEndpointBuilder builder) {
        String rootUrl = System.getProperty(ROOT_URL_PROPERTY);
        return rootUrl == null ? builder : builder.setRootUrl(rootUrl);
    }
}
