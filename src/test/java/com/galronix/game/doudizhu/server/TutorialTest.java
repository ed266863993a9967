package com.galronix.game.doudizhu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.client.widget.CardWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The tutorial on the device stand-in, as the start command runs it: Yes on the main menu's offer,
 * then level 0's scripted deal against the game server stand-in.
 */
public class TutorialTest extends DeviceTest {
    /** Level 0's plays by card rank, as its script asks for them: the straight 3 to K, the rocket, three 2s with two 3s, the bomb. */
    private static final int[][] SCRIPT = {{3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13}, {15, 16}, {2, 2, 2, 3, 3}, {14, 17, 17, 17}};

    @Test
    public void levelZeroPlayedAsItsScriptAsksIsWonAndOpensLevelOne() {
        toTutorialOffer("345", null);                       // Guest
        tap("\"Yes\"");
        until("\"Let us learn the basics.\"", 150);
        closeDialogs("\"Bid for landlord?\"");
        tap("\"Bid\"");
        for (int[] ranks : SCRIPT) {
            closeDialogs("#ButtonGo ");
            int before = GameScreen.getPlayerCard().size();
            select(ranks);
            tap("\"Play\"");
            for (int i = 0; i < 40 && GameScreen.getPlayerCard().size() == before; i++) device.waitFor(0.25);
            assertEquals(before - ranks.length, GameScreen.getPlayerCard().size());
        }
        String result = until("\"+48\"", 20);                // won as landlord: base bet 1, multiplier 24, x 2
        assertTrue(result, result.contains("GameTotalWidget") && result.contains("\"Play all your cards to win.\""));
        assertEquals(1, server.mPlayers.get(DouDiZhu.getPlayer().getPlayerID()).getPlayerTutorialLevel());
        closeDialogs("\"Leave\"");
        tap("\"Leave\"");
        until("\"Continue the tutorial?\"", 20);
        assertEquals(1, DouDiZhu.getPlayer().getPlayerTutorialLevel());
    }

    /** Taps the tutorial dialog away until the screen shows the text with no dialog over it. */
    private void closeDialogs(String text) {
        for (int i = 0; i < 120; i++) {
            String shown = device.screen();
            if (!shown.contains("\"Tap to continue\"") && shown.contains(text)) return;
            if (shown.contains("\"Tap to continue\"")) {
                device.tap(GameScreen.mTutorialDialog.getX() + GameScreen.mTutorialDialog.getWidth() / 2,
                        GameScreen.mTutorialDialog.getY() + GameScreen.mTutorialDialog.getHeight() / 2);
            }
            device.waitFor(0.5);
        }
        until(text, 1);
    }

    /** Taps one card of each rank in the own hand, on the strip that the next card leaves open. */
    private void select(int[] ranks) {
        List<Actor> cards = new ArrayList<>();
        for (int rank : ranks) {
            for (Actor card : GameScreen.mCardDeckSelf.getChildren()) {
                if (!cards.contains(card) && Integer.parseInt(((CardWidget) card).getAssociatedCard().getCardID().substring(0, 2)) == rank) {
                    cards.add(card);
                    Vector2 strip = card.localToStageCoordinates(new Vector2(20, 84));
                    device.tap(strip.x, strip.y);
                    device.waitFor(0.3);
                    break;
                }
            }
        }
        assertEquals(ranks.length, cards.size());
    }
}
