/*
 * Records the leaders of one puzzle, keyed by the puzzle ID stored as "_id". Both maps link an
 * integer key to a string, and the comment marks the first as holding player IDs. Getters return
 * the live maps, so callers can edit them in place; setters swap in a whole new map.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PuzzleGameResult {

    @JsonProperty("_id")
    private String puzzleResultPuzzleID = null;

    //playerID
    private Map<Integer, String> puzzleResultTopPlayer = new HashMap<>();

    /**
     * Same integer-keyed shape as the player map, holding match strings instead.
     */
    private Map<Integer, String> puzzleResultTopMatch = new HashMap<>();

    PuzzleGameResult()
    {

    }

    /**
     * Both maps start empty.
     */
    public PuzzleGameResult(@NotNull String puzzleID) {
        this.puzzleResultPuzzleID = puzzleID;
    }

    public String getPuzzleResultPuzzleID() {
        return puzzleResultPuzzleID;
    }

    public Map<Integer, String> getPuzzleResultTopPlayer() {
        return puzzleResultTopPlayer;
    }

    public void setPuzzleResultTopPlayer(Map<Integer, String> puzzleResultTopPlayer) {
        this.puzzleResultTopPlayer = puzzleResultTopPlayer;
    }

    public Map<Integer, String> getPuzzleResultTopMatch() {
        return puzzleResultTopMatch;
    }

    public void setPuzzleResultTopMatch(Map<Integer, String> puzzleResultTopMatch) {
        this.puzzleResultTopMatch = puzzleResultTopMatch;
    }
}
