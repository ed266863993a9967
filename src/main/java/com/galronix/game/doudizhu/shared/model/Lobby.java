/*
 * Describes one lobby's entry rules and table settings: rank and chip bounds for entry, the bet,
 * two prompt countdowns, the player cap and a list of blessing costs. The class has only getters,
 * so values come from the twelve-argument constructor or the field defaults.
 */
package com.galronix.game.doudizhu.shared.model;

import java.util.ArrayList;
import java.util.List;

public class Lobby {
    /**
     * Values for lobbyType; the constructor stores type without checking it against these.
     */
    public static final int TYPE_TUTORIAL = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PUZZLE = 2;
    public static final int TYPE_DOMAIN = 3;
    public static final int TYPE_CLANWAR = 4;
    public static final int TYPE_STORY = 5;
    private String lobbyID = "";
    private int lobbyNum = 0;
    private int lobbyType = TYPE_NORMAL;
    private int lobbyRankMinEnter = 0;
    private int lobbyRankMaxEnter = 0;
    private double lobbyChipMinEnter = 0;
    private double lobbyChipsLimit = 0;
    /**
     * The constructor has no parameter for this field, so it stays 0 on every lobby it builds.
     */
    private int lobbyTrophyUnlock = 0;
    private int lobbyBet = 0;
    /**
     * Both countdowns default to 30000 and are replaced by the countdown and firstCountdown
     * arguments.
     */
    private int lobbyPromptCountdown = 30000;
    private int lobbyFirstPromptCountdown = 30000;
    private int lobbyMaxPlayer = 3;
    private List<Integer> lobbyBlessingCost = new ArrayList<>();

    Lobby() {

    }

    public Lobby(String id, int num, int type, int minEnter, int maxEnter, double minChip, double maxChip, int bet, int countdown, int firstCountdown, int minMaxPlayer, List<Integer> bless) {
        this.lobbyID = id;
        this.lobbyNum = num;
        this.lobbyType = type;
        this.lobbyRankMinEnter = minEnter;
        this.lobbyRankMaxEnter = maxEnter;
        this.lobbyChipMinEnter = minChip;
        this.lobbyChipsLimit = maxChip;
        this.lobbyBet = bet;
        this.lobbyPromptCountdown = countdown;
        this.lobbyFirstPromptCountdown = firstCountdown;
        // The argument named minMaxPlayer sets the player cap; the default of 3 applies only to
        // the no-argument constructor.
        this.lobbyMaxPlayer = minMaxPlayer;
        // The caller's list is kept as is, and getLobbyBlessingCost returns that same list, so a
        // change made through either reference is seen through both.
        this.lobbyBlessingCost = bless;
    }

    public String getLobbyID() {
        return lobbyID;
    }

    public int getLobbyNum() {
        return lobbyNum;
    }

    public int getLobbyType() {
        return lobbyType;
    }

    public int getLobbyRankMinEnter() {
        return lobbyRankMinEnter;
    }

    public int getLobbyRankMaxEnter() {
        return lobbyRankMaxEnter;
    }

    public double getLobbyChipMinEnter() {
        return lobbyChipMinEnter;
    }

    public double getLobbyChipsLimit() {
        return lobbyChipsLimit;
    }

    public int getLobbyTrophyUnlock() {
        return lobbyTrophyUnlock;
    }

    public int getLobbyBet() {
        return lobbyBet;
    }

    public int getLobbyPromptCountdown() {
        return lobbyPromptCountdown;
    }

    public int getLobbyFirstPromptCountdown() {
        return lobbyFirstPromptCountdown;
    }

    public int getLobbyMaxPlayer() {
        return lobbyMaxPlayer;
    }

    public List<Integer> getLobbyBlessingCost() {
        return lobbyBlessingCost;
    }
}
