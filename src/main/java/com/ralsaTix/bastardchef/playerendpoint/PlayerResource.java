/*
 * Client for the player endpoint: addPlayer, getPlayer and listPlayers each construct the matching
 * request bound to this client, pass it through initialize, and return it unsent so the caller can
 * adjust and execute it. Instances come from PlayerEndpointBuilder.build(), since the constructor
 * is package-private.
 */
package com.ralsaTix.bastardchef.playerendpoint;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.util.Preconditions;
import com.ralsaTix.bastardchef.playerendpoint.model.PlayerModel;

import java.io.IOException;

public class PlayerResource extends AbstractGoogleJsonClient {
  static {
    // Runs once when the class loads: throws IllegalStateException unless the client library's
    // major version is 1 and its minor version is at least 15.
    Preconditions.checkState(GoogleUtils.MAJOR_VERSION.intValue() == 1 && GoogleUtils.MINOR_VERSION.intValue() >= 15,
        "You are currently running with version %s of google-api-client. You need at least version 1.15 of google-api-client to run version 1.15.0-rc of the  library.", GoogleUtils.VERSION);
  }

  PlayerResource(PlayerEndpointBuilder builder) {
    super(builder);
  }

  public AddPlayerRequest addPlayer(PlayerModel content) throws IOException {
    AddPlayerRequest result = new AddPlayerRequest(this, content);
    initialize(result);
    return result;
  }

  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    // Applies the request initializer set on the builder, if any.
    super.initialize(httpClientRequest);
  }

  public GetPlayerRequest getPlayer(String id) throws IOException {
    GetPlayerRequest result = new GetPlayerRequest(this, id);
    initialize(result);
    return result;
  }

  public ListPlayersRequest listPlayers() throws IOException {
    ListPlayersRequest result = new ListPlayersRequest(this);
    initialize(result);
    return result;
  }
}
