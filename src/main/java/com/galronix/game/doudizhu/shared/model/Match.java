/*
 * Holds the whole state of one doudizhu match: each player's hand, the extra landlord cards,
 * player roles, bid flags, scores, prompt and progress logs, and created and updated dates. Each
 * public constructor copies the table players into seat order and gives the match a random UUID.
 * Each also sets the multiplier to 3, marks the players it deals to as farmers, then marks one
 * random table player as landlord, and maps the lobby type to a match type. The three differ only
 * in how the hands are built. Afterwards callers change the live maps and lists returned by the
 * getters, and record turns through the last-progress setters, which getNextPlayer() reads to
 * choose the next seat.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.common.collection.Pair;
import com.galronix.common.io.Serializer;
import com.galronix.common.math.RandomUtils;
import com.galronix.game.doudizhu.shared.response.async.BidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Role, result and match-type codes are plain ints; the match-type numbers do not match the lobby
 * type numbers for clan war and story, as the constructor switches show.
 */
public class Match {
    public static final int PLAYER_TYPE_FARMER = 0;
    public static final int PLAYER_TYPE_LANDLORD = 1;
    public static final int PLAYER_WIN = 1;
    public static final int PLAYER_LOSE = 0;
    public static final int MATCH_NORMAL = 1;
    public static final int MATCH_PUZZLE = 2;
    public static final int MATCH_DOMAIN = 3;
    public static final int MATCH_STORY = 4;
    public static final int MATCH_CLANWAR = 5;
    /**
     * Jackson reads and writes this field under the JSON property name "_id" instead of matchID.
     */
    @JsonProperty("_id")
    private String matchID = null;
    private String matchTableID = null;
    /**
     * Cards not dealt to anyone. The seat-deck constructor leaves this as a new CardDeck; the
     * other two leave the part of a full deck left over after dealing.
     */
    private CardDeck matchFullDeck = null;
    /**
     * Extra cards kept aside for the landlord; cleanMatchLordExtraCard and getMasked set it to
     * null.
     */
    private CardDeck matchLordExtraDeck = null;
    /**
     * Player ID to hand, in the order the constructor dealt them; getMaskedGameMatch replaces the
     * other players' entries with masked decks.
     */
    private Map<String, CardDeck> matchPlayers = new LinkedHashMap<>();
    private List<Pair<String, BaseAsyncResponse>> matchProgressLog = new ArrayList<>();
    private Map<String, Pair<String, PromptResponse>> matchPromptLog = new LinkedHashMap<>();
    private Map<String, Pair<String, PromptBidDiZhuResponse>> matchPromptBidDiZhuLog = new LinkedHashMap<>();
    /**
     * getNextPlayer() reads the player ID from this pair whenever the progress log is not empty,
     * so it must be set by then.
     */
    private Pair<String, BaseAsyncResponse> matchLastProgress = null;
    private Pair<String, GoResponse> matchLastGoProgress = null;
    private Pair<String, BidDiZhuResponse> matchLastBidProgress = null;
    private Map<String, Double> matchScore = new LinkedHashMap<>();
    private Lobby matchLobby = null;
    private Date matchDateCreated = new Date();
    private Date matchDateUpdated = new Date();
    /**
     * Seat order copied from tablePlayers; every next and previous player lookup works on indexes
     * into this list.
     */
    private List<String> matchPlayerIDs = new ArrayList<>();
    /**
     * A lobby type outside 1 to 5 matches no switch case, so the match keeps this MATCH_NORMAL
     * default.
     */
    private int matchType = MATCH_NORMAL;
    /**
     * Player ID to PLAYER_TYPE_FARMER or PLAYER_TYPE_LANDLORD; each constructor writes farmers
     * first and then overwrites one random table player with landlord.
     */
    private Map<String, Integer> matchPlayersType = new HashMap<>();
    /**
     * Bid flag per player, in the order bids were added; cleanMatchBidDiZhu swaps in a new empty
     * map.
     */
    private Map<String, Boolean> matchBidDiZhu = new LinkedHashMap<>();
    /**
     * 1.0 is kept only by the no-argument constructor; every public constructor sets it to 3.
     */
    private double matchMultiplier = 1.0;
    /**
     * No constructor sets this; it stays null until setMatchDiZhu, apart from the landlord mark in
     * matchPlayersType.
     */
    private String matchDiZhu = null;
    private Map<String, Boolean> matchPlayersBankrupt = new LinkedHashMap<>();
    /**
     * A list separate from matchLordExtraDeck; cleanMatchLordExtraCard does not clear it.
     */
    private List<Card> matchLordExtraDeckCard = new ArrayList<>();
    /**
     * Starts as a fresh full deck in every public constructor.
     */
    private CardDeck matchCardCounterDeck = null;
    private Map<String, Boolean> matchPlayersUseCardCounter = new HashMap<>();
    private Map<String, Integer> matchPlayersStoryStar = new HashMap<>();
    private Map<String, Integer> matchPlayersHonorPoint = new HashMap<>();

