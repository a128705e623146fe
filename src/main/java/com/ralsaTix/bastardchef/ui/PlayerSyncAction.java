/*
 * The three request kinds for PlayerDataTask, passed as params[0] through toString.
 */
package com.ralsaTix.bastardchef.ui;

public enum PlayerSyncAction {
    READ_WINNER_PLAYERS,
    UPDATE_PLAYER_INFO,
    INIT_PLAYER_DATA_FIRST_TIME
}
