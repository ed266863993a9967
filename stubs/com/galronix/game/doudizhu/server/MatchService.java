package com.galronix.game.doudizhu.server;

import com.galronix.common.collection.Pair;
import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.Evaluator;
import com.galronix.game.doudizhu.shared.HandType;
import com.galronix.game.doudizhu.shared.bot.Robot;
import com.galronix.game.doudizhu.shared.bot.RobotBasic;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.CardDeck;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Table;
import com.galronix.game.doudizhu.shared.model.config.HonorScoreConfig;
import com.galronix.game.doudizhu.shared.model.config.LobbyConfig;
import com.galronix.game.doudizhu.shared.model.config.PuzzleGameConfig;
import com.galronix.game.doudizhu.shared.request.async.BidDiZhuRequest;
import com.galronix.game.doudizhu.shared.request.async.GetProgressRequest;
import com.galronix.game.doudizhu.shared.request.async.GoRequest;
import com.galronix.game.doudizhu.shared.request.async.JoinTableRequest;
import com.galronix.game.doudizhu.shared.request.async.LeaveTableRequest;
import com.galronix.game.doudizhu.shared.request.async.PassRequest;
import com.galronix.game.doudizhu.shared.request.async.ShowHonorRequest;
import com.galronix.game.doudizhu.shared.request.async.UpdateCardCounterRequest;
import com.galronix.game.doudizhu.shared.response.async.BidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.ConfirmDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.GetProgressResponse;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.game.doudizhu.shared.response.async.JoinTableResponse;
import com.galronix.game.doudizhu.shared.response.async.LeaveTableResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchEndResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartResponse;
import com.galronix.game.doudizhu.shared.response.async.PassResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.game.doudizhu.shared.response.async.ShowHonorResponse;
import com.galronix.game.doudizhu.shared.response.async.UpdateCardCounterResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Part of the game server stand-in: the match engine. A table seats the player and two bots
 * (RobotBasic); Match deals, each seat is prompted in turn (three bids, then play), a seat whose
 * countdown runs out is played by the server, and the match ends when a hand is empty. Every step
 * runs under the server's lock, on its request handlers or on one timer thread.
 */
class MatchService {
    /** The client's bid countdown (GameScreen shows a fixed 30 s); the tutorial's prompts wait longer. */
    private static final int BID_COUNTDOWN = 30000;
    private static final int BOT_DELAY = 1000, STEP_DELAY = 500, KICK_DELAY = 30000;
    /** The price that CardCounterUseWidget shows for a card counter, in gems. */
    private static final int CARD_COUNTER_PRICE = 5;
    /**
     * Tutorial deals by level: the player's 18 cards, the 4 landlord cards (bots never bid in the
     * tutorial, so the player becomes the landlord) and the next seat's cards, as card IDs; the
     * rest is dealt at random. Level 0 follows the client's script: the player leads a straight 3
     * to K, the next seat answers with the straight 4 to A, the player plays the rocket, then
     * three 2s with two 3s that nobody can beat, then an ace with three wild cards as a bomb.
     * Levels 1 and 2 hold the straights that their steps highlight.
     */
    private static final String[][] TUTORIAL = {
            {"031 041 051 061 071 081 091 101 111 121 131 032 033 021 022 023 150 160", "141 171 172 173",
                    "042 043 052 053 062 063 072 073 082 083 092 093 102 112 122 132 142 174"},
            {"041 051 061 071 081 091", "031", ""},
            {"041 051 061 081 101 111 171 172", "031", ""},
            {"", "", ""}};