    /**
     * Leaves every field at its declared default, so IDs, decks and lobby are null and the
     * multiplier is 1.0.
     */
    Match() {
    }

    /**
     * Builds hands from decks already made for seats 0, 1 and 2. matchPos maps each seat index to
     * a player ID, and the seat picks which of the three decks that player receives.
     */
    public Match(@NotNull List<String> tablePlayers, @NotNull Lobby matchLobby, @NotNull String tableID, CardDeck playerACardDeck, CardDeck playerBCardDeck, CardDeck playerCCardDeck, CardDeck lordCardDeck, Map<Integer, String> matchPos) {
        // A copy, so later changes to the caller's list do not change who can be chosen as
        // landlord below.
        List<String> players = new ArrayList<>(tablePlayers);
        matchMultiplier = 3;
        matchTableID = tableID;
        matchPlayerIDs.addAll(players);
        this.matchLobby = matchLobby;
        matchID = UUID.randomUUID().toString();
        // Nothing is left over in this deal, so the undealt pile is a new CardDeck.
        matchFullDeck = new CardDeck();
        matchCardCounterDeck = CardDeck.getFullCardDeck();
        matchLordExtraDeck = lordCardDeck;
        // Iteration order of matchPos sets the order of entries in matchPlayers.
        for (int key : matchPos.keySet())
        {
            CardDeck playerDeck = null;
            // Only keys 0, 1 and 2 pick a deck; any other key leaves playerDeck null, so that
            // player gets no hand entry.
            switch (key)
            {
                case 0:
                    playerDeck = playerACardDeck;
                    break;
                case 1:
                    playerDeck = playerBCardDeck;
                    break;
                case 2:
                    playerDeck = playerCCardDeck;
                    break;
            }
            if (playerDeck != null)
                matchPlayers.put(matchPos.get(key), playerDeck);
             // This runs even when the player got no deck, so a player with no hand entry can
             // still hold a farmer role.
             matchPlayersType.put(matchPos.get(key), PLAYER_TYPE_FARMER);
        }
        // The landlord is drawn from tablePlayers, not from matchPos, and overwrites the farmer
        // entry written above.
        String defaultLandLord = players.get(RandomUtils.nextInt(0, players.size()));
        matchPlayersType.put(defaultLandLord, PLAYER_TYPE_LANDLORD);
        // Lobby types 1 to 3 keep the same number, but lobby type 4 becomes MATCH_CLANWAR (5) and
        // lobby type 5 becomes MATCH_STORY (4).
        switch (matchLobby.getLobbyType())
        {
            case 1:
                matchType = Match.MATCH_NORMAL;
                break;
            case 2:
                matchType = Match.MATCH_PUZZLE;
                break;
            case 3:
                matchType = Match.MATCH_DOMAIN;
                break;
            case 4:
                matchType = Match.MATCH_CLANWAR;
                break;
            case 5:
                matchType = Match.MATCH_STORY;
                break;
        }
    }

