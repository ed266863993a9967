/*
 * Plays whole training and puzzle matches through the DeviceTest harness. It reads the turn state
 * from the responses collected in received. It acts through screen taps, or, for a refused play,
 * through a request pushed straight to MessagingAPI. Each test starts as a fresh guest on the main
 * menu, whose ID is kept in playerID. join opens the training lobby and playToResult plays the own
 * turns until the result widget shows. last and moves pick out the newest response of a type and
 * the count of own accepted moves. Balances are set and checked directly on server.mPlayers.
 */
package com.galronix.game.doudizhu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.Evaluator;
import com.galronix.game.doudizhu.shared.HandType;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.request.async.GoRequest;
import com.galronix.game.doudizhu.shared.response.async.BidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.GetPuzzleResultResponse;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.game.doudizhu.shared.response.async.PassResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.libgdx.Game;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * Matches in the training and puzzle lobbies on the device stand-in, as the start command plays
 * them, against the game server stand-in: a guest joins from the main menu, bids, plays and passes
 * against the two bots, buys a card counter, and leaves from the result screen.
 */
public class PlayMatchTest extends DeviceTest {
    /**
     * The guest's ID, used to find its server record and to tell its own moves from the bots' in
     * received.
     */
    private String playerID;

    @Before
    public void toMainMenu() {
        playerID = newGuestOnMainMenu();
    }

    @Test
    public void matchFromJoinToResultAndBackToMainMenu() {
        join(true);
        // The prompt's dump line gives the Bid button's stage position as [x,y ...]; one unit in
        // from that corner lands inside the button.
        String prompt = untilMatch("\"Bid for landlord", 60);
        Matcher bid = Pattern.compile("\"Bid\" \\[(\\d+),(\\d+) ").matcher(prompt);
        assertTrue(prompt, bid.find());
        Vector2 on = new Vector2(Integer.parseInt(bid.group(1)) + 1, Integer.parseInt(bid.group(2)) + 1);
        // A touch down with no touch up holds the button so its pressed look can be checked;
        // cancelTouchFocus drops the held touch so the stage no longer tracks it before the real
        // tap below.
        Stage stage = Game.getCurrentScreen().getStage();
        Vector2 at = stage.stageToScreenCoordinates(on.cpy());
        stage.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        assertTrue(((Button) stage.hit(on.x, on.y, true)).isPressed());         // held, Bid shows pressed
        stage.cancelTouchFocus();
        tap("\"Bid\"");
        String result = playToResult();
        // Bid, play and pass must each have been accepted at least once for the guest; the Bid tap
        // and playToResult's single Pass and its Hint plays make them.
        assertTrue(moves(BidDiZhuResponse.class) > 0 && moves(GoResponse.class) > 0 && moves(PassResponse.class) > 0);
        double chips = server.mPlayers.get(playerID).getPlayerChips();
        // The guest closed the daily login without collecting it, so it entered with 105,000
        // chips, the balance the ranking test also lists; any win or loss moves it.
        assertTrue(result, chips != 105000);
        // The guest starts with 100 free gems, as StoryTest also expects, and the level 1
        // blessing's cost leaves 97.
        assertEquals(97, server.mPlayers.get(playerID).getPlayerFreeGems(), 0);   // blessing level 1
        tap("\"Leave\"");
        String menu = untilMatch("screen: MainMenuScreen", 10);
        // The status bar groups thousands, so for example 98500 chips show as 98,500.
        assertTrue(menu, menu.contains("\"" + new DecimalFormat("###,###").format(chips) + "\""));
        assertEquals(chips, DouDiZhu.getPlayer().getPlayerChips(), 0);
    }

