/*
 * JSON model for a page of players: items holds PlayerModel entries and nextPageToken a string,
 * both filled by the parser through their @Key fields.
 */
package com.ralsaTix.bastardchef.playerendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class PlayerList extends GenericJson {
  @Key
  private List<PlayerModel> items;
  @Override
  public PlayerList set(String k, Object o) {
    return (PlayerList) super.set(k, o);
  }

@Key
  private String nextPageToken;
  /**
   * @return value or {@code null} for none
   */
  public List<PlayerModel> getItems() {
    return items;
  }

  @Override
  public PlayerList clone() {
    return (PlayerList) super.clone();
  }

  static {
    // Data.nullOf caches a null placeholder instance of PlayerModel when this class loads.
    Data.nullOf(PlayerModel.class);
  }

}