    /**
     * Builds a match from fixed card lists for three named players plus the landlord cards. Any of
     * the lists may be null and is then skipped when cards are removed from the full deck.
     */
    public Match(@NotNull List<String> tablePlayers, @NotNull Lobby matchLobby, @NotNull String tableID, @NotNull String losePlayer, List<Card> loseCards, @NotNull String winPlayer, List<Card> winCards, @NotNull String otherPlayer, List<Card> otherCards, List<Card> lordCards) {
        List<String> players = new ArrayList<>(tablePlayers);
        matchMultiplier = 3;
        matchTableID = tableID;
        matchPlayerIDs.addAll(players);
        this.matchLobby = matchLobby;
        matchID = UUID.randomUUID().toString();
        // Starts from a full deck and removes every supplied card, so matchFullDeck ends up
        // holding only the cards nobody was given. For example, with 17 cards in each of the three
        // hands and 3 landlord cards, a 54-card full deck would leave 4.
        matchFullDeck = CardDeck.getFullCardDeck();
        if (loseCards != null)
            matchFullDeck.removeAll(loseCards);
        if (winCards != null)
            matchFullDeck.removeAll(winCards);
        if (otherCards != null)
            matchFullDeck.removeAll(otherCards);
        if (lordCards != null)
            matchFullDeck.removeAll(lordCards);
        // The counter deck is always a full deck, whatever cards were removed from matchFullDeck.
        matchCardCounterDeck = CardDeck.getFullCardDeck();
        matchLordExtraDeck = new CardDeck(lordCards);
        CardDeck loseDeck = new CardDeck(loseCards);
        // Entries are put in lose, win, other order, which is the order matchPlayers iterates in.
        matchPlayers.put(losePlayer, loseDeck);
        matchPlayersType.put(losePlayer, PLAYER_TYPE_FARMER);
        CardDeck winDeck = new CardDeck(winCards);
        matchPlayers.put(winPlayer, winDeck);
        matchPlayersType.put(winPlayer, PLAYER_TYPE_FARMER);
        CardDeck otherDeck = new CardDeck(otherCards);
        matchPlayers.put(otherPlayer, otherDeck);
        matchPlayersType.put(otherPlayer, PLAYER_TYPE_FARMER);
        // Drawn from tablePlayers, so the landlord mark depends only on the seat list, not on the
        // three named players.
        String defaultLandLord = players.get(RandomUtils.nextInt(0, players.size()));
        matchPlayersType.put(defaultLandLord, PLAYER_TYPE_LANDLORD);
        switch (matchLobby.getLobbyType())
        {
            case 1:
                matchType = Match.MATCH_NORMAL;
                break;
            case 2:
                matchType = Match.MATCH_PUZZLE;
                break;
            case 3:
                matchType = Match.MATCH_DOMAIN;
                break;
            case 4:
                matchType = Match.MATCH_CLANWAR;
                break;
            case 5:
                matchType = Match.MATCH_STORY;
                break;
        }
    }

