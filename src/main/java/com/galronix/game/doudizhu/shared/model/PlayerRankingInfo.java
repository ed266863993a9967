/*
 * Carries one display row of a leaderboard: name, avatar, ID, country code, type, score and rank.
 * All values come from the constructor, and only score and rank have setters, so those two can be
 * rewritten after the row is built, for example when rows are re-ranked.
 */
package com.galronix.game.doudizhu.shared.model;

import org.jetbrains.annotations.NotNull;

public class PlayerRankingInfo {

    private String playerRankingName = null;
    private String playerRankingAvatar = null;
    private String playerRankingID = null;
    private int playerRankingCountry = 0;
    private int playerRankingType = 0;
    private double playerRankingInfoScore = 0;
    private int playerRankingInfoRank = 0;

    /**
     * Leaves strings null and numbers 0.
     */
    PlayerRankingInfo()
    {

    }

    public PlayerRankingInfo(@NotNull String name, String avatar, String id, double points, int rank, int countryType, int type) {
        this.playerRankingName = name;
        this.playerRankingAvatar = avatar;
        this.playerRankingID = id;
        this.playerRankingInfoScore = points;
        this.playerRankingInfoRank = rank;
        this.playerRankingCountry = countryType;
        this.playerRankingType = type;
    }

    public String getPlayerRankingName() {
        return playerRankingName;
    }

    public String getPlayerRankingAvatar() {
        return playerRankingAvatar;
    }

    public String getPlayerRankingID() {
        return playerRankingID;
    }

    public int getPlayerRankingCountry() {
        return playerRankingCountry;
    }

    public int getPlayerRankingType() {
        return playerRankingType;
    }

    public double getPlayerRankingInfoScore() {
        return playerRankingInfoScore;
    }

    public void setPlayerRankingInfoScore(double playerRankingInfoScore) {
        this.playerRankingInfoScore = playerRankingInfoScore;
    }

    public int getPlayerRankingInfoRank() {
        return playerRankingInfoRank;
    }

    public void setPlayerRankingInfoRank(int playerRankingInfoRank) {
        this.playerRankingInfoRank = playerRankingInfoRank;
    }
}
