/*
 * Tracks where one player currently is: lobby, status code, country, and the table, match and
 * schedule IDs that are null until set. A new object starts READY and stamps creation and update
 * times at the moment it is built. refreshRandomSeed is the only method here that moves the update
 * time, together with drawing a new random seed; the status and ID setters leave it untouched.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class PlayerStatus {

    @JsonProperty("_id")
    private String statusID = null; // playerID
    private String statusLobbyID = null;

    /**
     * Starts at READY, value 1; READY is a compile-time constant, so declaring it below this field
     * is fine.
     */
    private int status = READY;

    /**
     * Country code 1 applies only when the no-argument constructor is used; the public constructor
     * overwrites it.
     */
    private int statusCountry = 1;

    private String statusTableID = null;

    private String statusMatchID = null;

    private String statusScheduleID = null;

    /**
     * Set once when the object is built; no method here changes it afterwards.
     */
    private Date statusDateCreated = new Date();

    private Date statusDateUpdated = new Date();

    /**
     * Math.random() gives a value in [0, 1).
     */
    private double statusRandomSeed = Math.random();

    /**
     * Status codes in order from -1 to 3; getStatus and setStatus hold one of these, though
     * setStatus accepts any int.
     */
    public static final int INVALID = -1;
    public static final int NOT_READY = 0;
    public static final int READY = 1;
    public static final int IN_TABLE = 2;
    public static final int PLAYING = 3;
    
    /**
     * Leaves the ID and lobby null, status READY and country 1.
     */
    PlayerStatus()
    {

    }

    /**
     * The player ID doubles as the record ID, so there is one status object per player.
     */
    public PlayerStatus(@NotNull String playerID, @NotNull String lobbyID, int country)
    {
        this.statusID = playerID;
        this.statusLobbyID = lobbyID;
        this.statusCountry = country;
    }

    public String getStatusID() {
        return statusID;
    }

    public String getStatusLobbyID() {
        return statusLobbyID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusCountry() {
        return statusCountry;
    }

    public void setStatusCountry(int country) {
        statusCountry = country;
    }

    public String getStatusTableID() {
        return statusTableID;
    }

    public void setStatusTableID(String statusTableID) {
        this.statusTableID = statusTableID;
    }

    public String getStatusMatchID() {
        return statusMatchID;
    }

    public void setStatusMatchID(String statusMatchID) {
        this.statusMatchID = statusMatchID;
    }

    public String getStatusScheduleID() {
        return statusScheduleID;
    }

    public void setStatusScheduleID(String statusScheduleID) {
        this.statusScheduleID = statusScheduleID;
    }

    public Date getStatusDateCreated() {
        return statusDateCreated;
    }

    public Date getStatusDateUpdated() {
        return statusDateUpdated;
    }

    /**
     * Draws a fresh seed in [0, 1) and stamps the update time.
     */
    public void refreshRandomSeed() {
        statusRandomSeed = Math.random();
        statusDateUpdated = new Date();
    }
}