    /**
     * Deals a full deck itself. playerBlessing maps a player ID to a blessing level from 1 to 3,
     * and those levels may first pull chosen cards and a set of equal-weight cards out of the deck
     * for that player. tableStoryNum is not read here.
     */
    public Match(@NotNull List<String> tablePlayers, @NotNull Lobby matchLobby, @NotNull String tableID, Map<String, Integer> playerBlessing, int tableStoryNum) {
        List<String> players = new ArrayList<>(tablePlayers);
        matchMultiplier = 3;
        matchTableID = tableID;
        matchPlayerIDs.addAll(players);
        this.matchLobby = matchLobby;
        matchID = UUID.randomUUID().toString();
        matchFullDeck = CardDeck.getFullCardDeck();
        matchCardCounterDeck = CardDeck.getFullCardDeck();
        // Hand size is fixed before any blessing cards are removed. For example, 54 cards and 3
        // players give (54 - 4) / 3 = 16; integer division leaves any remainder in matchFullDeck.
        int initialDeckSize = (matchFullDeck.size() - 4) / players.size();
        // Blessed players may be handed high cards and a bomb before the normal deal
        Map<String, List<Card>> givenBlessingCard = new HashMap<>();
        // Every blessed player's cards come out of the shared deck in turn, so an earlier player
        // can take the cards a later one would have looked for.
        for (String playerID : playerBlessing.keySet())
        {
            int getCard = 0;
            List<Card> cards = new ArrayList<>();
            // Only a draw above 50 grants the blessing; otherwise the player gets no entry in
            // givenBlessingCard and is dealt normally below.
            int possibility = RandomUtils.nextInt(0, 101);
            if (possibility > 50)
            {
                boolean noBomb;
                // A level other than 1, 2 or 3 matches no case, so an empty list is stored and the
                // player is dealt a normal-size hand.
                switch (playerBlessing.get(playerID))
                {
                    case 1:
                        // Loops until two cards are taken. When a random suit is already gone,
                        // that pass takes nothing and the loop tries again.
                        while (getCard < 2)
                        {
                            // While any Card(2, s) with a suit from 1 to 4 remains, one is taken;
                            // otherwise a random Card(14, s). These contains checks depend on Card
                            // equality by value.
                            if (matchFullDeck.getCardList().contains(new Card(2, 1))
                                    || matchFullDeck.getCardList().contains(new Card(2, 2))
                                    || matchFullDeck.getCardList().contains(new Card(2, 3))
                                    || matchFullDeck.getCardList().contains(new Card(2, 4)))
                            {
                                int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                if (matchFullDeck.getCardList().contains(new Card(2, randSuit)))
                                {
                                    cards.add(new Card(2, randSuit));
                                    // removeAll takes out every card gathered so far, including
                                    // the ones already removed; only the newly added card changes
                                    // the deck.
                                    matchFullDeck.getCardList().removeAll(cards);
                                    getCard++;
                                }
                            } else
                            {
                                int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                if (matchFullDeck.getCardList().contains(new Card(14, randSuit)))
                                {
                                    cards.add(new Card(14, randSuit));
                                    matchFullDeck.getCardList().removeAll(cards);
                                    getCard++;
                                }
                            }
                        }
                        // Picks a random value and takes every remaining card whose weight equals
                        // that of Card(randNum, 1). It retries until at least one such card is
                        // found.
                        noBomb = true;
                        while (noBomb)
                        {
                            // For example, if nextInt returns 3, randNum is 4, and every remaining
                            // card with the weight of Card(4, 1) goes into this player's list.
                            int randNum = RandomUtils.nextInt(2, 5) + 1;
                            boolean cardExist = false;
                            for (Card card : matchFullDeck.getCardList())
                            {
                                // The first pass only checks that a card with this weight exists;
                                // the second pass collects the cards, so an empty set is never
                                // taken.
                                if (card.getCardWeight() == new Card(randNum, 1).getCardWeight())
                                {
                                    cardExist = true;
                                }
                            }
                            if (cardExist)
                            {
                                for (Card card : matchFullDeck.getCardList())
                                {
                                    if (card.getCardWeight() == new Card(randNum, 1).getCardWeight())
                                        cards.add(card);
                                }
                                matchFullDeck.getCardList().removeAll(cards);
                                noBomb = false;
                            }
                        }
                        break;
                    // Level 2 takes Card(15, 0) first while it remains, then falls back to the
                    // same Card(2, s) and Card(14, s) order as level 1.
                    case 2:
                        while (getCard < 2)
                        {
                            if (matchFullDeck.getCardList().contains(new Card(15, 0)))
                            {
                                cards.add(new Card(15, 0));
                                matchFullDeck.getCardList().remove(new Card(15, 0));
                                getCard++;
                            } else if (matchFullDeck.getCardList().contains(new Card(2, 1))
                                    || matchFullDeck.getCardList().contains(new Card(2, 2))
                                    || matchFullDeck.getCardList().contains(new Card(2, 3))
                                    || matchFullDeck.getCardList().contains(new Card(2, 4)))
                            {
                                int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                if (matchFullDeck.getCardList().contains(new Card(2, randSuit)))
                                {
                                    cards.add(new Card(2, randSuit));
                                    matchFullDeck.getCardList().removeAll(cards);
                                    getCard++;
                                }
                            } else
                            {
                                int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                if (matchFullDeck.getCardList().contains(new Card(14, randSuit)))
                                {
                                    cards.add(new Card(14, randSuit));
                                    matchFullDeck.getCardList().removeAll(cards);
                                    getCard++;
                                }
                            }
                        }
                        noBomb = true;
                        while (noBomb)
                        {
                            // Level 2 draws randNum from a higher range, nextInt(5, 8) plus one,
                            // so its equal-weight set is built on a different base card than level
                            // 1's.
                            int randNum = RandomUtils.nextInt(5, 8) + 1;
                            boolean cardExist = false;
                            for (Card card : matchFullDeck.getCardList())
                            {
                                if (card.getCardWeight() == new Card(randNum, 1).getCardWeight())
                                {
                                    cardExist = true;
                                }
                            }
                            if (cardExist)
                            {
                                for (Card card : matchFullDeck.getCardList())
                                {
                                    if (card.getCardWeight() == new Card(randNum, 1).getCardWeight())
                                        cards.add(card);
                                }
                                matchFullDeck.getCardList().removeAll(cards);
                                noBomb = false;
                            }
                        }
                        break;
                    // Level 3 picks its first and second card by separate rules, then takes an
                    // equal-weight set from nextInt(8, 11) plus one.
                    case 3:
                        while (getCard < 2)
                        {
                            // First card: Card(17, 1) if it remains. Otherwise a coin flip decides
                            // whether Card(15, 0) is tried before the Card(2, s) and Card(14, s)
                            // fallbacks.
                            if (getCard == 0)
                            {
                                // Each branch removes only the one card it adds, unlike levels 1
                                // and 2, which call removeAll on the whole list.
                                if (matchFullDeck.getCardList().contains(new Card(17, 1)))
                                {
                                    cards.add(new Card(17, 1));
                                    matchFullDeck.getCardList().remove(new Card(17, 1));
                                    getCard++;
                                } else if (RandomUtils.nextInt(0, 2) == 0)
                                {
                                    if (matchFullDeck.getCardList().contains(new Card(15, 0)))
                                    {
                                        cards.add(new Card(15, 0));
                                        matchFullDeck.getCardList().remove(new Card(15, 0));
                                        getCard++;
                                    } else if (!matchFullDeck.getCardList().contains(new Card(2, 1))
                                            && !matchFullDeck.getCardList().contains(new Card(2, 2))
                                            && !matchFullDeck.getCardList().contains(new Card(2, 3))
                                            && !matchFullDeck.getCardList().contains(new Card(2, 4)))
                                    {
                                        int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                        if (matchFullDeck.getCardList().contains(new Card(14, randSuit)))
                                        {
                                            cards.add(new Card(14, randSuit));
                                            matchFullDeck.getCardList().remove(new Card(14, randSuit));
                                            getCard++;
                                        }
                                    } else
                                    {
                                        int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                        if (matchFullDeck.getCardList().contains(new Card(2, randSuit)))
                                        {
                                            cards.add(new Card(2, randSuit));
                                            matchFullDeck.getCardList().remove(new Card(2, randSuit));
                                            getCard++;
                                        }
                                    }
                                } else if (!matchFullDeck.getCardList().contains(new Card(2, 1))
                                        && !matchFullDeck.getCardList().contains(new Card(2, 2))
                                        && !matchFullDeck.getCardList().contains(new Card(2, 3))
                                        && !matchFullDeck.getCardList().contains(new Card(2, 4)))
                                {
                                    int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                    if (matchFullDeck.getCardList().contains(new Card(14, randSuit)))
                                    {
                                        cards.add(new Card(14, randSuit));
                                        matchFullDeck.getCardList().remove(new Card(14, randSuit));
                                        getCard++;
                                    }
                                } else
                                {
                                    int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                    if (matchFullDeck.getCardList().contains(new Card(2, randSuit)))
                                    {
                                        cards.add(new Card(2, randSuit));
                                        matchFullDeck.getCardList().remove(new Card(2, randSuit));
                                        getCard++;
                                    }
                                }
                            }
                            // Runs in the same pass right after the first card is taken, so a
                            // single pass can collect both cards.
                            if (getCard == 1)
                            {
                                // The second card never looks at Card(17, 1); a coin flip decides
                                // between trying Card(15, 0) first and going straight to the
                                // Card(2, s) and Card(14, s) fallbacks.
                                if (RandomUtils.nextInt(0, 2) == 0)
                                {
                                    if (matchFullDeck.getCardList().contains(new Card(15, 0)))
                                    {
                                        cards.add(new Card(15, 0));
                                        matchFullDeck.getCardList().remove(new Card(15, 0));
                                        getCard++;
                                    } else if (!matchFullDeck.getCardList().contains(new Card(2, 1))
                                            && !matchFullDeck.getCardList().contains(new Card(2, 2))
                                            && !matchFullDeck.getCardList().contains(new Card(2, 3))
                                            && !matchFullDeck.getCardList().contains(new Card(2, 4)))
                                    {
                                        int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                        if (matchFullDeck.getCardList().contains(new Card(14, randSuit)))
                                        {
                                            cards.add(new Card(14, randSuit));
                                            matchFullDeck.getCardList().remove(new Card(14, randSuit));
                                            getCard++;
                                        }
                                    } else
                                    {
                                        int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                        if (matchFullDeck.getCardList().contains(new Card(2, randSuit)))
                                        {
                                            cards.add(new Card(2, randSuit));
                                            matchFullDeck.getCardList().remove(new Card(2, randSuit));
                                            getCard++;
                                        }
                                    }
                                } else if (!matchFullDeck.getCardList().contains(new Card(2, 1))
                                        && !matchFullDeck.getCardList().contains(new Card(2, 2))
                                        && !matchFullDeck.getCardList().contains(new Card(2, 3))
                                        && !matchFullDeck.getCardList().contains(new Card(2, 4)))
                                {
                                    int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                    if (matchFullDeck.getCardList().contains(new Card(14, randSuit)))
                                    {
                                        cards.add(new Card(14, randSuit));
                                        matchFullDeck.getCardList().remove(new Card(14, randSuit));
                                        getCard++;
                                    }
                                } else
                                {
                                    int randSuit = RandomUtils.nextInt(0, 4) + 1;
                                    if (matchFullDeck.getCardList().contains(new Card(2, randSuit)))
                                    {
                                        cards.add(new Card(2, randSuit));
                                        matchFullDeck.getCardList().remove(new Card(2, randSuit));
                                        getCard++;
                                    }
                                }
                            }
                        }
                        noBomb = true;
                        while (noBomb)
                        {
                            // For example, if nextInt returns 9, randNum is 10.
                            int randNum = RandomUtils.nextInt(8, 11) + 1;
                            boolean cardExist = false;
                            for (Card card : matchFullDeck.getCardList())
                            {
                                if (card.getCardWeight() == new Card(randNum, 1).getCardWeight())
                                {
                                    cardExist = true;
                                }
                            }
                            if (cardExist)
                            {
                                for (Card card : matchFullDeck.getCardList())
                                {
                                    if (card.getCardWeight() == new Card(randNum, 1).getCardWeight())
                                        cards.add(card);
                                }
                                matchFullDeck.getCardList().removeAll(cards);
                                noBomb = false;
                            }
                        }
                        break;
                }
                // Stored even when the list is empty, which makes the dealing loop subtract zero.
                givenBlessingCard.put(playerID, cards);
            }
        }
        // The four landlord cards are taken after the blessing cards are removed, so no blessing
        // card can reach the landlord deck.
        matchLordExtraDeck = matchFullDeck.retrieveFromDeck(4);
        // Hands are dealt in seat order from what is left.
        for (String player : players)
        {
            if (givenBlessingCard.get(player) != null)
            {
                // Each blessed hand still ends at initialDeckSize. For example, with 16 per hand
                // and 2 + 4 blessing cards, 10 come from the deck and 6 are added.
                CardDeck playerDeck = matchFullDeck.retrieveFromDeck(initialDeckSize - givenBlessingCard.get(player).size());
                if (givenBlessingCard.get(player).size()>0)
                {
                    for (Card card : givenBlessingCard.get(player))
                    {
                        playerDeck.add(card);
                    }
                }
                matchPlayers.put(player, playerDeck);
                matchPlayersType.put(player, PLAYER_TYPE_FARMER);
            } else
            {
                CardDeck playerDeck = matchFullDeck.retrieveFromDeck(initialDeckSize);
                matchPlayers.put(player, playerDeck);
                matchPlayersType.put(player, PLAYER_TYPE_FARMER);
            }
        }
        // As in the other constructors, the landlord mark replaces the farmer entry of one random
        // table player.
        String defaultLandLord = players.get(RandomUtils.nextInt(0, players.size()));
        matchPlayersType.put(defaultLandLord, PLAYER_TYPE_LANDLORD);
        switch (matchLobby.getLobbyType())
        {
            case 1:
                matchType = Match.MATCH_NORMAL;
                break;
            case 2:
                matchType = Match.MATCH_PUZZLE;
                break;
            case 3:
                matchType = Match.MATCH_DOMAIN;
                break;
            case 4:
                matchType = Match.MATCH_CLANWAR;
                break;
            case 5:
                matchType = Match.MATCH_STORY;
                break;
        }
    }

