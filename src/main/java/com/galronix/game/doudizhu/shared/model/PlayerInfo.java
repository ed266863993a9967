/*
 * Carries a summary of one player: ID, display name, avatar, games played and won, gender and chip
 * balance. Every field has a plain getter and setter, and the seven-argument constructor fills
 * them all at once, so the object stays mutable after creation.
 */
package com.galronix.game.doudizhu.shared.model;

import org.jetbrains.annotations.NotNull;

public class PlayerInfo {
    private String playerInfoPlayerID = null;
    private String playerInfoName = null;
    private String playerInfoAvatar = null;
    private int playerInfoPlayedGames = 0;
    private int playerInfoWinGames = 0;
    /**
     * Gender is the Player.Gender type; Male is only the default for the no-argument constructor,
     * while the other constructor stores whatever gender it receives, null included.
     */
    private Player.Gender playerInfoGender = Player.Gender.Male;
    /**
     * A double, so a balance can hold a fractional amount.
     */
    private double playerInfoChips = 0f;

    PlayerInfo() {

    }

    /**
     * No check links the counts: winGames may exceed playedGames, and negative values are stored
     * as given.
     */
    public PlayerInfo(@NotNull String playerID, @NotNull String playerName, String avatar, int playedGames, int winGames, Player.Gender gender, double chips) {
        this.playerInfoPlayerID = playerID;
        this.playerInfoName = playerName;
        this.playerInfoAvatar = avatar;
        this.playerInfoPlayedGames = playedGames;
        this.playerInfoWinGames = winGames;
        this.playerInfoGender = gender;
        this.playerInfoChips = chips;
    }

    public String getPlayerInfoPlayerID() {
        return playerInfoPlayerID;
    }

    public void setPlayerInfoPlayerID(String playerInfoPlayerID) {
        this.playerInfoPlayerID = playerInfoPlayerID;
    }

    public String getPlayerInfoName() {
        return playerInfoName;
    }

    public void setPlayerInfoName(String playerInfoName) {
        this.playerInfoName = playerInfoName;
    }

    public String getPlayerInfoAvatar() {
        return playerInfoAvatar;
    }

    public void setPlayerInfoAvatar(String playerInfoAvatar) {
        this.playerInfoAvatar = playerInfoAvatar;
    }

    public int getPlayerInfoPlayedGames() {
        return playerInfoPlayedGames;
    }

    public void setPlayerInfoPlayedGames(int playerInfoPlayedGames) {
        this.playerInfoPlayedGames = playerInfoPlayedGames;
    }

    public int getPlayerInfoWinGames() {
        return playerInfoWinGames;
    }

    public void setPlayerInfoWinGames(int playerInfoWinGames) {
        this.playerInfoWinGames = playerInfoWinGames;
    }

    public Player.Gender getPlayerInfoGender() {
        return playerInfoGender;
    }

    public void setPlayerInfoGender(Player.Gender playerInfoGender) {
        this.playerInfoGender = playerInfoGender;
    }

    public double getPlayerInfoChips() {
        return playerInfoChips;
    }

    public void setPlayerInfoChips(double playerInfoChips) {
        this.playerInfoChips = playerInfoChips;
    }
}
