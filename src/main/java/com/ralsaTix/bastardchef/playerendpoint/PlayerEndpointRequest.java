package com.ralsaTix.bastardchef.playerendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Base of the player endpoint's requests; the uriTemplate is relative to the service path.
 */
public class PlayerEndpointRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  public PlayerEndpointRequest(PlayerResource client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  @Override
  public PlayerEndpointRequest<T> set(String fieldName, Object value) {
    return (PlayerEndpointRequest<T>) super.set(fieldName, value);
  }
}
