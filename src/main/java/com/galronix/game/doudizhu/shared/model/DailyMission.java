/*
 * Pairs a mission's name, target and reward, fixed by the public constructor, with its progress
 * and status, which callers change through the two setters; nothing here compares progress with
 * the target or moves the status.
 */
package com.galronix.game.doudizhu.shared.model;

/**
 * One daily mission: its name ("play_games", "win_games_lord", "win_games_farmer",
 * "play_games_blessing"), progress towards the target, the reward, and the status (1 claimable,
 * 2 claimed, otherwise in progress).
 */
public class DailyMission {
    private String dailyMissionName = null;
    private double dailyMissionProcess = 0;
    private double dailyMissionTarget = 0;
    private Reward dailyMissionReward = null;
    private int dailyMissionStatus = 0;

    /**
     * Leaves name and reward null and the target 0; only code in this package can call it.
     */
    DailyMission() {
    }

    /**
     * Progress and status stay 0, which the class comment counts as in progress.
     */
    public DailyMission(String name, double target, Reward reward) {
        this.dailyMissionName = name;
        this.dailyMissionTarget = target;
        this.dailyMissionReward = reward;
    }

    public String getDailyMissionName() {
        return dailyMissionName;
    }

    public double getDailyMissionProcess() {
        return dailyMissionProcess;
    }

    public void setDailyMissionProcess(double dailyMissionProcess) {
        this.dailyMissionProcess = dailyMissionProcess;
    }

    public double getDailyMissionTarget() {
        return dailyMissionTarget;
    }

    public Reward getDailyMissionReward() {
        return dailyMissionReward;
    }

    public int getDailyMissionStatus() {
        return dailyMissionStatus;
    }

    public void setDailyMissionStatus(int dailyMissionStatus) {
        this.dailyMissionStatus = dailyMissionStatus;
    }
}
