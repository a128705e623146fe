/*
 * Sends a PlayerModel as the JSON body of a POST to the addPlayer method and parses the reply into
 * a PlayerModel; PlayerResource.addPlayer creates and initializes it.
 */
package com.ralsaTix.bastardchef.playerendpoint;

import com.ralsaTix.bastardchef.playerendpoint.model.PlayerModel;

public class AddPlayerRequest extends PlayerEndpointRequest<PlayerModel> {

  /**
   * @param content the {@link com.ralsaTix.bastardchef.playerendpoint.model.PlayerModel}
   */
  protected AddPlayerRequest(PlayerResource api, PlayerModel content) {
    super(api, "POST", "addPlayer", content, PlayerModel.class);
    this.api = api;
  }

  final PlayerResource api;

  @Override
  public AddPlayerRequest set(String k, Object o) {
    return (AddPlayerRequest) super.set(k, o);
  }

}