    @Test
    public void playThatDoesNotBeatTheLastHandIsRefused() {
        join(false);
        untilMatch("\"Bid for landlord", 60);
        tap("\"Bid\"");
        // Up to 60 own turns, each awaited up to 120 seconds; a result showing instead of a turn
        // fails the assertion.
        for (int turns = 0; turns < 60; turns++) {
            assertTrue(untilMatch("\"Play\"|GameTotalWidget", 120).contains("\"Play\""));
            PromptResponse prompt = ownPrompt();
            GoResponse last = last(GoResponse.class);
            List<Card> hand = new ArrayList<>(GameScreen.getPlayerCard());
            Card lowest = Collections.min(hand, new Card.CompareWeight());
            Hand single = Evaluator.validateHand(Collections.singletonList(lowest));
            // The lowest single cannot beat the table when the last hand is not a single, or is a
            // single at least as heavy. For example, a last single of weight 5 against a lowest
            // card of weight 3 qualifies. Only a turn that may pass has a hand to beat.
            if (prompt.isResponseCanPass() && (last.getResponseHand().getHandType() != HandType.SINGLE_CARD
                    || last.getResponseHand().getHandWeight() >= single.getHandWeight())) {
                assertEquals(1, GameScreen.mCardDeckSelf.getListeners().size);     // one drag listener for the whole hand
                int played = moves(GoResponse.class);
                // Pushed straight to the server with the prompt it answers, so the server's check
                // decides and not the buttons.
                MessagingAPI.push(new GoRequest(prompt, single, Collections.singletonList(lowest)));
                String refused = untilMatch("\"Error 500", 10);
                // The refusal shows as Error 5000 or 5001, the hand keeps every card, and no
                // further own play was accepted.
                assertTrue(refused, refused.contains("\"Error 5000\"") || refused.contains("\"Error 5001\""));
                assertEquals(hand.size(), GameScreen.getPlayerCard().size());
                assertEquals(played, moves(GoResponse.class));
                return;
            }
            // Otherwise the turn is passed where allowed, or else the hint is played. The loop
            // then waits up to ten seconds for Play to go before looking for the next turn.
            tap(prompt.isResponseCanPass() ? "\"Pass\"" : "\"Hint\"");
            if (!prompt.isResponseCanPass()) tap("\"Play\"");
            for (int i = 0; i < 40 && device.screen().contains("\"Play\""); i++) device.waitFor(0.25);
        }
    }

    @Test
    public void joinWithoutEnoughChipsShowsThePopup() {
        // 500 chips is below the 1,000-chip entry that MainMenuTest reads from the training
        // lobby's description.
        server.mPlayers.get(playerID).setPlayerChips(500);
        join(false);
        String shown = untilMatch("\"You do not have enough chips.\"", 10);
        // The refusal comes up over the main menu; no game screen opens.
        assertTrue(shown, shown.startsWith("screen: MainMenuScreen"));
    }

    @Test
    public void puzzleAtHonorLevelThreeIsPlayedToItsResultAndCounted() {
        server.mPlayers.get(playerID).setPlayerHonorLevel(3);
        device.command("restart");                          // the login brings the player's level
        logIn("345");
        // Opening the puzzle card brings the server's puzzle result. The loop waits up to ten
        // seconds for it, and status 1 is required before Start.
        tap("#PresetGame ");
        until("\"Play set hands with your team.\"", 5);
        for (int i = 0; i < 40 && last(GetPuzzleResultResponse.class) == null; i++) device.waitFor(0.25);
        assertEquals(1, last(GetPuzzleResultResponse.class).getResponseStatus());
        tap("\"Start\"");
        // A puzzle may open at the bid prompt or straight at the player's turn, so either one is
        // accepted.
        String shown = untilMatch("\"Bid for landlord|\"Play\"", 60);
        if (shown.contains("\"Bid for landlord")) tap("\"Bid\"");
        String result = playToResult();
        assertFalse(result, result.contains("\"-0\""));          // the puzzle's bet is 0: every score is 0
        // Finishing the puzzle counts one played puzzle on the server.
        assertEquals(1, server.mPlayers.get(playerID).getPlayerPuzzleNum());
    }

