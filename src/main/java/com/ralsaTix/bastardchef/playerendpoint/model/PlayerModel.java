/*
 * JSON model of a player, sent by addPlayer and returned by getPlayer. The parser reads and writes
 * the @Key fields directly, the setters return this for chaining, and any field may be null when
 * absent from the JSON.
 */
package com.ralsaTix.bastardchef.playerendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class PlayerModel extends GenericJson {
  @JsonString
  @Key
  private Long timestampMaxLevel;

  public PlayerModel setMaxLevel(Integer maxLevel) {
        this.maxLevel = maxLevel;
        return this;
  }

  public PlayerModel setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
  }
  @Key
  private String deviceUniqueId;
  /**
   * Serialized as a JSON string in the same way as timestampMaxLevel.
   */
  @JsonString
  @Key
  private Long timestamp;
  @Override
  public PlayerModel set(String k, Object o) {
    return (PlayerModel) super.set(k, o);
  }

    /** The value may be {@code null}. */
  @Key
  private Integer maxLevel;
  /**
   * @return value or {@code null} for none
   */
  public Integer getMaxLevel() {
    return maxLevel;
  }

  public PlayerModel setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
        return this;
  }

  @Key
  private String playerName;
  public PlayerModel setTimestampMaxLevel(Long timestampMaxLevel) {
        this.timestampMaxLevel = timestampMaxLevel;
        return this;
  }

  public PlayerModel setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public String getPlayerName() {
    return playerName;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimestampMaxLevel() {
    return timestampMaxLevel;
  }

  @Override
  public PlayerModel clone() {
    return (PlayerModel) super.clone();
  }

}
