/*
 * Keeps the state of one game table: its lobby and seat limit, the players seated in join order,
 * scheduled leave requests, a match ID, and story-mode data such as per-player blessing levels and
 * story and puzzle numbers. The getters hand out the live maps, so callers change them directly.
 * tableCurrentSize is a cached count that only updatePlayerCount and removePlayer refresh, so code
 * that adds players through getTablePlayers must call updatePlayerCount afterwards. The update
 * methods also stamp tableDateUpdated, whereas setTableMatchID does not.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.game.doudizhu.shared.request.async.LeaveTableRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Table Object store space details for Doudizhu game ( + StoryMode Mission Details)
 **/

public class Table {

    /**
     * Serialized as "_id"; the initializer gives even a Jackson-built table a random ID, which
     * Jackson overwrites when the input carries one.
     */
    @JsonProperty("_id")
    private String tableID = UUID.randomUUID().toString();
    private int tableMaxPlayer = 0;
    private Lobby tableLobby = null;
    /**
     * A LinkedHashMap keeps players in the order they were put in; the Boolean value per player ID
     * is not read in this class.
     */
    private Map<String,Boolean> tablePlayers = new LinkedHashMap<>();
    private String tableMatchID = null;
    /**
     * Entries here are not touched by removePlayer, so a pending leave request for a player stays
     * after that player is removed.
     */
    private Map<String,LeaveTableRequest> tableScheduledKickUserRequest = new HashMap<>();
    /**
     * Cached copy of tablePlayers.size(), e.g. 3 after three players are put in and
     * updatePlayerCount runs, but still 0 if that call is skipped.
     */
    private int tableCurrentSize = 0;
    private Date tableDateUpdated = new Date();

    //--- StoryMode attribute
    private Map<String,Integer> tablePlayerBlessing = new HashMap<>();
    //-- playerID --> player blessing level

    private int tableStoryNum = 0;
    // -- Try to store which story Chapter player are using

    private int tablePuzzleNum = 0;
    private Map<Integer,Integer> tablePuzzlePosCountry = new HashMap<>();

    Table(){
        //--- needed by Jackson
    }

    public String getTableID() {
        return tableID;
    }

    /**
     * The lobby's max player count is copied once as an int, so later changes to the lobby do not
     * reach this table. The puzzle number starts at -1 here, while a Jackson-built table keeps the
     * field default 0.
     */
    public Table(Lobby lobby) {
        this.tableMaxPlayer = lobby.getLobbyMaxPlayer();
        this.tableID = UUID.randomUUID().toString();
        this.tableLobby = lobby;
        this.tablePuzzleNum = -1;
    }

    public int getTableMaxPlayer() {
        return tableMaxPlayer;
    }

    public Lobby getTableLobby() {
        return tableLobby;
    }

    public Map<String, Boolean> getTablePlayers() {
        return tablePlayers;
    }

    public String getTableMatchID() {
        return tableMatchID;
    }

    public void setTableMatchID(String tableMatchID) {
        this.tableMatchID = tableMatchID;
    }

    public Map<String, LeaveTableRequest> getTableScheduledKickUserRequest() {
        return tableScheduledKickUserRequest;
    }

    public int getTableCurrentSize() {
        return tableCurrentSize;
    }

    public Date getTableDateUpdated() {
        return tableDateUpdated;
    }

    public Map<String, Integer> getTablePlayerBlessing() {
        return tablePlayerBlessing;
    }

    public int getTableStoryNum() {
        return tableStoryNum;
    }

    public int getTablePuzzleNum() {
        return tablePuzzleNum;
    }

    public Map<Integer, Integer> getTablePuzzlePosCountry() {
        return tablePuzzlePosCountry;
    }

    public void updateTablePuzzleNum(int gamePuzzleEventID){
        this.tablePuzzleNum = gamePuzzleEventID;
        this.tableDateUpdated = new Date();
    }

    public void updateTableStoryNum(int tableStoryNum) {
        this.tableStoryNum = tableStoryNum;
        this.tableDateUpdated = new Date();
    }

    public void updatePlayerCount() {
        this.tableCurrentSize = this.tablePlayers.size();
        this.tableDateUpdated = new Date();
    }

    public void updateDate(){
        this.tableDateUpdated = new Date();
    }

    /**
     * Clears the player from both the seat map and the blessing map, then recounts; an ID that is
     * not present leaves both maps unchanged but still stamps the update time.
     */
    public void removePlayer(String playerID){
        this.tablePlayers.remove(playerID);
        this.tablePlayerBlessing.remove(playerID);
        this.updatePlayerCount();
    }
}
