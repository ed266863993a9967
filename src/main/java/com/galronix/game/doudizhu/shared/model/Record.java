/*
 * Logs one amount credited to or recorded for a player, with a source code, a type code and a
 * creation time. Every field is set at construction and only read afterwards, through getters.
 * Each instance draws its own random ID, prefixed "record".
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

public class Record {

    @JsonProperty("_id")
    private String recordID = "record" + UUID.randomUUID().toString();

    private String recordPlayerID = null;

    private int recordSource = 0;

    private double recordAmount = 0;

    private int recordType = 0;

    /**
     * Epoch milliseconds taken by the public constructor; stays 0 for an object built with the
     * no-argument constructor until its fields are filled.
     */
    private long recordTime = 0;

    /**
     * Source codes 0 to 14. Unlike the constants in the other classes, these are not final, so
     * code can reassign them at runtime.
     */
    public static int SOURCE_TOPUP = 0;
    public static int SOURCE_GAMETOTAL = 1;
    public static int SOURCE_CHEST = 2;
    public static int SOURCE_DAILYLOGIN = 3;
    public static int SOURCE_DAILYMISSION = 4;
    public static int SOURCE_CONVERT = 5;
    public static int SOURCE_TOPUP_EXTRA = 6;
    public static int SOURCE_ACHIEVEMENT = 7;
    public static int SOURCE_REWARD = 8;
    public static int SOURCE_INVITEFRIEND = 9;
    public static int SOURCE_CREATETEAM = 10;
    public static int SOURCE_DONATETEAM = 11;
    public static int SOURCE_CARDCOUNTER = 12;
    public static int SOURCE_BLESSING = 13;
    public static int SOURCE_STAR_REWARD = 14;

    Record()
    {

    }

    /**
     * No argument is checked; playerID may be null.
     */
    public Record(String playerID, int source, double amount, int type)
    {
        recordPlayerID = playerID;
        recordSource = source;
        recordAmount = amount;
        recordType = type;
        recordTime = System.currentTimeMillis();
    }

    public String getRecordID() {
        return recordID;
    }

    public String getRecordPlayerID() {
        return recordPlayerID;
    }

    public int getRecordSource() {
        return recordSource;
    }

    public double getRecordAmount() {
        return recordAmount;
    }

    public int getRecordType() {
        return recordType;
    }

    public long getRecordTime() {
        return recordTime;
    }
}
