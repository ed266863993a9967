package com.galronix.game.doudizhu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.shared.Evaluator;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.request.async.GoRequest;
import com.galronix.game.doudizhu.shared.response.async.BidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.game.doudizhu.shared.response.async.PassResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Device;
import device.ShadowGLES20;
import device.ShadowGLSurfaceView;

/**
 * Matches in the training lobby on the device stand-in, as the start command plays them, against
 * the game server stand-in: a guest joins from the main menu, bids, plays and passes against the
 * two bots, and leaves from the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLSurfaceView.class, ShadowGLES20.class})
public class PlayMatchTest {
    private GameServer server;
    private Device device;
    private String playerID;
    /** Every response that reached the client. */
    private final List<BaseAsyncResponse> received = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = new GameServer().start(0);
        System.setProperty("doudizhu.server", server.getBaseURL());
        device = new Device();
        device.start();
        until("screen: LoginScreen", 120);
        device.command("tap", "640", "345");                // Guest
        until("\"Friend code\"", 10);
        device.command("tap", "830", "236");                // Skip
        device.command("tap", "640", "370");                // Wei
        device.command("tap", "640", "115");                // Confirm
        until("the tutorial", 10);
        tap("\"Skip\"");
        tap("#CloseButton");                                // the daily login
        until("\\A(?![\\s\\S]*#DailyRewardWindowPopUp)", 10);
        playerID = DouDiZhu.getPlayer().getPlayerID();
        MessagingAPI.addListener(getClass().getName(), received::add);
    }

    @After
    public void stop() {
        MessagingAPI.removeListener(getClass().getName());
        device.end();
        server.stop();
    }

    @Test
    public void matchFromJoinToResultAndBackToMainMenu() {
        join(true);
        until("\"Bid for landlord", 60);
        tap("\"Bid\"");
        boolean passed = false;
        for (int turns = 0; turns < 60 && !until("\"Play\"|GameTotalWidget", 120).contains("GameTotalWidget"); turns++) {
            PromptResponse prompt = ownPrompt();
            if (prompt.isResponseCanPass() && (!passed || prompt.getResponsePossibleHandCards() == null)) {
                tap("\"Pass\"");
                passed = true;
            } else {
                tap("\"Hint\"");
                tap("\"Play\"");
            }
            for (int i = 0; i < 40 && device.screen().contains("\"Play\""); i++) device.waitFor(0.25);
        }
        assertTrue(moves(BidDiZhuResponse.class) > 0 && moves(GoResponse.class) > 0 && moves(PassResponse.class) > 0);
        String result = until("GameTotalWidget", 10);
        double chips = server.mPlayers.get(playerID).getPlayerChips();
        assertTrue(result, chips != 105000);
        assertEquals(97, server.mPlayers.get(playerID).getPlayerFreeGems(), 0);   // blessing level 1
        tap("\"Leave\"");
        String menu = until("screen: MainMenuScreen", 10);
        assertTrue(menu, menu.contains("\"" + new DecimalFormat("###,###").format(chips) + "\""));
        assertEquals(chips, DouDiZhu.getPlayer().getPlayerChips(), 0);
    }

    @Test
    public void playThatDoesNotBeatTheLastHandIsRefused() {
        join(false);
        until("\"Bid for landlord", 60);
        tap("\"Bid\"");
        for (int turns = 0; turns < 60; turns++) {
            assertTrue(until("\"Play\"|GameTotalWidget", 120).contains("\"Play\""));
            PromptResponse prompt = ownPrompt();
            GoResponse last = last(GoResponse.class);
            List<Card> hand = new ArrayList<>(GameScreen.getPlayerCard());
            Card lowest = Collections.min(hand, new Card.CompareWeight());
            Hand single = Evaluator.validateHand(Collections.singletonList(lowest));
            if (prompt.isResponseCanPass() && (last.getResponseHand().getHandType() != 1
                    || last.getResponseHand().getHandWeight() >= single.getHandWeight())) {
                int played = moves(GoResponse.class);
                MessagingAPI.push(new GoRequest(prompt, single, Collections.singletonList(lowest)));
                String refused = until("\"Error 500", 10);
                assertTrue(refused, refused.contains("\"Error 5000\"") || refused.contains("\"Error 5001\""));
                assertEquals(hand.size(), GameScreen.getPlayerCard().size());
                assertEquals(played, moves(GoResponse.class));
                return;
            }
            tap(prompt.isResponseCanPass() ? "\"Pass\"" : "\"Hint\"");
            if (!prompt.isResponseCanPass()) tap("\"Play\"");
            for (int i = 0; i < 40 && device.screen().contains("\"Play\""); i++) device.waitFor(0.25);
        }
    }

    @Test
    public void joinWithoutEnoughChipsShowsThePopup() {
        server.mPlayers.get(playerID).setPlayerChips(500);
        join(false);
        String shown = until("\"You do not have enough chips.\"", 10);
        assertTrue(shown, shown.startsWith("screen: MainMenuScreen"));
    }

    /** Opens the training lobby's description and taps Start, with or without a level 1 blessing. */
    private void join(boolean blessing) {
        tap("#Training");
        // Issue 7 answers the top 3 of the description; until then an error popup covers it.
        if (until("#JoinGame", 10).contains("#ButtonOk")) tap("#ButtonOk");
        if (blessing) tap("#BlessingLevelOne");
        tap("\"Start\"");
    }

    private PromptResponse ownPrompt() {
        PromptResponse own = null;
        for (BaseAsyncResponse response : received) {
            if (response instanceof PromptResponse && ((PromptResponse) response).getResponsePlayerID().equals(playerID)) {
                own = (PromptResponse) response;
            }
        }
        assertNotNull(own);
        return own;
    }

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
            if (r.getResponseStatus() == 1 && (r instanceof BidDiZhuResponse && ((BidDiZhuResponse) r).isResponseBidPlayer()
                    && ((BidDiZhuResponse) r).getResponsePlayerID().equals(playerID)
                    || r instanceof GoResponse && ((GoResponse) r).getResponsePlayerID().equals(playerID)
                    || r instanceof PassResponse && ((PassResponse) r).getResponsePlayerID().equals(playerID)) && type.isInstance(r)) {
                moves++;
            }
        }
        return moves;
    }

    /** Lets frames pass until the screen matches the pattern, and returns the screen. */
    private String until(String pattern, int seconds) {
        Pattern wanted = Pattern.compile(pattern);
        for (int i = 0; i < seconds * 4 && !wanted.matcher(device.screen()).find(); i++) device.waitFor(0.25);
        String shown = device.screen();
        assertTrue(shown, wanted.matcher(shown).find());
        return shown;
    }

    /** Taps the middle of the first shown actor whose line holds the text. */
    private void tap(String text) {
        String shown = until(Pattern.quote(text), 10);
        Matcher bounds = Pattern.compile(Pattern.quote(text) + ".*\\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)]").matcher(shown);
        assertTrue(shown, bounds.find());
        device.tap(Integer.parseInt(bounds.group(1)) + Integer.parseInt(bounds.group(3)) / 2f,
                Integer.parseInt(bounds.group(2)) + Integer.parseInt(bounds.group(4)) / 2f);
    }
}
