/*
 * Builds a GET for one player: the @Key id field fills the {id} placeholder in the path template,
 * and the reply is parsed into a PlayerModel.
 */
package com.ralsaTix.bastardchef.playerendpoint;

import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.ralsaTix.bastardchef.playerendpoint.model.PlayerModel;

public class GetPlayerRequest extends PlayerEndpointRequest<PlayerModel> {

  /**
   * @param id (required)
   */
  protected GetPlayerRequest(PlayerResource api, String id) {
    super(api, "GET", "player/{id}", null, PlayerModel.class);
    this.api = api;
    // A null id throws NullPointerException with this message here, so no request object is ever
    // built without an id.
    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
  }

  final PlayerResource api;

  /**
   * @param id (required)
   **/
  @Key
  private String id;

  @Override
  public GetPlayerRequest set(String k, Object o) {
    return (GetPlayerRequest) super.set(k, o);
  }

}
