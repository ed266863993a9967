/*
 * Holds one entrant's totals in one league: chips, trophies, win and game counts split by lord and
 * farmer role, puzzle points, remaining cards, honor points and a reward flag. The full
 * constructor copies the counts and derives the lord and farmer win rates once, as percentages.
 * The three-argument constructor builds a zeroed entry that callers fill through setters. The
 * stored ID joins league and player, so one player in two leagues gets two separate records. No
 * setter recomputes the win rates or the ID, so a caller that changes counts or IDs must update
 * those fields itself.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.jetbrains.annotations.NotNull;

public class PlayerRanking {

    /**
     * Values for playerRankingPlayerType, telling whether the entry ranks a single player, a team
     * or a country.
     */
    public static final int PLAYERTYPE_PLAYER = 0;
    public static final int PLAYERTYPE_TEAM = 1;
    public static final int PLAYERTYPE_COUNTRY = 2;

    /**
     * Period codes run 0 to 5 in declaration order, so TYPE_TWO_MONTH gets 5 after TYPE_EVENT and
     * the numbers do not follow period length.
     */
    public static final int TYPE_DAILY = 0;
    public static final int TYPE_WEEKLY = 1;
    public static final int TYPE_MONTHLY = 2;
    public static final int TYPE_GLOBAL = 3;
    public static final int TYPE_EVENT = 4;
    public static final int TYPE_TWO_MONTH = 5;

    /**
     * Serialised under the JSON key "_id" rather than the field name.
     */
    @JsonProperty("_id")
    private String playerRankingID = null;
    private String playerRankingPlayerID = null;
    private String playerRankingLeagueID = null;
    /**
     * Filled from the constructor's playerRankingChips argument; playerRankingChipshold next to it
     * is filled from a separate argument, playerChips.
     */
    private double playerRankingChips = 0;
    private double playerRankingChipshold = 0;
    private int playerRankingTrophy = 0;
    private int playerRankingWin = 0;
    private int playerRankingLordWin = 0;
    private int playerRankingFarmerWin = 0;
    private int playerRankingRocket = 0;
    private int playerRankingBankrupt = 0;
    private int playerRankingMaxWinStreak = 0;
    private int playerRankingPlayed = 0;
    private int playerRankingLordPlayed = 0;
    private int playerRankingFarmerPlayed = 0;
    private boolean playerRankingRewardGiven = false;
    private String playerRankingEventID = null;
    /**
     * Percentage from 0 to 100 while wins do not exceed games played; stays 0 when the role was
     * never played.
     */
    private float playerRankingLordWinRate = 0;
    private float playerRankingFarmerWinRate = 0;
    private double playerRankingPuzzlePoint = 0;
    private int playerRankingRemainCard = 0;
    /**
     * Defaults to PLAYERTYPE_PLAYER only when the no-argument constructor is used; both other
     * constructors take the type as an argument.
     */
    private int playerRankingPlayerType = PLAYERTYPE_PLAYER;
    private int playerRankingHonorPoint = 0;

    /**
     * Leaves every ID null and every counter and rate at 0.
     */
    PlayerRanking()
    {

    }

    /**
     * The ID is leagueID, an underscore, then playerID: league "L1" and player "P9" give "L1_P9".
     * Besides the counts, the rates are derived here, rewardGiven starts false, and playerChips
     * goes to playerRankingChipshold.
     */
    public PlayerRanking(@NotNull String playerID, @NotNull String leagueID, double playerRankingChips, int playerRankingTrophy, int playerRankingWin, int playerRankingLordWin, int playerRankingFarmerWin, int playerRankingRocket, int playerRankingBankrupt, int playerRankingMaxWinStreak, int playerRankingPlayed, int playerRankingLordPlayed, int playerRankingFarmerPlayed, double playerRankingPuzzlePoint, int playerRankingRemainCard, @NotNull String eventID, int playerType, int playerHonorPoint, double playerChips)
    {
        this.playerRankingID = leagueID + "_" + playerID;
        this.playerRankingPlayerID = playerID;
        this.playerRankingLeagueID = leagueID;
        this.playerRankingChips = playerRankingChips;
        this.playerRankingTrophy = playerRankingTrophy;
        this.playerRankingWin = playerRankingWin;
        this.playerRankingLordWin = playerRankingLordWin;
        this.playerRankingFarmerWin = playerRankingFarmerWin;
        this.playerRankingRocket = playerRankingRocket;
        this.playerRankingBankrupt = playerRankingBankrupt;
        this.playerRankingMaxWinStreak = playerRankingMaxWinStreak;
        this.playerRankingPlayed = playerRankingPlayed;
        this.playerRankingLordPlayed = playerRankingLordPlayed;
        this.playerRankingFarmerPlayed = playerRankingFarmerPlayed;

        // win rates are stored as percentages
        if(this.playerRankingLordPlayed > 0)
            this.playerRankingLordWinRate = ((float) playerRankingLordWin/playerRankingLordPlayed) * 100;

        // Same guard as the lord rate: with no farmer games the rate stays 0 rather than dividing
        // by zero. The float cast runs before the division, so 3 wins in 4 games give 0.75 × 100 =
        // 75.0 rather than integer 0.
        if(this.playerRankingFarmerPlayed > 0)
            this.playerRankingFarmerWinRate = ((float) playerRankingFarmerWin/playerRankingFarmerPlayed) * 100;

        // A freshly built entry always starts unrewarded, whatever the stored record held before.
        this.playerRankingRewardGiven = false;
        this.playerRankingEventID = eventID;
        this.playerRankingPuzzlePoint = playerRankingPuzzlePoint;
        this.playerRankingPlayerType = playerType;
        this.playerRankingRemainCard = playerRankingRemainCard;
        this.playerRankingHonorPoint = playerHonorPoint;
        // playerChips is stored as the chips-held figure, kept apart from the ranking chips total.
        this.playerRankingChipshold = playerChips;
    }

    /**
     * Sets only the composite ID, player and league IDs, reward flag and type; counters, rates,
     * chips and points stay 0 and eventID stays null.
     */
    public PlayerRanking(@NotNull String playerID, @NotNull String leagueID, int playerType)
    {
        this.playerRankingID = leagueID + "_" + playerID;
        this.playerRankingPlayerID = playerID;
        this.playerRankingLeagueID = leagueID;
        this.playerRankingRewardGiven = false;
        this.playerRankingPlayerType = playerType;
    }

    /**
     * Has no setter; fixed by the constructor as league plus "_" plus player.
     */
    public String getPlayerRankingID() {
        return playerRankingID;
    }

    public String getPlayerRankingPlayerID() { return playerRankingPlayerID; }

    /**
     * Changes only this field; playerRankingID still holds the old player part.
     */
    public void setPlayerRankingPlayerID(String playerRankingPlayerID) { this.playerRankingPlayerID = playerRankingPlayerID; }

    public String getPlayerRankingLeagueID() { return playerRankingLeagueID; }

    /**
     * Like the player ID setter, this leaves playerRankingID unchanged.
     */
    public void setPlayerRankingLeagueID(String playerRankingLeagueID) { this.playerRankingLeagueID = playerRankingLeagueID; }

    public double getPlayerRankingChips() { return playerRankingChips; }

    public void setPlayerRankingChips(double playerRankingChips) { this.playerRankingChips = playerRankingChips; }

    public double getPlayerRankingChipshold() { return playerRankingChipshold; }

    public void setPlayerRankingChipshold(double playerRankingChipshold) { this.playerRankingChipshold = playerRankingChipshold; }

    public int getPlayerRankingTrophy() {
        return playerRankingTrophy;
    }

    public void setPlayerRankingTrophy(int playerRankingTrophy) { this.playerRankingTrophy = playerRankingTrophy; }

    public int getPlayerRankingWin() { return playerRankingWin; }

    public void setPlayerRankingWin(int playerRankingWin) { this.playerRankingWin = playerRankingWin; }

    public int getPlayerRankingLordWin() { return playerRankingLordWin; }

    public void setPlayerRankingLordWin(int playerRankingLordWin) { this.playerRankingLordWin = playerRankingLordWin; }

    public int getPlayerRankingFarmerWin() { return playerRankingFarmerWin; }

    public void setPlayerRankingFarmerWin(int playerRankingFarmerWin) { this.playerRankingFarmerWin = playerRankingFarmerWin; }

    public int getPlayerRankingRocket() { return playerRankingRocket; }

    public void setPlayerRankingRocket(int playerRankingRocket) { this.playerRankingRocket = playerRankingRocket; }

    public int getPlayerRankingBankrupt() { return playerRankingBankrupt; }

    public void setPlayerRankingBankrupt(int playerRankingBankrupt) { this.playerRankingBankrupt = playerRankingBankrupt; }

    public int getPlayerRankingMaxWinStreak() { return playerRankingMaxWinStreak; }

    public void setPlayerRankingMaxWinStreak(int playerRankingMaxWinStreak) { this.playerRankingMaxWinStreak = playerRankingMaxWinStreak; }

    public int getPlayerRankingPlayed() { return playerRankingPlayed; }

    public void setPlayerRankingPlayed(int playerRankingPlayed) { this.playerRankingPlayed = playerRankingPlayed; }

    public int getPlayerRankingLordPlayed() { return playerRankingLordPlayed; }

    /**
     * Does not recompute playerRankingLordWinRate; set that separately on the same 0–100 scale.
     */
    public void setPlayerRankingLordPlayed(int playerRankingLordPlayed) { this.playerRankingLordPlayed = playerRankingLordPlayed; }

    public int getPlayerRankingFarmerPlayed() { return playerRankingFarmerPlayed; }

    /**
     * Does not recompute playerRankingFarmerWinRate.
     */
    public void setPlayerRankingFarmerPlayed(int playerRankingFarmerPlayed) { this.playerRankingFarmerPlayed = playerRankingFarmerPlayed; }

    public boolean isPlayerRankingRewardGiven() {
        return playerRankingRewardGiven;
    }

    public void setPlayerRankingRewardGiven(boolean playerRankingRewardGiven) {
        this.playerRankingRewardGiven = playerRankingRewardGiven;
    }

    public String getPlayerRankingEventID() {
        return playerRankingEventID;
    }

    public void setPlayerRankingEventID(String playerRankingEventID) {
        this.playerRankingEventID = playerRankingEventID;
    }

    public float getPlayerRankingLordWinRate() {
        return playerRankingLordWinRate;
    }

    /**
     * Stored as given, with no check against the lord win and played counts.
     */
    public void setPlayerRankingLordWinRate(float playerRankingLordWinRate) {
        this.playerRankingLordWinRate = playerRankingLordWinRate;
    }

    public float getPlayerRankingFarmerWinRate() {
        return playerRankingFarmerWinRate;
    }

    public void setPlayerRankingFarmerWinRate(float playerRankingFarmerWinRate) {
        this.playerRankingFarmerWinRate = playerRankingFarmerWinRate;
    }

    public double getPlayerRankingPuzzlePoint() {
        return playerRankingPuzzlePoint;
    }

    public void setPlayerRankingPuzzlePoint(double playerRankingPuzzlePoint) {
        this.playerRankingPuzzlePoint = playerRankingPuzzlePoint;
    }

    public int getPlayerRankingRemainCard() {
        return playerRankingRemainCard;
    }

    public void setPlayerRankingRemainCard(int playerRankingRemainCard) {
        this.playerRankingRemainCard = playerRankingRemainCard;
    }

    public int getPlayerRankingPlayerType() {
        return playerRankingPlayerType;
    }

    public void setPlayerRankingPlayerType(int playerRankingPlayerType) {
        this.playerRankingPlayerType = playerRankingPlayerType;
    }

    public int getPlayerRankingHonorPoint() {
        return playerRankingHonorPoint;
    }

    public void setPlayerRankingHonorPoint(int playerRankingHonorPoint) {
        this.playerRankingHonorPoint = playerRankingHonorPoint;
    }
}