    public String getMatchID() {
        return matchID;
    }

    public String getMatchTableID() {
        return matchTableID;
    }

    public CardDeck getMatchFullDeck() {
        return matchFullDeck;
    }

    public CardDeck getMatchLordExtraDeck() {
        return matchLordExtraDeck;
    }

    /**
     * Returns the live map, so changes by the caller change this match.
     */
    public Map<String, CardDeck> getMatchPlayers() {
        return matchPlayers;
    }

    /**
     * Live list; getNextPlayer() only checks whether it is empty and takes the player from
     * matchLastProgress.
     */
    public List<Pair<String, BaseAsyncResponse>> getMatchProgressLog() {
        return matchProgressLog;
    }

    public Map<String, Pair<String, PromptResponse>> getMatchPromptLog() {
        return matchPromptLog;
    }

    public Map<String, Pair<String, PromptBidDiZhuResponse>> getMatchPromptBidDiZhuLog() {
        return matchPromptBidDiZhuLog;
    }

    public Pair<String, BaseAsyncResponse> getMatchLastProgress() {
        return matchLastProgress;
    }

    /**
     * getNextPlayer() relies on this pair's first value being a seat ID in matchPlayerIDs.
     */
    public void setMatchLastProgress(Pair<String, BaseAsyncResponse> matchLastProgress) {
        this.matchLastProgress = matchLastProgress;
    }

