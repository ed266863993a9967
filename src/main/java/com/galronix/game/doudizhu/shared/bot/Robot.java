package com.galronix.game.doudizhu.shared.bot;

import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Match;

import java.util.List;

/**
 * A bot seat: it decides whether to bid for landlord and which cards to play.
 */
public abstract class Robot {
    public enum Type {
        NONE
    }

    public abstract boolean decideBidDiZhu(Match match, String myPlayerName);

    /**
     * Returns the cards to play, or null to pass.
     */
    public abstract List<Card> decideHand(Match match, String playerName, boolean allowPass);
}