    @Test
    public void cardCounterIsRefusedWithoutTheGemsAndBoughtWithThemShowsTheCounts() {
        // Three free gems fall short of the counter's price; the later buy with 100 leaves 95, so
        // it costs 5.
        server.mPlayers.get(playerID).setPlayerFreeGems(3);
        join(false);
        untilMatch("\"Bid for landlord", 60);
        tap("#CardCounterButton ");
        until("\"Buy a card counter?\"", 5);
        tap("\"Buy\"");
        until("\"You do not have enough gems.\"", 10);
        tap("\"OK\"");
        gone("\"You do not have enough gems.\"", 5);

        // Gems are raised on the server only, where the second Buy is judged.
        server.mPlayers.get(playerID).setPlayerFreeGems(100);
        tap("#CardCounterButton ");
        tap("\"Buy\"");
        String counts = until("#CCThreeNum ", 10);
        int threes = 4;
        // A deck has four threes, and the counter shows those not in the own hand; a hand holding
        // one 03 card leaves 3.
        for (Card card : GameScreen.getPlayerCard()) threes -= card.getCardID().startsWith("03") ? 1 : 0;
        assertTrue(counts, counts.contains("#CCThreeNum \"" + threes + "\""));
        assertEquals(95, server.mPlayers.get(playerID).getPlayerFreeGems(), 0);
    }

    /** Plays the own turns, Pass once where it may and else Hint and Play, until the result shows, and returns it. */
    private String playToResult() {
        // passed lets exactly one voluntary Pass through per match so that a PassResponse exists,
        // and later turns play the hint. A prompt whose possible hand cards are null is passed
        // every time.
        boolean passed = false;
        for (int turns = 0; turns < 60 && !untilMatch("\"Play\"|GameTotalWidget", 120).contains("GameTotalWidget"); turns++) {
            PromptResponse prompt = ownPrompt();
            if (prompt.isResponseCanPass() && (!passed || prompt.getResponsePossibleHandCards() == null)) {
                tap("\"Pass\"");
                passed = true;
            } else {
                tap("\"Hint\"");
                tap("\"Play\"");
            }
            // Waits up to ten seconds for Play to leave, so the next untilMatch sees the next turn
            // rather than this one.
            for (int i = 0; i < 40 && device.screen().contains("\"Play\""); i++) device.waitFor(0.25);
        }
        // Returns the screen with the result widget, and fails if 60 turns pass without it.
        return untilMatch("GameTotalWidget", 10);
    }

    /** Opens the training lobby's description and taps Start, with or without a level 1 blessing. */
    private void join(boolean blessing) {
        tap("#Training");
        // #JoinGame shows once the lobby's description is open.
        until("#JoinGame", 10);
        if (blessing) tap("#BlessingLevelOne");
        tap("\"Start\"");
    }

    /**
     * Scans every collected response in arrival order and keeps the latest of the type, or null
     * when none came.
     */
    private <T extends BaseAsyncResponse> T last(Class<T> type) {
        T last = null;
        for (BaseAsyncResponse response : received) {
            if (type.isInstance(response)) last = type.cast(response);
        }
        return last;
    }

    /** The player's own accepted bids, plays or passes. */
    private int moves(Class<? extends BaseAsyncResponse> type) {
        int moves = 0;
        for (BaseAsyncResponse r : received) {
            // Only successful responses for the own player count, and bids only where
            // isResponseBidPlayer is set. type then keeps one kind, so moves(GoResponse.class)
            // counts just the accepted own plays.
            if (r.getResponseStatus() == ERR.SUCCESS && (r instanceof BidDiZhuResponse && ((BidDiZhuResponse) r).isResponseBidPlayer()
                    && ((BidDiZhuResponse) r).getResponsePlayerID().equals(playerID)
                    || r instanceof GoResponse && ((GoResponse) r).getResponsePlayerID().equals(playerID)
                    || r instanceof PassResponse && ((PassResponse) r).getResponsePlayerID().equals(playerID)) && type.isInstance(r)) {
                moves++;
            }
        }
        return moves;
    }
}