    public Pair<String, GoResponse> getMatchLastGoProgress() {
        return matchLastGoProgress;
    }

    public void setMatchLastGoProgress(Pair<String, GoResponse> matchLastGoProgress) {
        this.matchLastGoProgress = matchLastGoProgress;
    }

    public Pair<String, BidDiZhuResponse> getMatchLastBidProgress() {
        return matchLastBidProgress;
    }

    public void setMatchLastBidProgress(Pair<String, BidDiZhuResponse> matchLastBidProgress) {
        this.matchLastBidProgress = matchLastBidProgress;
    }

    public Map<String, Double> getMatchScore() {
        return matchScore;
    }

    public Lobby getMatchLobby() {
        return matchLobby;
    }

    public Date getMatchDateCreated() {
        return matchDateCreated;
    }

    public Date getMatchDateUpdated() {
        return matchDateUpdated;
    }

    public List<String> getMatchPlayerIDs() {
        return matchPlayerIDs;
    }

    public int getMatchType() {
        return matchType;
    }

    public Map<String, Integer> getMatchPlayersType() {
        return matchPlayersType;
    }

    public Map<String, Boolean> getMatchBidDiZhu() {
        return matchBidDiZhu;
    }

    public double getMatchMultiplier() {
        return matchMultiplier;
    }