    private final GameServer mServer;
    private final Robot mRobot = new RobotBasic();
    private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "match-timer");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Table> mTables = new HashMap<>();
    private final Map<String, Match> mMatches = new HashMap<>();
    private final Map<String, Player> mBots = new HashMap<>();
    /** Story mode: stages, enemies, stars and rewards. */
    private final StoryService mStory = new StoryService();

    MatchService(GameServer server) {
        mServer = server;
        server.on(JoinTableRequest.class, this::joinTable);
        server.on(LeaveTableRequest.class, this::leaveTable);
        server.on(BidDiZhuRequest.class, this::bid);
        server.on(GoRequest.class, this::go);
        server.on(PassRequest.class, this::pass);
        server.on(GetProgressRequest.class, this::getProgress);
        server.on(UpdateCardCounterRequest.class, this::updateCardCounter);
        server.on(ShowHonorRequest.class, this::showHonor);
    }

    /* ---------------------------------------------------------------- tables */

    private BaseAsyncResponse joinTable(JoinTableRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Lobby lobby = LobbyConfig.newInstance().getConfigLobby().get(request.getRequestLobbyID());
        Table table = request.getRequestTableID() != null ? mTables.get(request.getRequestTableID()) : null;
        if (player == null || lobby == null) {
            return new JoinTableResponse(request, player == null ? ERR.ERR_PLAYER_NOT_FOUND : ERR.ERR_DATA_NOT_FOUND);
        }
        if (table != null && running(mMatches.get(table.getTableMatchID()))) {
            return new JoinTableResponse(request, ERR.ERR_MATCH_IN_PROGRESS);
        }
        if (player.getPlayerChips() < lobby.getLobbyChipMinEnter()) {
            return new JoinTableResponse(request, ERR.ERR_NOT_ENOUGH_CHIP);
        }
        if (lobby.getLobbyType() == Lobby.TYPE_PUZZLE && player.getPlayerPuzzleNum() >= PuzzleGameConfig.newInstance().getPuzzleGameAmount()) {
            return new JoinTableResponse(request, ERR.ERR_COMPLETED_PUZZLE_GAME);
        }
        // story: the stage must be open to the player (StoryService)
        int storyStatus = lobby.getLobbyType() == Lobby.TYPE_STORY ? mStory.join(player, lobby, request.getRequestStoryLevel()) : ERR.SUCCESS;
        if (storyStatus != ERR.SUCCESS) {
            return new JoinTableResponse(request, storyStatus);
        }
        int blessing = request.getRequestBlessingLevel();
        if (blessing > 0 && lobby.getLobbyBlessingCost().get(blessing - 1) > 0) {
            int cost = lobby.getLobbyBlessingCost().get(blessing - 1);
            Player paid = player.decreaseFreeGems(cost);
            player = paid != null ? paid : player.decreasePlayerGems(cost);
            if (player == null) {
                return new JoinTableResponse(request, ERR.ERR_NOT_ENOUGH_GEMS);
            }
        }
        player.setPlayerBlessingLevel(blessing);
        store(player);
        if (table == null) {
            table = new Table(lobby);
            table.getTablePlayers().put(player.getPlayerID(), true);
            for (int i = 1; i <= 2; i++) {
                Player bot = new Player("Robot " + i, i == 1 ? Player.Gender.Male : Player.Gender.Female, Robot.Type.NONE);
                bot.setPlayerChips(player.getPlayerChips());
                bot.setPlayerCountryType(i);
                mBots.put(bot.getPlayerID(), bot);
                table.getTablePlayers().put(bot.getPlayerID(), true);
            }
            table.updatePlayerCount();
            mTables.put(table.getTableID(), table);
        }
        table.getTablePlayerBlessing().put(player.getPlayerID(), blessing);
        table.updateTableStoryNum(request.getRequestStoryLevel());
        table.getTableScheduledKickUserRequest().remove(player.getPlayerID());
        Table old = tableOf(player.getPlayerID());
        if (old != null && old != table) {
            removeTable(old);
        }
        final Table joined = table;
        // The hand table is built once, off the lock, before the first deal; a client in the
        // same JVM has built it at its start.
        mTimer.execute(() -> {
            if (Evaluator.mInstance == null || Evaluator.mInstance.mData.isEmpty()) {
                Evaluator.getHandCombination(null);
            }
        });
        later(STEP_DELAY, () -> startMatch(joined));
        return new JoinTableResponse(request, ERR.SUCCESS, player.getSimplified());
    }

    /** The response goes out a little after the ack: the result screen raises its waiting flag after its push returns. */
    private BaseAsyncResponse leaveTable(LeaveTableRequest request) {
        removeTable(mTables.get(request.getRequestTableID()));
        later(STEP_DELAY, () -> mServer.send(request.getRequestPlayerID(), new LeaveTableResponse(request, ERR.SUCCESS)));
        return null;
    }

    private void removeTable(Table table) {
        if (table == null) {
            return;
        }
        mTables.remove(table.getTableID());
        mMatches.remove(table.getTableMatchID());
        for (String id : table.getTablePlayers().keySet()) {
            mBots.remove(id);
        }
    }

    private Table tableOf(String playerID) {
        for (Table table : mTables.values()) {
            if (table.getTablePlayers().containsKey(playerID)) {
                return table;
            }
        }
        return null;
    }

    private Match matchOf(String playerID) {
        Table table = tableOf(playerID);
        return table != null ? mMatches.get(table.getTableMatchID()) : null;
    }

    /* ---------------------------------------------------------------- deal and bidding */

    private void startMatch(Table table) {
        if (mTables.get(table.getTableID()) != table) {
            return;
        }
        List<String> seats = new ArrayList<>(table.getTablePlayers().keySet());
        Lobby lobby = table.getTableLobby();
        Match match;
        if (lobby.getLobbyType() == Lobby.TYPE_TUTORIAL || lobby.getLobbyType() == Lobby.TYPE_PUZZLE) {
            Player player = player(seats.get(0));
            int puzzle = player.getPlayerPuzzleNum();
            table.updateTablePuzzleNum(puzzle);
            // Every player meets the same deal in the same puzzle.
            List<List<Card>> hands = lobby.getLobbyType() == Lobby.TYPE_PUZZLE ? deal(new String[]{"", "", ""}, new Random(puzzle))
                    : deal(TUTORIAL[Math.min(player.getPlayerTutorialLevel(), 3)], new Random());
            match = new Match(seats, lobby, table.getTableID(), seats.get(1), hands.get(2), seats.get(0), hands.get(0),
                    seats.get(2), hands.get(3), hands.get(1));
        } else {
            match = new Match(seats, lobby, table.getTableID(), table.getTablePlayerBlessing(), table.getTableStoryNum());
        }
        mMatches.remove(table.getTableMatchID());
        mMatches.put(match.getMatchID(), match);
        table.setTableMatchID(match.getMatchID());
        if (lobby.getLobbyType() == Lobby.TYPE_STORY) {
            mStory.seat(table.getTableStoryNum(), player(seats.get(0)), player(seats.get(1)), player(seats.get(2)));   // story: the stage and its enemies
        }
        List<Player> players = new ArrayList<>();
        for (String id : seats) {
            players.add(player(id));
        }
        boolean watched = false;
        for (String id : seats) {
            if (mServer.mPlayers.containsKey(id)) {
                watched |= mServer.send(id, new MatchStartResponse(match.getMaskedGameMatch(id), players));
            }
        }
        if (!watched) {
            removeTable(table);
            return;
        }
        later(3 * STEP_DELAY, () -> promptBid(match, match.getNextPlayer()));
    }

    /**
     * Fixed cards for the player, the landlord cards and the next seat, each topped up at random
     * to 18, 4 and 18 cards; the last seat takes the rest.
     */
    private static List<List<Card>> deal(String[] fixed, Random random) {
        List<Card> rest = CardDeck.getFullCardDeck().getCardList();
        List<List<Card>> hands = new ArrayList<>();
        for (String ids : fixed) {
            List<Card> hand = new ArrayList<>();
            for (String id : ids.trim().isEmpty() ? new String[0] : ids.trim().split(" ")) {
                hand.add(new Card(Integer.parseInt(id.substring(0, 2)), id.charAt(2) - '0'));
            }
            rest.removeAll(hand);
            hands.add(hand);
        }
        Collections.shuffle(rest, random);
        int[] sizes = {18, 4, 18};
        for (int i = 0; i < sizes.length; i++) {
            while (hands.get(i).size() < sizes[i]) {
                hands.get(i).add(rest.remove(0));
            }
        }
        hands.add(rest);
        return hands;
    }

    private void promptBid(Match match, String seat) {
        int seq = match.getMatchProgressLog().size();
        PromptBidDiZhuResponse prompt = new PromptBidDiZhuResponse(seat, seq, new BidDiZhuRequest(seat, match.getMatchID(), seq, false, 0));
        match.getMatchPromptBidDiZhuLog().put(String.valueOf(seq), new Pair<>(seat, prompt));
        broadcast(match, prompt, null);
        later(isBot(seat) ? BOT_DELAY : Math.max(BID_COUNTDOWN, match.getMatchLobby().getLobbyPromptCountdown()), () -> {
            if (current(match, seat, seq, match.getMatchPromptBidDiZhuLog())) {
                bid(match, new BidDiZhuRequest(seat, match.getMatchID(), seq, isBot(seat) && mRobot.decideBidDiZhu(match, seat), 0), null);
            }
        });
    }

    private BaseAsyncResponse bid(BidDiZhuRequest request) {
        Match match = mMatches.get(request.getRequestMatchID());
        if (match == null || !current(match, request.getRequestPlayerID(), request.getRequestGameProgressSequence(), match.getMatchPromptBidDiZhuLog())) {
            return new BidDiZhuResponse(request, ERR.ERR_WRONG_GAME_PROGRESS_SEQUENCE);
        }
        return bid(match, request, request.getRequestPlayerID());
    }

    /** Each bid doubles the multiplier; after three turns the last bidder is the landlord. */
    private BidDiZhuResponse bid(Match match, BidDiZhuRequest request, String requester) {
        String seat = request.getRequestPlayerID();
        match.addMatchBidDiZhu(seat, request.isRequestBid());
        if (request.isRequestBid()) {
            match.setMatchMultiplier(match.getMatchMultiplier() * 2);
        }
        BidDiZhuResponse response = new BidDiZhuResponse(request, match.getMatchMultiplier());
        match.setMatchLastBidProgress(new Pair<>(seat, response));
        log(match, seat, response);
        broadcast(match, response, requester);
        later(STEP_DELAY, () -> {
            if (match.getMatchBidDiZhu().size() < 3) {
                promptBid(match, match.getNextPlayer());
            } else {
                confirmDiZhu(match, request);
            }
        });
        return response;
    }

    private void confirmDiZhu(Match match, BidDiZhuRequest lastBid) {
        String lord = null;
        for (Map.Entry<String, Boolean> bid : match.getMatchBidDiZhu().entrySet()) {
            if (bid.getValue()) {
                lord = bid.getKey();
            }
        }
        if (lord == null) {
            // Nobody bid: the client shows "restarting" until the next deal starts.
            broadcast(match, new BidDiZhuResponse(lastBid, ERR.ERR_NO_BID_DIZHU), null);
            Table table = mTables.get(match.getMatchTableID());
            later(4 * STEP_DELAY, () -> startMatch(table));
            return;
        }
        match.setMatchDiZhu(lord);
        for (String id : match.getMatchPlayerIDs()) {
            match.getMatchPlayersType().put(id, id.equals(lord) ? Match.PLAYER_TYPE_LANDLORD : Match.PLAYER_TYPE_FARMER);
        }
        List<Card> extra = new ArrayList<>(match.getMatchLordExtraDeck().getCardList());
        match.setMatchLordExtraDeckCard(extra);
        match.getMatchPlayers().get(lord).getCardList().addAll(extra);
        broadcast(match, new ConfirmDiZhuResponse(lord, match.getMatchID(), extra), null);
        String landlord = lord;
        later(2 * STEP_DELAY, () -> prompt(match, landlord));
    }

    /* ---------------------------------------------------------------- play */

    /**
     * Prompts a seat: a new trick when the last hand is its own. The hint (the lowest hand that
     * beats the last one) goes to that seat alone.
     */
    private void prompt(Match match, String seat) {
        int seq = match.getMatchProgressLog().size();
        Pair<String, GoResponse> last = match.getMatchLastGoProgress();
        boolean canPass = last != null && !last.first.equals(seat);
        int countDown = last == null ? match.getMatchLobby().getLobbyFirstPromptCountdown() : match.getMatchLobby().getLobbyPromptCountdown();
        List<Card> hint = lowest(match, seat);
        PassRequest pass = new PassRequest(match.getMatchID(), seat, seq);
        PromptResponse own = new PromptResponse(seat, canPass, countDown, seq, pass, Evaluator.validateHand(hint), hint);
        match.getMatchPromptLog().put(String.valueOf(seq), new Pair<>(seat, own));
        boolean watched = false;
        for (String id : match.getMatchPlayerIDs()) {
            if (mServer.mPlayers.containsKey(id)) {
                watched |= mServer.send(id, id.equals(seat) ? own : new PromptResponse(seat, canPass, countDown, seq, pass, null, null));
            }
        }
        // Nobody at the table is connected any more: it is given up.
        if (!watched) {
            removeTable(mTables.get(match.getMatchTableID()));
            return;
        }
        // A bot plays after a pause; a player who lets the countdown run out passes, or leads the lowest hand.
        later(isBot(seat) ? BOT_DELAY : countDown, () -> {
            if (current(match, seat, seq, match.getMatchPromptLog())) {
                List<Card> cards = isBot(seat) ? botHand(match, seat, canPass) : canPass ? null : hint;
                if (cards == null) {
                    pass(match, pass, null);
                } else {
                    go(match, new GoRequest(Evaluator.validateHand(cards), match.getMatchID(), seat, seq, 0, cards), null);
                }
            }
        });
    }

    /** The lowest hand of the seat that beats the last hand, or its lowest hand when it leads; null if none. */
    private static List<Card> lowest(Match match, String seat) {
        Pair<String, GoResponse> last = match.getMatchLastGoProgress();
        boolean lead = last == null || last.first.equals(seat);
        Map<Double, List<Card>> hands = Evaluator.getPossibleHand(match.getMatchPlayers().get(seat).getCardList(),
                lead ? new Hand(HandType.SINGLE_CARD, 0) : last.second.getResponseHand());
        return hands == null ? null : hands.get(Collections.min(hands.keySet()));
    }

    /**
     * RobotBasic decides; in the tutorial the bots follow its script: the lowest hand that beats.
     * A play that breaks the rules counts as a pass, and so does a decision that fails (RobotBasic
     * dereferences getPossibleHand's null when nothing in its hand beats the last one).
     */
    private List<Card> botHand(Match match, String seat, boolean canPass) {
        List<Card> cards;
        try {
            cards = match.getMatchLobby().getLobbyType() == Lobby.TYPE_TUTORIAL ? lowest(match, seat) : mRobot.decideHand(match, seat, canPass);
        } catch (RuntimeException e) {
            cards = null;
        }
        if (cards != null && check(match, seat, cards) != ERR.SUCCESS) {
            cards = null;
        }
        return cards == null && !canPass ? lowest(match, seat) : cards;
    }

    /** 1, or why the cards can't be played now. */
    private static int check(Match match, String seat, List<Card> cards) {
        List<Card> hand = match.getMatchPlayers().get(seat).getCardList();
        if (cards == null || cards.isEmpty() || new HashSet<>(cards).size() < cards.size() || !hand.containsAll(cards)) {
            return ERR.ERR_HAND_CARD_NOT_IN_DECK;
        }
        Hand played = Evaluator.validateHand(cards);
        if (played == null) {
            return ERR.ERR_NULL_HAND;
        }
        Pair<String, GoResponse> last = match.getMatchLastGoProgress();
        if (last == null || last.first.equals(seat) || played.getHandType() == HandType.ROCKET) {
            return ERR.SUCCESS;
        }
        Hand lastHand = last.second.getResponseHand();
        if (played.getHandType() != lastHand.getHandType() && played.getHandType() < HandType.BOMB) {
            return ERR.ERR_WRONG_HAND_TYPE;
        }
        if (played.getHandType() >= HandType.BOMB && lastHand.getHandType() < HandType.BOMB) {
            return ERR.SUCCESS;
        }
        return played.getHandWeight() > lastHand.getHandWeight() ? ERR.SUCCESS : ERR.ERR_WRONG_HAND_WEIGHT;
    }

    private BaseAsyncResponse go(GoRequest request) {
        Match match = mMatches.get(request.getRequestMatchID());
        if (match == null || !current(match, request.getRequestPlayerID(), request.getRequestGameProgressSequence(), match.getMatchPromptLog())) {
            return new GoResponse(request, ERR.ERR_WRONG_GAME_PROGRESS_SEQUENCE);
        }
        int status = check(match, request.getRequestPlayerID(), request.getRequestCardList());
        return status != ERR.SUCCESS ? new GoResponse(request, status) : go(match, request, request.getRequestPlayerID());
    }

    /** Bombs and the rocket double the multiplier. */
    private GoResponse go(Match match, GoRequest request, String requester) {
        String seat = request.getRequestPlayerID();
        List<Card> cards = request.getRequestCardList();
        Hand hand = Evaluator.validateHand(cards);
        match.getMatchPlayers().get(seat).removeAll(cards);
        if (hand.getHandType() >= HandType.BOMB) {
            match.setMatchMultiplier(match.getMatchMultiplier() * 2);
        }
        // Wild cards are shown as the faces they stand for; the count must stay that of the cards played.
        List<Card> shown = Evaluator.transformWildCard(cards, hand);
        GoResponse response = new GoResponse(hand, request, match.getMatchMultiplier(), shown.size() == cards.size() ? shown : cards);
        match.setMatchLastGoProgress(new Pair<>(seat, response));
        log(match, seat, response);
        broadcast(match, response, requester);
        boolean won = match.getMatchPlayers().get(seat).size() == 0;
        later(won ? 3 * STEP_DELAY : STEP_DELAY, () -> {
            if (won) {
                endMatch(match);
            } else {
                prompt(match, match.getNextPlayer());
            }
        });
        return response;
    }

    private BaseAsyncResponse pass(PassRequest request) {
        Match match = mMatches.get(request.getRequestMatchID());
        if (match == null || !current(match, request.getRequestPlayerID(), request.getRequestGameProgressSequence(), match.getMatchPromptLog())) {
            return new PassResponse(request, ERR.ERR_WRONG_GAME_PROGRESS_SEQUENCE);
        }
        if (!match.getMatchPromptLog().get(String.valueOf(request.getRequestGameProgressSequence())).second.isResponseCanPass()) {
            return new PassResponse(request, ERR.ERR_INVALID_GAME_PROGRESS);
        }
        return pass(match, request, request.getRequestPlayerID());
    }

    private PassResponse pass(Match match, PassRequest request, String requester) {
        PassResponse response = new PassResponse(request);
        log(match, request.getRequestPlayerID(), response);
        broadcast(match, response, requester);
        later(STEP_DELAY, () -> prompt(match, match.getNextPlayer()));
        return response;
    }

    private BaseAsyncResponse getProgress(GetProgressRequest request) {
        Match match = matchOf(request.getRequestPlayerID());
        if (match == null) {
            return new GetProgressResponse(ERR.ERR_MATCH_NOT_FOUND);
        }
        List<BaseAsyncResponse> progress = new ArrayList<>();
        List<Pair<String, BaseAsyncResponse>> log = match.getMatchProgressLog();
        for (int i = Math.max(request.getRequestStartSequence() + 1, 0); i < log.size(); i++) {
            progress.add(log.get(i).second);
        }
        return new GetProgressResponse(progress);
    }

    /* ---------------------------------------------------------------- result */

    /**
     * The stake is the lobby bet times the multiplier, twice for the landlord. Honor follows the
     * score in the lobbies that show it (1 and 4); a tutorial win opens the next tutorial level.
     */
    private void endMatch(Match match) {
        String lord = match.getMatchDiZhu();
        boolean lordWon = match.getMatchPlayers().get(lord).size() == 0;
        int lobbyType = match.getMatchLobby().getLobbyType();
        double stake = match.getMatchLobby().getLobbyBet() * match.getMatchMultiplier();
        Map<String, Player> results = new HashMap<>();
        for (String id : match.getMatchPlayerIDs()) {
            boolean landlord = id.equals(lord);
            // A stake of 0 (the puzzle lobby's bet) scores 0, not -0.
            double score = stake == 0 ? 0 : (landlord ? 2 : 1) * stake * (landlord == lordWon ? 1 : -1);
            Player player = player(id);
            player.setPlayerHonorLevelChanged(0);
            player = score > 0 ? player.increasePlayerChips(score) : player.decreasePlayerChips(-score);
            int honor = 0;
            if (lobbyType == Lobby.TYPE_NORMAL || lobbyType == Lobby.TYPE_CLANWAR) {
                for (Map.Entry<Integer, Integer> step : new HonorScoreConfig().getHonorScore().entrySet()) {
                    if (Math.abs(score) >= step.getKey()) {
                        honor = step.getValue();
                    }
                }
                honor = score > 0 ? honor : -honor;
                player = honor >= 0 ? player.increasePlayerHonor(honor) : player.decreasePlayerHonor(-honor);
            }
            boolean won = landlord == lordWon;
            // story: the stage's stars, the player's progress and rewards (StoryService)
            int stars = lobbyType == Lobby.TYPE_STORY && !player.isPlayerBot() ? mStory.stars(match, player, won) : 0;
            player = stars > 0 ? mStory.progress(player, stars) : player;
            player.setPlayerPlayedGames(player.getPlayerPlayedGames() + 1);
            player.setPlayerWinGames(player.getPlayerWinGames() + (won ? 1 : 0));
            player.setPlayerGamesPlayedChest(player.getPlayerGamesPlayedChest() + 1);
            MainMenuService.countMissions(player, landlord, won);
            if (lobbyType == Lobby.TYPE_TUTORIAL && won && player.getPlayerTutorialLevel() < 4) {
                player.setPlayerTutorialLevel(player.getPlayerTutorialLevel() + 1);
                if (player.getPlayerTutorialLevel() == 4) {
                    SocialService.tutorialFinished(player);
                }
            }
            if (lobbyType == Lobby.TYPE_PUZZLE) {
                player.setPlayerPuzzleNum(player.getPlayerPuzzleNum() + 1);
            }
            SocialService.updateAchievements(player);
            store(player);
            results.put(id, player);
            match.getMatchScore().put(id, score);
            match.getMatchPlayersHonorPoint().put(id, honor);
            match.getMatchPlayersBankrupt().put(id, player.isPlayerBankrupt());
            match.getMatchPlayersStoryStar().put(id, stars);
        }
        Table table = mTables.get(match.getMatchTableID());
        for (String id : match.getMatchPlayerIDs()) {
            if (mServer.mPlayers.containsKey(id)) {
                mServer.send(id, new MatchEndResponse(match, results.get(id).getSimplified(), KICK_DELAY, 0));
                // Whoever neither continues nor leaves is sent back to the lobby.
                LeaveTableRequest kick = new LeaveTableRequest(id, table.getTableID(), System.currentTimeMillis() + KICK_DELAY);
                table.getTableScheduledKickUserRequest().put(id, kick);
                later(KICK_DELAY, () -> {
                    if (mTables.get(table.getTableID()) == table && table.getTableScheduledKickUserRequest().get(id) == kick) {
                        removeTable(table);
                        mServer.send(id, new LeaveTableResponse(kick, ERR.SUCCESS));
                    }
                });
            }
        }
    }

    /* ---------------------------------------------------------------- card counter and honor */

    /** Uses an owned card counter (free ones first), or buys one with gems (free gems first) and uses it. */
    private BaseAsyncResponse updateCardCounter(UpdateCardCounterRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new UpdateCardCounterResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        if (request.isRequestBuyAndUse()) {
            Player paid = player.decreaseFreeGems(CARD_COUNTER_PRICE);
            player = paid != null ? paid : player.decreasePlayerGems(CARD_COUNTER_PRICE);
            if (player == null) {
                return new UpdateCardCounterResponse(ERR.ERR_NOT_ENOUGH_GEMS);
            }
        } else if (player.getPlayerFreeCardCounter() > 0) {
            player.setPlayerFreeCardCounter(player.getPlayerFreeCardCounter() - 1);
        } else if (player.getPlayerCardCounter() > 0) {
            player.setPlayerCardCounter(player.getPlayerCardCounter() - 1);
        } else {
            return new UpdateCardCounterResponse(ERR.ERR_NOT_ENOUGH_CARD_COUNTER);
        }
        store(player);
        Match match = matchOf(player.getPlayerID());
        if (match != null) {
            match.getMatchPlayersUseCardCounter().put(player.getPlayerID(), true);
        }
        return new UpdateCardCounterResponse(player);
    }

    /** The client has shown the rank change. */
    private BaseAsyncResponse showHonor(ShowHonorRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new ShowHonorResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        player.setPlayerHonorLevelChanged(0);
        return new ShowHonorResponse(player.getSimplified());
    }

    /* ---------------------------------------------------------------- helpers */

    private boolean isBot(String id) {
        return mBots.containsKey(id);
    }

    private Player player(String id) {
        return isBot(id) ? mBots.get(id) : mServer.mPlayers.get(id);
    }

    private void store(Player player) {
        (player.isPlayerBot() ? mBots : mServer.mPlayers).put(player.getPlayerID(), player);
    }

    private boolean running(Match match) {
        return match != null && match.getMatchScore().isEmpty();
    }

    /** Whether the match is still played at its table and waits for this seat's answer to prompt seq. */
    private <P> boolean current(Match match, String seat, int seq, Map<String, Pair<String, P>> prompts) {
        Table table = mTables.get(match.getMatchTableID());
        Pair<String, P> prompt = prompts.get(String.valueOf(seq));
        return table != null && match.getMatchID().equals(table.getTableMatchID()) && running(match)
                && match.getMatchProgressLog().size() == seq && prompt != null && prompt.first.equals(seat);
    }

    private static void log(Match match, String seat, BaseAsyncResponse response) {
        Pair<String, BaseAsyncResponse> entry = new Pair<>(seat, response);
        match.getMatchProgressLog().add(entry);
        match.setMatchLastProgress(entry);
        match.updateDate();
    }

    /** To every player at the match but the one whose request is being answered. */
    private void broadcast(Match match, BaseAsyncResponse response, String except) {
        for (String id : match.getMatchPlayerIDs()) {
            if (!id.equals(except) && mServer.mPlayers.containsKey(id)) {
                mServer.send(id, response);
            }
        }
    }

    /** Runs the step later on the timer thread, under the server's lock. */
    private void later(int ms, Runnable step) {
        mTimer.schedule(() -> {
            try {
                synchronized (mServer) {
                    step.run();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, ms, TimeUnit.MILLISECONDS);
    }
}
