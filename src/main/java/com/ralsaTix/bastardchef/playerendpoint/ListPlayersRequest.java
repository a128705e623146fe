/*
 * Builds a GET on the player collection whose reply parses into a PlayerList; limit and cursor are
 * @Key fields, so non-null values go out as query parameters.
 */
package com.ralsaTix.bastardchef.playerendpoint;

import com.google.api.client.util.Key;
import com.ralsaTix.bastardchef.playerendpoint.model.PlayerList;

public class ListPlayersRequest extends PlayerEndpointRequest<PlayerList> {

  protected ListPlayersRequest(PlayerResource api) {
    super(api, "GET", "player", null, PlayerList.class);
    this.api = api;
  }

  final PlayerResource api;

  @Key
  private Integer limit;

  /**
   * Returns this so calls chain; a null limit leaves the parameter out.
   */
  public ListPlayersRequest setLimit(Integer limit) {
        this.limit = limit;
        return this;
  }

  @Key
  private String cursor;

  @Override
  public ListPlayersRequest set(String k, Object o) {
    return (ListPlayersRequest) super.set(k, o);
  }

}