    public void setMatchMultiplier(double matchMultiplier) {
        this.matchMultiplier = matchMultiplier;
    }

    public String getMatchDiZhu() {
        return matchDiZhu;
    }

    public void setMatchDiZhu(String matchDiZhu) {
        this.matchDiZhu = matchDiZhu;
    }

    public Map<String, Boolean> getMatchPlayersBankrupt() {
        return matchPlayersBankrupt;
    }

    /**
     * Replaces the map object, so references taken earlier through the getter no longer see this
     * match's updates.
     */
    public void setMatchPlayersBankrupt(Map<String, Boolean> matchPlayersBankrupt) {
        this.matchPlayersBankrupt = matchPlayersBankrupt;
    }

    public List<Card> getMatchLordExtraDeckCard() {
        return matchLordExtraDeckCard;
    }

    public void setMatchLordExtraDeckCard(List<Card> matchLordExtraDeckCard) {
        this.matchLordExtraDeckCard = matchLordExtraDeckCard;
    }

    public CardDeck getMatchCardCounterDeck() {
        return matchCardCounterDeck;
    }

    public void setMatchCardCounterDeck(CardDeck matchCardCounterDeck) {
        this.matchCardCounterDeck = matchCardCounterDeck;
    }

    public Map<String, Boolean> getMatchPlayersUseCardCounter() {
        return matchPlayersUseCardCounter;
    }

    public void setMatchPlayersUseCardCounter(Map<String, Boolean> matchPlayersUseCardCounter) {
        this.matchPlayersUseCardCounter = matchPlayersUseCardCounter;
    }

    public Map<String, Integer> getMatchPlayersStoryStar() {
        return matchPlayersStoryStar;
    }

    public void setMatchPlayersStoryStar(Map<String, Integer> matchPlayersStoryStar) {
        this.matchPlayersStoryStar = matchPlayersStoryStar;
    }

    public Map<String, Integer> getMatchPlayersHonorPoint() {
        return matchPlayersHonorPoint;
    }

    public void setMatchPlayersHonorPoint(Map<String, Integer> matchPlayersHonorPoint) {
        this.matchPlayersHonorPoint = matchPlayersHonorPoint;
    }

