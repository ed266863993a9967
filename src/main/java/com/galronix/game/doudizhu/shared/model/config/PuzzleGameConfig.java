/*
 * Holds the puzzle ticket price, its type code and a game amount; newInstance() sets them to
 * 50000, 0 and 10.
 */
package com.galronix.game.doudizhu.shared.model.config;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PuzzleGameConfig {

    /**
     * Jackson writes this field under _id, using this class's fully qualified name.
     */
    @JsonProperty("_id")
    private String configID = PuzzleGameConfig.class.getName();
    private int puzzleTicketPrice = 50000;
    private int puzzleTicketPriceType = 0;
    private int puzzleGameAmount = 0;

    /**
     * Keeps the field defaults, which match newInstance() except that puzzleGameAmount stays 0
     * instead of 10.
     */
    PuzzleGameConfig() {

    }

    public String getConfigID() {
        return configID;
    }

    public int getPuzzleTicketPrice() {
        return puzzleTicketPrice;
    }

    public int getPuzzleTicketPriceType() {
        return puzzleTicketPriceType;
    }

    public int getPuzzleGameAmount() {
        return puzzleGameAmount;
    }

    public static PuzzleGameConfig newInstance() {

        final PuzzleGameConfig config = new PuzzleGameConfig();

        config.puzzleTicketPrice = 50000;
        config.puzzleTicketPriceType = 0;
        config.puzzleGameAmount = 10;

        return config;
    }
}
