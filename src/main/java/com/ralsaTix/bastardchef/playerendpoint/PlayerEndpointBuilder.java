/*
 * Configures the JSON client for the player endpoint and produces a PlayerResource. The
 * constructor fixes a default root URL and the service path, which setRootUrl and setServicePath
 * can replace before build(). The overrides only narrow the return type so calls can chain.
 */
package com.ralsaTix.bastardchef.playerendpoint;

import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

public final class PlayerEndpointBuilder extends AbstractGoogleJsonClient.Builder {

  public PlayerEndpointBuilder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
    // The final false is the legacy data-wrapper flag, so bodies are sent and read without a data
    // envelope.
    super(transport, jsonFactory, "https://ilcosmicobastardchef.appspot.com/_ah/api/", "playerendpoint/v1/", httpRequestInitializer, false);
  }

  @Override
  public PlayerEndpointBuilder setGoogleClientRequestInitializer(GoogleClientRequestInitializer httpRequestInitializer) {
    return (PlayerEndpointBuilder) super.setGoogleClientRequestInitializer(httpRequestInitializer);
  }


  @Override
  public PlayerEndpointBuilder setRootUrl(String rootUrl) {
    return (PlayerEndpointBuilder) super.setRootUrl(rootUrl);
  }

  @Override
  public PlayerEndpointBuilder setServicePath(String servicePath) {
    return (PlayerEndpointBuilder) super.setServicePath(servicePath);
  }

  /**
   * Each call makes a new PlayerResource from the builder's current settings.
   */
  public PlayerResource build() {
    return new PlayerResource(this);
  }

}
