/*
 * Holds the settings of one timed event: a type code from the TYPE_ constants, a visible window
 * and an active window, a reward table keyed by integer, a league ID, a country flag and a
 * counter. The full constructor is the one place a value is derived, building the puzzle ID from
 * the event and league IDs for TYPE_PUZZLE. The ID maps to the JSON key "_id" and has no setter.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Event {
    // Codes for eventType. Neither the constructors nor setEventType check the value, so
    // TYPE_UNKNOWN only remains on an instance built by the no-argument constructor.
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_CHIPS = 0;
    public static final int TYPE_TROPHY = 1;
    public static final int TYPE_ROCKET = 2;
    public static final int TYPE_BANKRUPT = 3;
    public static final int TYPE_LORD_WINRATE = 4;
    public static final int TYPE_FARMER_WINRATE = 5;
    public static final int TYPE_PUZZLE = 6;
    public static final int TYPE_CLANWAR = 7;
    public static final int TYPE_POINT = 8;
    public static final int TYPE_RANK = 9;
    public static final int TYPE_CHIPS_BEGINNER = 10;
    public static final int TYPE_CHIPS_MASTER = 11;
    public static final int TYPE_CHIPSHOLD = 12;
    @JsonProperty("_id")
    private String eventID = null;
    private int eventType = TYPE_UNKNOWN;
    // Stored as passed by the constructors and the setter; nothing in this class reads it.
    private int eventTypeTime = -1;
    // No unit or ordering is enforced. The constructor takes these as start-visible, end-visible,
    // start, end, which is not the order it assigns them, so match argument positions carefully.
    private double eventStartVisibleTime = 0f;
    private double eventEndVisibleTime = 0f;
    private double eventStartTime = 0f;
    private double eventEndTime = 0f;
    // The constructors and setEventReward keep the given map itself, so later changes to that map
    // show through getEventReward.
    private Map<Integer, List<Reward>> eventReward = new HashMap<>();
    private String eventLeagueID = null;
    private String eventPuzzleID = null;
    private boolean isCountryEvent = false;
    private int eventCounter = 0;

    @SuppressWarnings("unused")
    Event() {
    }

    public Event(@NotNull String eventID, int type, int typeTime, double eventStartVisibleTime, double eventEndVisibleTime, double eventStartTime, double eventEndTime,
                 Map<Integer, List<Reward>> reward, String leagueID, boolean isCountryEvent, int count) {
        this.eventID = eventID;
        this.eventType = type;
        this.eventTypeTime = typeTime;
        this.eventStartVisibleTime = eventStartVisibleTime;
        this.eventStartTime = eventStartTime;
        this.eventEndTime = eventEndTime;
        this.eventEndVisibleTime = eventEndVisibleTime;
        this.eventReward = reward;
        this.eventLeagueID = leagueID;
        this.isCountryEvent = isCountryEvent;
        // For every other type eventPuzzleID stays null unless setEventPuzzleID is called.
        if (type == TYPE_PUZZLE) {
            // split reads leagueID as a regular expression, and temp[1] is the text after its
            // first match, up to any second match. For eventID "L7-3" and leagueID "L7" the parts
            // are "" and "-3", giving "preset_puzzle-3". If leagueID never matches, the array has
            // one element and temp[1] throws ArrayIndexOutOfBoundsException.
            String[] temp = eventID.split(leagueID);
            eventPuzzleID = "preset_puzzle" + temp[1];
        }
        this.eventCounter = count;
    }

    // Delegates to the full constructor with the counter set to 0.
    public Event(@NotNull String eventID, int type, int typeTime, double eventStartVisibleTime, double eventEndVisibleTime, double eventStartTime, double eventEndTime,
                 Map<Integer, List<Reward>> reward, String leagueID, boolean isCountryEvent) {
        this(eventID, type, typeTime, eventStartVisibleTime, eventEndVisibleTime, eventStartTime, eventEndTime, reward, leagueID, isCountryEvent, 0);
    }

    public String getEventID() {
        return eventID;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventTypeTime() {
        return eventTypeTime;
    }

    public void setEventTypeTime(int eventTypeTime) {
        this.eventTypeTime = eventTypeTime;
    }

    public double getEventStartVisibleTime() {
        return eventStartVisibleTime;
    }

    public void setEventStartVisibleTime(double eventStartVisibleTime) {
        this.eventStartVisibleTime = eventStartVisibleTime;
    }

    public double getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(double eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public double getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(double eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public double getEventEndVisibleTime() {
        return eventEndVisibleTime;
    }

    public void setEventEndVisibleTime(double eventEndVisibleTime) {
        this.eventEndVisibleTime = eventEndVisibleTime;
    }

    public Map<Integer, List<Reward>> getEventReward() {
        return eventReward;
    }

    public void setEventReward(Map<Integer, List<Reward>> eventReward) {
        this.eventReward = eventReward;
    }

    public String getEventLeagueID() {
        return eventLeagueID;
    }

    public void setEventLeagueID(String eventLeagueID) {
        this.eventLeagueID = eventLeagueID;
    }

    public String getEventPuzzleID() {
        return eventPuzzleID;
    }

    public void setEventPuzzleID(String eventPuzzleID) {
        this.eventPuzzleID = eventPuzzleID;
    }

    public boolean isCountryEvent() {
        return isCountryEvent;
    }

    public void setCountryEvent(boolean countryEvent) {
        isCountryEvent = countryEvent;
    }

    public int getEventCounter() {
        return eventCounter;
    }

    public void setEventCounter(int eventCounter) {
        this.eventCounter = eventCounter;
    }
}