    /**
     * Gives a copy for one player in which only that player's hand stays visible; the landlord
     * extra deck is left as it is.
     */
    public Match getMaskedGameMatch(String playerID) {
        // All changes below are made on the object Serializer.clone returns, never on this match.
        Match clone = Serializer.clone(this);
        for (String player : clone.matchPlayers.keySet())
        {
            if (!player.equals(playerID)) {
                // Putting a new value for a key that already exists is not a structural change to
                // the LinkedHashMap, so looping over keySet here does not throw
                // ConcurrentModificationException.
                clone.matchPlayers.put(player, clone.matchPlayers.get(player).getMaskDeck());
            }
        }
        return clone;
    }

    /**
     * The only place matchDateUpdated changes after construction; callers must call it themselves
     * after a change.
     */
    public void updateDate() {
        this.matchDateUpdated = new Date();
    }

    /**
     * A repeat bid for the same player overwrites the flag but keeps its first position in the
     * map.
     */
    public void addMatchBidDiZhu(String playerID, boolean bidDizhu) {
        this.matchBidDiZhu.put(playerID, bidDizhu);
    }

    /**
     * Swaps in a new map instead of clearing the old one, so maps returned earlier by
     * getMatchBidDiZhu keep the old bids.
     */
    public void cleanMatchBidDiZhu() {
        this.matchBidDiZhu = new LinkedHashMap<>();
    }

    /**
     * Clears only matchLordExtraDeck; matchLordExtraDeckCard is left unchanged.
     */
    public void cleanMatchLordExtraCard() {
        this.matchLordExtraDeck = null;
    }

    /**
     * Chooses whose turn it is from the seat order and the player in matchLastProgress.
     */
    public String getNextPlayer() {
        String nextPlayerID;
        // With an empty log the first seat always starts, not the landlord.
        if (getMatchProgressLog().size() == 0)
        {
            nextPlayerID = matchPlayerIDs.get(0);
        } else
        {
            // If this player is not in matchPlayerIDs, indexOf returns -1 and the next index
            // becomes 0, the first seat.
            String lastPlayer = getMatchLastProgress().first;
            int lastPlayerIndex = matchPlayerIDs.indexOf(lastPlayer);
            int nextPlayerIndex = lastPlayerIndex + 1;
            // Wraps past the last seat. For example, with seats [A, B, C] and C last, index 3
            // wraps to 0, giving A.
            if (nextPlayerIndex >= matchPlayerIDs.size())
                nextPlayerIndex = 0;
            nextPlayerID = matchPlayerIDs.get(nextPlayerIndex);
        }
        return nextPlayerID;
    }

    /**
     * Returns the seat after playerID, or null when playerID is null. An unknown ID gives index -1
     * + 1 = 0, the first seat.
     */
    public String getNextPlayer(String playerID) {
        String nextPlayerID = null;
        if (playerID != null)
        {
            int playerIndex = matchPlayerIDs.indexOf(playerID);
            int nextPlayerIndex = playerIndex + 1;
            // Wraps after index 2 whatever the list size, so this lookup assumes three seats. For
            // example, with [A, B, C], C gives index 3, which wraps to A.
            if (nextPlayerIndex > 2)
                nextPlayerIndex = 0;
            nextPlayerID = matchPlayerIDs.get(nextPlayerIndex);
        }
        return nextPlayerID;
    }

    /**
     * Returns the seat before playerID, or null for null. An unknown ID gives -1 - 1 = -2, which
     * wraps to the last seat.
     */
    public String getPreviousPlayer(String playerID) {
        String previousPlayerID = null;
        if (playerID != null)
        {
            int lastPlayerIndex = matchPlayerIDs.indexOf(playerID);
            int previousPlayerIndex = lastPlayerIndex - 1;
            // For example, with [A, B, C], A gives index -1, which wraps to index 2, giving C.
            if (previousPlayerIndex < 0)
                previousPlayerIndex = matchPlayerIDs.size() - 1;
            previousPlayerID = matchPlayerIDs.get(previousPlayerIndex);
        }
        return previousPlayerID;
    }

    /**
     * The copy keeps every hand visible and only drops the landlord extra deck, unlike
     * getMaskedGameMatch, which masks other hands.
     */
    public Match getMasked() {
        Match clone = Serializer.clone(this);
        clone.matchLordExtraDeck = null;
        return clone;
    }
}
