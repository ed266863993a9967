/*
 * Holds a player team: name, leader, member IDs, size limit, chip, gem and puzzle-ticket balances,
 * join requests and a puzzle position map. The increase and decrease methods change the object
 * returned by Serializer.clone(this) and return it, instead of assigning to this instance's
 * fields. The chip and gem decrease methods return null when the balance is too small. Member
 * changes, by contrast, mutate this object and return it, and nothing here enforces teamMaxSize or
 * unique members.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.common.io.Serializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class Team {

    /**
     * Serialized as "_id"; new teams get the prefix "team" followed by a random UUID.
     */
    @JsonProperty("_id")
    private String teamID = "team" + UUID.randomUUID().toString();
    private String teamName = null;
    private String teamLeader = null;
    private List<String> teamMember = new ArrayList<>();
    private int teamMaxSize = 0;
    private double teamChips = 0.0;
    private double teamGems = 0.0;
    private int teamPuzzleTicket = 0;
    private String teamPuzzleEventID  = null;
    private int teamCountryType = 0;
    private List<String> teamJoinRequestList = new ArrayList<>();

    private Map<Integer,String> teamPuzzlePosMap = new HashMap<>();

    Team(){
        //--- needed by Jackson
    }

    /**
     * The creating member becomes both the first member and the leader. The size limit is set to
     * 3, while a Jackson-built team keeps the field default 0.
     */
    public Team(@NotNull String name, @NotNull String teamMemberID, int countryType){
        this.teamName = name;
        this.teamMember.add(teamMemberID);
        this.teamLeader = teamMemberID;
        this.teamMaxSize = 3;
        this.teamCountryType = countryType;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLeader() {
        return teamLeader;
    }

    public void setTeamLeader(String teamLeader) {
        this.teamLeader = teamLeader;
    }

    public List<String> getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(List<String> teamMember) {
        this.teamMember = teamMember;
    }

    public int getTeamMaxSize() {
        return teamMaxSize;
    }

    public void setTeamMaxSize(int teamMaxSize) {
        this.teamMaxSize = teamMaxSize;
    }

    public double getTeamChips() {
        return teamChips;
    }

    public void setTeamChips(double teamChips) {
        this.teamChips = teamChips;
    }

    public double getTeamGems() {
        return teamGems;
    }

    public void setTeamGems(double teamGems) {
        this.teamGems = teamGems;
    }

    public int getTeamPuzzleTicket() {
        return teamPuzzleTicket;
    }

    public void setTeamPuzzleTicket(int teamPuzzleTicket) {
        this.teamPuzzleTicket = teamPuzzleTicket;
    }

    public String getTeamPuzzleEventID() {
        return teamPuzzleEventID;
    }

    public void setTeamPuzzleEventID(String teamPuzzleEventID) {
        this.teamPuzzleEventID = teamPuzzleEventID;
    }

    public int getTeamCountryType() {
        return teamCountryType;
    }

    public void setTeamCountryType(int countryType) {
        this.teamCountryType = countryType;
    }

    public List<String> getTeamJoinRequestList() {
        return teamJoinRequestList;
    }

    public void setTeamJoinRequestList(List<String> teamJoinRequestList) {
        this.teamJoinRequestList = teamJoinRequestList;
    }

    public Map<Integer, String> getTeamPuzzlePosMap() {
        return teamPuzzlePosMap;
    }

    public void setTeamPuzzlePosMap(Map<Integer, String> teamPuzzlePosMap) {
        this.teamPuzzlePosMap = teamPuzzlePosMap;
    }

    /**
     * Adds to the clone's chips; a negative amount lowers them without the balance check that
     * decreaseChips applies.
     */
    public Team increaseChips(double amount){
        Team team = Serializer.clone(this);
        team.teamChips += amount;
        return team;
    }

    public Team increaseGems(double amount){
        Team team = Serializer.clone(this);
        team.teamGems += amount;
        return team;
    }

    public Team increasePuzzleTicket(int amount){
        Team team = Serializer.clone(this);
        team.teamPuzzleTicket += amount;
        return team;
    }

    /**
     * Subtracts with no floor, so 2 tickets minus 5 gives -3 on the returned copy.
     */
    public Team decreasePuzzleTicket(int amount){
        Team team = Serializer.clone(this);
        team.teamPuzzleTicket -= amount;
        return team;
    }

    /**
     * The check is strict less-than. So 50 chips minus 80 returns null, while 80 minus 80 returns
     * a copy holding 0.
     */
    public Team decreaseChips(double amount){
        Team team = Serializer.clone(this);

        if(team.teamChips < amount){
            team = null;
        } else {
            team.teamChips = team.teamChips - amount;
        }
        return team;
    }

    /**
     * Same rule as decreaseChips applied to gems: null when the balance is below amount, otherwise
     * a copy reduced by it.
     */
    public Team decreaseGems(double amount) {
        Team team = Serializer.clone(this);

        if(team.teamGems < amount){
            team = null;
        } else {
            team.teamGems = team.teamGems - amount;
        }
        return team;
    }

    /**
     * Changes this team in place, unlike the balance methods. It checks neither teamMaxSize nor
     * whether the ID is already a member, so the same ID can be added twice.
     */
    public Team memberJoin(@NotNull String teamMemberID){
        this.teamMember.add(teamMemberID);
        return this;
    }

    /**
     * List.remove(Object) drops only the first matching ID. teamLeader is left as it was, even
     * when the removed member is the leader.
     */
    public Team removeTeamMember(@NotNull String teamMemberID){
        this.teamMember.remove(teamMemberID);
        return this;
    }

    /**
     * Returns a clone whose ID is replaced by "-", so the copy no longer names the stored team;
     * every other field is kept.
     */
    public Team getSimplified(){
        Team buffer = Serializer.clone(this);
        buffer.teamID = "-";
        return buffer;
    }
}
