/*
 * Chooses a computer player's moves: whether to bid for DiZhu, and which cards to play on each
 * turn. Both methods ask Evaluator to split the player's cards into a map from Hand (a type code
 * and a weight) to the cards that form it, then pick entries from that map by type, weight and
 * card count. decideHand first branches on whether the bot is the match's DiZhu, then on
 * allowPass. When allowPass is false the bot leads and picks freely; when true it must beat the
 * hand stored in the match's last go progress. Some steps put derived hands back into the working
 * map so the final lookup by Hand finds their cards, and a null result means no cards were chosen.
 */
package com.galronix.game.doudizhu.shared.bot;

import com.galronix.game.doudizhu.shared.Evaluator;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.CardDeck;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Overrides only the two Robot decisions and declares no fields, so each call works solely from
 * the Match passed in.
 */
public class RobotBasic extends Robot {

    /**
     * Returns true to bid. A lobby of type 0 never bids. In any other lobby it counts strong
     * combos in the Evaluator split: every hand of type 100 or more, and every type-1 hand with
     * weight above 13. It bids when the combos that are not strong number fewer than 7.
     */
    @Override
    public boolean decideBidDiZhu(Match match, String myPlayerName) {
        boolean decision = false;
        // The player's own CardDeck is looked up by name in getMatchPlayers, and the split is
        // built before the lobby type is read.
        Map<Hand, List<Card>> handsCard = Evaluator.getFinalComboHand(match.getMatchPlayers().get(myPlayerName).getCardList());

        // Type 0 is the only lobby value tested, and it fixes the answer at false whatever the
        // cards.
        if (match.getMatchLobby().getLobbyType() == 0) {
            decision = false;
        }
        else {
            int countWinHand = 0;
            for (Hand hand : handsCard.keySet()) {
                // A hand counts as strong if its type is 100 or above, whatever its weight, or if
                // it is a type-1 hand heavier than 13; a type-1 hand of weight exactly 13 does not
                // count.
                if (hand.getHandType() >= 100 || (hand.getHandType() == 1 && hand.getHandWeight() > 13)) {
                    countWinHand++;
                }
            }

            // Worked example: 9 combos with 3 strong ones leave 6, which is below 7, so the bot
            // bids; 10 combos with 3 strong ones leave 7 and it does not.
            if (handsCard.size() - countWinHand < 7) decision = true;
        }

        return decision;
    }

    /**
     * Chooses the cards playerName should put down, returning null when nothing is chosen. When
     * allowPass is false the bot leads and plays from its own combos; when true, a previous hand
     * exists in getMatchLastGoProgress and the bot plays only a hand it judges able to beat it.
     * The DiZhu branch plays against all other players. The other branch treats any player whose
     * value in getMatchPlayersType equals its own as a teammate.
     */
    @Override
    public List<Card> decideHand(Match match, String playerName, boolean allowPass) {
        List<Card> cardResponse = null;

        // The role test compares playerName with the stored DiZhu name using equals, so it depends
        // on exact name strings.
        if (match.getMatchDiZhu().equals(playerName)) { //Case player is Dizhu (play 1:N)
            // Starts above any hand size so the first other player's count replaces it. After the
            // loop it holds the smallest card count among the other players, or stays 22 if there
            // are none. Later steps test whether it equals 1 to switch from low plays to the
            // strongest ones.
            int enemyMinPlayCard = 22;
            // Player names are copied into a list so they can be indexed. The check on the next
            // line skips the bot's own name.
            List<String> allPlayer = new ArrayList<>(match.getMatchPlayers().keySet());
            for (int i=0; i<allPlayer.size(); i++) {
                CardDeck playerCardDeck = match.getMatchPlayers().get(allPlayer.get(i));
                if (!allPlayer.get(i).equals(playerName) && playerCardDeck.size() < enemyMinPlayCard) {
                    enemyMinPlayCard = playerCardDeck.size();
                }
            }

            // A separate list is made from the player's cards, so the Evaluator calls below and
            // the fallback search work on this copy rather than on the CardDeck list.
            List<Card> remainingHand = new ArrayList<>(match.getMatchPlayers().get(playerName).getCardList());
            List<Card> finalCardList = new ArrayList<>();
            // A null split skips every play decision, so finalCardList stays empty and the method
            // returns null.
            Map<Hand, List<Card>> handCompList1 = Evaluator.getFinalComboHand(remainingHand);
            if (handCompList1 != null) {
                if (!allowPass) { //Lead a new round
                    // When leading, the split is replaced by the result of getFinalComboHand2,
                    // which receives the current map and the number of cards held.
                    handCompList1 = Evaluator.getFinalComboHand2(handCompList1, remainingHand.size());
                    // Keys are removed from a copy because removing them from handCompList1 while
                    // walking its keySet would throw ConcurrentModificationException. The copy
                    // then becomes the working map.
                    Map<Hand, List<Card>> handCompList = new HashMap<>(handCompList1);

                    //Drop bombs and rockets while more than two combos remain
                    if (handCompList1.size() > 2) {
                        // With two or fewer combos left, bombs and rockets stay playable so they
                        // can be led. With more combos, every hand of type 100 or above is
                        // withheld from the lead.
                        for (Hand handNow : handCompList1.keySet()) {
                            if (handNow.getHandType() >= 100) {
                                handCompList.remove(handNow);
                            }
                        }
                    }
                    // From here on handCompList1 refers to the filtered copy. Later removals and
                    // additions do not touch the map Evaluator returned, although the card lists
                    // inside are shared.
                    handCompList1 = handCompList;

                    //Get the hand with the most cards, lowest weight on ties
                    Hand smallestHand = null;
                    if (0==0) {
                        // smallestHand ends as the combo with the most cards, and among equal
                        // sizes the one with the lowest weight. Example: a five-card hand of
                        // weight 7 and trios of weights 4 and 2 give the five-card hand; without
                        // it, the weight-2 trio. Ties in both size and weight keep whichever comes
                        // first in HashMap order.
                        for (Hand handNow : handCompList1.keySet()) {
                            if (smallestHand != null) {
                                if (handCompList1.get(handNow).size() > handCompList1.get(smallestHand).size()) smallestHand = handNow;
                                else if (handCompList1.get(handNow).size() == handCompList1.get(smallestHand).size() && handNow.getHandWeight() < smallestHand.getHandWeight())
                                    smallestHand = handNow;
                            }
                            else smallestHand = handNow;
                        }
                    }

                    //Start get possible combo
                    List<Card> playedList = new ArrayList<>();
                    // smallestHand is null only when the working map is empty.
                    if (smallestHand != null) { //If even have small hand
                        // A type-3 hand takes one kicker. It first uses the lowest-weight single
                        // whose weight mod 100 is below 12, then the lowest pair whose weight mod
                        // 100 is below 11; if neither exists, the trio goes out bare.
                        if (smallestHand.getHandType() == 3) { //Trio: attach the lowest single or pair
                            Hand smallestSingle = null;
                            for (Hand hand : handCompList1.keySet()) {
                                // For singles of weight 4 and 12, only 4 qualifies, since 12 mod
                                // 100 is 12 and fails the bound.
                                if (hand.getHandType() == 1 && hand.getHandWeight()%100 < 12) {
                                    if (smallestSingle != null) {
                                        if (smallestSingle.getHandWeight() > hand.getHandWeight())
                                            smallestSingle = hand;
                                    }
                                    else smallestSingle = hand;
                                }
                            }

                            if (smallestSingle != null) {
                                // playedList is the very list stored in the map for the trio, so
                                // addAll lengthens that map entry rather than a copy.
                                playedList = handCompList1.get(smallestHand);
                                playedList.addAll(handCompList1.get(smallestSingle));
                            }
                            else {
                                // Reached only when no single passed the bound, and it applies the
                                // tighter mod-100 limit of 11 to pairs.
                                Hand smallestPair = null;
                                for (Hand hand : handCompList1.keySet()) {
                                    if (hand.getHandType() == 2 && hand.getHandWeight()%100 < 11) {
                                        if (smallestPair != null) {
                                            if (smallestPair.getHandWeight() > hand.getHandWeight())
                                                smallestPair = hand;
                                        }
                                        else smallestPair = hand;
                                    }
                                }

                                // If a pair is found, its cards are appended to the trio's list as
                                // one kicker.
                                if (smallestPair != null) {
                                    playedList = handCompList1.get(smallestHand);
                                    playedList.addAll(handCompList1.get(smallestPair));
                                }
                                else { //Case no small pair
                                    // No single or pair qualifies, so the trio is played with
                                    // nothing attached.
                                    playedList = handCompList1.get(smallestHand);
                                }
                            }
                        }
                        else if (smallestHand.getHandType() >= 51 && smallestHand.getHandType() <= 55) { //3 with...
                            int sizeCardStraight = 0;
                            switch (smallestHand.getHandType()) {
                                case 51: sizeCardStraight=2; break;
                                case 52: sizeCardStraight=3; break;
                                case 53: sizeCardStraight=4; break;
                                case 54: sizeCardStraight=5; break;
                                case 55: sizeCardStraight=6; break;
                            }

                            // The base cards are copied and used only for their count in the
                            // whole-hand tests. The copy does not grow when kickers are later
                            // appended to the map's own list.
                            List<Card> baseSmallHand = new ArrayList<>(handCompList1.get(smallestHand));
                            int maxSingle = 0;
                            for (Hand hand : handCompList1.keySet()) {
                                // When the base cards plus the kickers would equal the whole hand,
                                // every single counts, so the play can empty the hand. Otherwise
                                // only singles with weight mod 100 below 12 count. Example: a
                                // 6-card base needing 2 kickers in an 8-card hand admits all
                                // singles. The test ignores the loop variable, so it gives the
                                // same answer on every pass.
                                if ((baseSmallHand.size() + sizeCardStraight) == match.getMatchPlayers().get(playerName).getCardList().size()) {
                                    if (hand.getHandType() == 1) {
                                        maxSingle += 1;
                                    }
                                }
                                else {
                                    if (hand.getHandType() == 1 && hand.getHandWeight()%100 < 12)
                                        maxSingle += 1;
                                }
                            }

                            // At least as many eligible singles as needed exist, so the kickers
                            // are taken lowest first.
                            if (maxSingle >= sizeCardStraight) { //3 with single
                                List<Card> singleHandSmallCard = new ArrayList<>();
                                playedList = handCompList1.get(smallestHand);

                                // Each pass picks the lowest eligible single still in the working
                                // map and adds its cards. It then removes that single from the
                                // map, so the next pass finds the next one up. The count above
                                // found at least sizeCardStraight such singles.
                                while (singleHandSmallCard.size() < sizeCardStraight) {
                                    Hand smallestSingle = null;
                                    for (Hand hand : handCompList1.keySet()) {
                                        // This repeats the whole-hand test from the count, so the
                                        // picks follow the same rule that decided there were
                                        // enough.
                                        if ((baseSmallHand.size() + sizeCardStraight) == match.getMatchPlayers().get(playerName).getCardList().size()) {
                                            if (hand.getHandType() == 1) {
                                                if (smallestSingle != null) {
                                                    if (smallestSingle.getHandWeight() > hand.getHandWeight())
                                                        smallestSingle = hand;
                                                }
                                                else smallestSingle = hand;
                                            }
                                        }
                                        else {
                                            if (hand.getHandType() == 1 && hand.getHandWeight() % 100 < 12) {
                                                if (smallestSingle != null) {
                                                    if (smallestSingle.getHandWeight() > hand.getHandWeight())
                                                        smallestSingle = hand;
                                                }
                                                else smallestSingle = hand;
                                            }
                                        }
                                    }

                                    if (smallestSingle != null) {
                                        singleHandSmallCard.addAll(handCompList1.get(smallestSingle));
                                        // The removal happens after the key loop has finished, so
                                        // it does not disturb iteration.
                                        handCompList1.remove(smallestSingle);
                                    }
                                }
                                // Joined only if the result is a hand: a joker is no kicker.
                                List<Card> planeWithSingles = new ArrayList<>(playedList);
                                // The joined cards start as a copy of the base list, so a rejected
                                // join leaves the map's base list unchanged.
                                planeWithSingles.addAll(singleHandSmallCard);
                                // If Evaluator rejects the joined cards, playedList stays the base
                                // cards alone.
                                if (Evaluator.validateHand(planeWithSingles) != null) playedList = planeWithSingles;
                            }
                            else {  //No single enough
                                // Too few singles. The fallback first tries to break the lowest
                                // straight into extra kickers, then looks for enough pairs, then
                                // tries to break a double straight.
                                boolean isCombinedStraightSingleSuccess = false;
                                // remainingSingle is how many kickers are missing, at least 1
                                // here. The switch sets the lowest straight type to search: 1
                                // missing gives 12, 2 gives 13, up to 5 giving 16, and 6 keeps 11.
                                // Example: 4 needed with 2 singles gives remainingSingle 2 and a
                                // start of 13, so types 13 through 18 are searched.
                                int remainingSingle = sizeCardStraight - maxSingle;
                                int startStraightWeight = 11;
                                switch (remainingSingle) {
                                    case 1: startStraightWeight=12; break;
                                    case 2: startStraightWeight=13; break;
                                    case 3: startStraightWeight=14; break;
                                    case 4: startStraightWeight=15; break;
                                    case 5: startStraightWeight=16; break;
                                }

                                // For each eligible single, existingSingle records the weight of
                                // its first card and singleCardList collects all its cards. A
                                // straight card whose weight is already recorded is not taken, so
                                // no weight appears twice among the kickers.
                                List<Integer> existingSingle = new ArrayList<>();
                                List<Card> singleCardList = new ArrayList<>();
                                for (Hand hand : handCompList1.keySet()) {
                                    if (hand.getHandType() == 1 && hand.getHandWeight()%100 < 12) {
                                        singleCardList.addAll(handCompList1.get(hand));
                                        existingSingle.add(handCompList1.get(hand).get(0).getCardWeight());
                                    }
                                }

                                // Among hands whose type lies from startStraightWeight through 18,
                                // the one with the lowest weight is picked. If none exists, the
                                // flag stays false and the pair path runs.
                                Hand smallestSingleStraight = null;
                                for (Hand hand : handCompList1.keySet()) {
                                    if (hand.getHandType() >= startStraightWeight && hand.getHandType() <= 18) {
                                        if (smallestSingleStraight != null) {
                                            if (smallestSingleStraight.getHandWeight() > hand.getHandWeight())
                                                smallestSingleStraight = hand;
                                        }
                                        else smallestSingleStraight = hand;
                                    }
                                }

                                // dissassembleCombo collects cards taken from a copy of the
                                // straight, so the straight's list in the map is left as it was.
                                List<Card> dissassembleCombo = new ArrayList<>();
                                if (smallestSingleStraight != null) {
                                    List<Card> singleStraightCard = new ArrayList<>(handCompList1.get(smallestSingleStraight));
                                    boolean isCheckFinish = false;
                                    // Each pass takes the lowest-weight card still in the straight
                                    // copy, until remainingSingle cards are taken. Example:
                                    // straight 5 through 10, one single of weight 3, two missing:
                                    // 5 and then 6 are taken and the flag is true. If the single
                                    // weighed 5 instead, the first card collides, the flag is set
                                    // false and the search stops.
                                    while (!isCheckFinish && dissassembleCombo.size() < remainingSingle) {
                                        Card smallestCard = null;
                                        for (Card card : singleStraightCard) {
                                            if (smallestCard != null) {
                                                if (smallestCard.getCardWeight() > card.getCardWeight()) smallestCard = card;
                                            }
                                            else smallestCard = card;
                                        }

                                        // smallestCard is null only when the copy has run out of
                                        // cards, which ends the loop.
                                        if (smallestCard != null) {
                                            if (existingSingle.contains(smallestCard.getCardWeight())) {
                                                isCombinedStraightSingleSuccess = false;
                                                isCheckFinish = true;
                                            }
                                            else {
                                                dissassembleCombo.add(smallestCard);
                                                singleStraightCard.remove(smallestCard);
                                                isCombinedStraightSingleSuccess = true;
                                            }
                                        }
                                        else isCheckFinish = true;
                                    }
                                }

                                // On success the base is played together with the taken straight
                                // cards and every eligible single, all appended to the map's list
                                // for the base.
                                if (isCombinedStraightSingleSuccess) {
                                    playedList = handCompList1.get(smallestHand);
                                    playedList.addAll(dissassembleCombo);
                                    playedList.addAll(singleCardList);
                                }
                                else {
                                    // Pairs are counted the same way as singles, except the
                                    // whole-hand test uses twice the kicker count. Example: a
                                    // 6-card base needing 2 pairs in a 10-card hand admits every
                                    // pair; otherwise only pairs with weight mod 100 below 12
                                    // count.
                                    int maxPair = 0;
                                    for (Hand hand : handCompList1.keySet()) {
                                        if ((sizeCardStraight*2 + baseSmallHand.size()) == match.getMatchPlayers().get(playerName).getCardList().size()) {
                                            if (hand.getHandType() == 2) {
                                                maxPair += 1;
                                            }
                                        }
                                        else {
                                            if (hand.getHandType() == 2 && hand.getHandWeight()%100 < 12)
                                                maxPair += 1;
                                        }
                                    }


                                    // With enough pairs, each missing kicker is filled by a whole
                                    // pair, taken lowest first.
                                    if (maxPair >= sizeCardStraight) { //3 with pair
                                        List<Card> pairHandSmallCard = new ArrayList<>();
                                        playedList = handCompList1.get(smallestHand);

                                        // Loops until 2 × sizeCardStraight cards are gathered.
                                        // Each pass takes the lowest eligible pair and removes it
                                        // from the working map, using the same whole-hand test as
                                        // the count.
                                        while (pairHandSmallCard.size() < sizeCardStraight * 2) {
                                            Hand smallestPair = null;
                                            for (Hand hand : handCompList1.keySet()) {
                                                if ((sizeCardStraight*2 + baseSmallHand.size()) == match.getMatchPlayers().get(playerName).getCardList().size()) {
                                                    if (hand.getHandType() == 2) {
                                                        if (smallestPair != null) {
                                                            if (smallestPair.getHandWeight() > hand.getHandWeight())
                                                                smallestPair = hand;
                                                        }
                                                        else smallestPair = hand;
                                                    }
                                                }
                                                else {
                                                    if (hand.getHandType() == 2 && hand.getHandWeight() % 100 < 12) {
                                                        if (smallestPair != null) {
                                                            if (smallestPair.getHandWeight() > hand.getHandWeight())
                                                                smallestPair = hand;
                                                        }
                                                        else smallestPair = hand;
                                                    }
                                                }
                                            }

                                            if (smallestPair != null) {
                                                pairHandSmallCard.addAll(handCompList1.get(smallestPair));
                                                handCompList1.remove(smallestPair);
                                            }
                                        }
                                        // The pair cards are appended to the map's list for the
                                        // base.
                                        playedList.addAll(pairHandSmallCard);
                                    }
                                    else { //No pair enough
                                        // Too few pairs as well, so the last attempt breaks pairs
                                        // out of a double straight.
                                        boolean isCombinedStraightPairSuccess = false;
                                        // remainingPair is how many pairs are missing. The switch
                                        // below has only a default, so double straights are
                                        // searched from type 21 through 28 whatever the shortfall.
                                        int remainingPair = sizeCardStraight - maxPair;
                                        int startDoubleStraightWeight = 21;
                                        switch (remainingPair) {
                                            default: startDoubleStraightWeight=21; break;
                                        }

                                        // Pairs here must have weight mod 100 below 11, a tighter
                                        // bound than the count above used. Their cards and
                                        // first-card weights are gathered the same way the singles
                                        // were.
                                        List<Integer> existingPair = new ArrayList<>();
                                        List<Card> pairCardList = new ArrayList<>();
                                        for (Hand hand : handCompList1.keySet()) {
                                            if (hand.getHandType() == 2 && hand.getHandWeight()%100 < 11) {
                                                pairCardList.addAll(handCompList1.get(hand));
                                                existingPair.add(handCompList1.get(hand).get(0).getCardWeight());
                                            }
                                        }

                                        // The double straight with the lowest weight among types
                                        // 21 to 28 is the source. If none exists, the flag stays
                                        // false and the base is played bare.
                                        Hand smallestDoubleStraight = null;
                                        for (Hand hand : handCompList1.keySet()) {
                                            if (hand.getHandType() >= startDoubleStraightWeight && hand.getHandType() <= 28) {
                                                if (smallestDoubleStraight != null) {
                                                    if (smallestDoubleStraight.getHandWeight() > hand.getHandWeight())
                                                        smallestDoubleStraight = hand;
                                                }
                                                else smallestDoubleStraight = hand;
                                            }
                                        }

                                        List<Card> dissassemblePairCombo = new ArrayList<>();
                                        if (smallestDoubleStraight != null) {
                                            List<Card> doubleStraightCard = new ArrayList<>(handCompList1.get(smallestDoubleStraight));
                                            boolean isCheckFinish = false;
                                            // Each pass finds the lowest-weight card in the
                                            // double-straight copy and gathers every other card of
                                            // that weight, told apart by card ID. Example:
                                            // 5,5,6,6,7,7 gives [5,5] first and [6,6] next. The
                                            // loop stops after remainingPair × 2 cards.
                                            while (!isCheckFinish && dissassemblePairCombo.size() < remainingPair * 2) {
                                                List<Card> smallestPairCard = null;
                                                for (Card card : doubleStraightCard) {
                                                    if (smallestPairCard != null) {
                                                        if (smallestPairCard.get(0).getCardWeight() > card.getCardWeight()) {
                                                            smallestPairCard = new ArrayList<>();
                                                            smallestPairCard.add(card);

                                                            for (Card card1 : doubleStraightCard) {
                                                                if (card1.getCardWeight() == card.getCardWeight() && !card1.getCardID().equals(card.getCardID())) {
                                                                    smallestPairCard.add(card1);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        smallestPairCard = new ArrayList<>();
                                                        smallestPairCard.add(card);

                                                        for (Card card1 : doubleStraightCard) {
                                                            if (card1.getCardWeight() == card.getCardWeight() && !card1.getCardID().equals(card.getCardID())) {
                                                                smallestPairCard.add(card1);
                                                            }
                                                        }
                                                    }
                                                }

                                                // A weight already held as an eligible pair stops
                                                // the search with the flag false. Otherwise the
                                                // cards move into dissassemblePairCombo and out of
                                                // the copy.
                                                if (smallestPairCard != null) {
                                                    if (existingPair.contains(smallestPairCard.get(0).getCardWeight())) {
                                                        isCombinedStraightPairSuccess = false;
                                                        isCheckFinish = true;
                                                    }
                                                    else {
                                                        dissassemblePairCombo.addAll(smallestPairCard);
                                                        doubleStraightCard.removeAll(smallestPairCard);
                                                        isCombinedStraightPairSuccess = true;
                                                    }
                                                }
                                                else isCheckFinish = true;
                                            }
                                        }

                                        // On success the base, the broken-out pairs and all
                                        // eligible pairs are played together, appended to the
                                        // map's base list.
                                        if (isCombinedStraightPairSuccess) {
                                            playedList = handCompList1.get(smallestHand);
                                            playedList.addAll(dissassemblePairCombo);
                                            playedList.addAll(pairCardList);
                                        }
                                        else {
                                            // Every attempt failed, so the base combo is played
                                            // without kickers.
                                            playedList = handCompList1.get(smallestHand);
                                        }
                                    }
                                }
                            }
                        }
                        else if (smallestHand.getHandType() == 1) { //Case single
                            //If an enemy has only 1 card left, play the strongest hand
                            if (enemyMinPlayCard == 1) {
                                // When the chosen combo is a single and some other player holds
                                // exactly one card, the bot plays the highest-weight combo of any
                                // type in the working map instead. Weights are compared across
                                // types, so for example a straight can outrank a pair.
                                Hand biggestHand = null;
                                for (Hand hand : handCompList1.keySet()) {
                                    if (biggestHand != null) {
                                        if (biggestHand.getHandWeight() < hand.getHandWeight())
                                            biggestHand = hand;
                                    }
                                    else biggestHand = hand;
                                }

                                if (biggestHand!=null) {
                                    playedList = handCompList1.get(biggestHand);
                                }
                            }
                            else {
                                // No other player is down to one card, so the chosen single is
                                // played.
                                playedList = handCompList1.get(smallestHand);
                            }
                        }
                        else {
                            // Every other type, such as pairs, straights or double straights, is
                            // played as stored, without kickers.
                            playedList = handCompList1.get(smallestHand);
                        }
                    }
                    else {
                        //If an enemy has only 1 card left, play the strongest hand
                        if (enemyMinPlayCard == 1) {
                            Hand biggestHand = null;
                            for (Hand hand : handCompList1.keySet()) {
                                if (biggestHand != null) {
                                    if (biggestHand.getHandWeight() < hand.getHandWeight())
                                        biggestHand = hand;
                                }
                                else biggestHand = hand;
                            }

                            if (biggestHand!=null) {
                                playedList = handCompList1.get(biggestHand);
                            }
                        }
                    }

                    // An empty playedList leaves finalCardList empty, and the method then returns
                    // null.
                    if (playedList.size() > 0) finalCardList = playedList;
                }
                else { //Respond to the last played hand
                    // The last go progress is a pair. Its second element is cast to GoResponse,
                    // and the hand it carries is the one to beat.
                    Hand winHand = ((GoResponse) match.getMatchLastGoProgress().second).getResponseHand();

                    // A type-110 hand is not answered at all, so finalCardList stays empty and the
                    // result is null.
                    if (winHand.getHandType() != 110) { //Not rocket
                        List<Hand> possibleFinalHand = new ArrayList<>();
                        // A hand becomes a candidate if it has the same type and greater weight,
                        // if it is any rocket, or if it is a bomb and the hand to beat is below
                        // type 100. A bomb facing a bomb takes the same-type branch and must be
                        // heavier. Example: against a bomb of weight 105, a bomb of 109 qualifies
                        // and one of 103 does not.
                        for (Hand hand : handCompList1.keySet()) {
                            if (hand.getHandType() == winHand.getHandType()) {
                                if (hand.getHandWeight() > winHand.getHandWeight()) possibleFinalHand.add(hand);
                            }
                            else if (hand.getHandType() == 110) possibleFinalHand.add(hand); //Case check rocket
                            else if (hand.getHandType() == 100) { //Case bombs and winHand not bombs
                                if (winHand.getHandType() < 100) possibleFinalHand.add(hand);
                            }
                        }

                        //Check the possibleHand can play apart
                        if (possibleFinalHand.size() == 0) {
                            // With no direct answer to a straight, the bot tries to pull a
                            // matching straight out of a larger combo. Only types 11 to 16 have
                            // cases; types 17 and 18 are left unanswered this way.
                            if (winHand.getHandType() >= 11 && winHand.getHandType() <= 18) {
                                switch (winHand.getHandType()) {
                                    // A type-11 straight may come from a type-23 double straight
                                    // or from a type-54 hand. The source's weight mod 100 must
                                    // exceed that of the hand to beat before the cards are tried.
                                    case 11: { //Case straight to be higher
                                        // The keys are copied before the loop because put below
                                        // adds to handCompList1, which would break a live keySet
                                        // iteration.
                                        for (Hand hand : new ArrayList<>(handCompList1.keySet())) {
                                            //Check can make from straight double Hand though
                                            if (hand.getHandType() == 23) {
                                                if (hand.getHandWeight()%100 > winHand.getHandWeight()%100) {
                                                    List<Card> listStraight = new ArrayList<>();
                                                    List<Integer> listing = new ArrayList<>();
                                                    // Keeps the first card of each distinct weight. For
                                                    // example 7,7,8,8,9,9,10,10,11,11 becomes
                                                    // 7,8,9,10,11, and Evaluator then decides whether
                                                    // that set is a straight of the needed type and
                                                    // weight.
                                                    for (Card card : handCompList1.get(hand)) {
                                                        if (!listing.contains(card.getCardWeight())) {
                                                            listStraight.add(card);
                                                            listing.add(card.getCardWeight());
                                                        }
                                                    }
                                                    // A null or mismatched result means this source
                                                    // cannot supply the straight, and nothing is added.
                                                    Hand tempHand = Evaluator.validateHand(listStraight);

                                                    if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                        // The derived straight is stored in the working map,
                                                        // so the lookup by Hand at the end returns these
                                                        // cards.
                                                        handCompList1.put(tempHand, listStraight);
                                                        possibleFinalHand.add(tempHand);
                                                    }
                                                }
                                            }
                                            else if (hand.getHandType() == 54) {
                                                if (hand.getHandWeight()%100 > winHand.getHandWeight()%100) {
                                                    List<Card> listStraight = new ArrayList<>();
                                                    List<Integer> listing = new ArrayList<>();
                                                    for (Card card : handCompList1.get(hand)) {
                                                        if (!listing.contains(card.getCardWeight())) {
                                                            listStraight.add(card);
                                                            listing.add(card.getCardWeight());
                                                        }
                                                    }
                                                    Hand tempHand = Evaluator.validateHand(listStraight);

                                                    if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                        handCompList1.put(tempHand, listStraight);
                                                        possibleFinalHand.add(tempHand);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    // Type 12 uses the same extraction, taking its sources from
                                    // type-24 double straights and type-55 hands.
                                    case 12: { //Case straight to be higher
                                        for (Hand hand : new ArrayList<>(handCompList1.keySet())) {
                                            //Check can make from straight double Hand though
                                            if (hand.getHandType() == 24) {
                                                if (hand.getHandWeight()%100 > winHand.getHandWeight()%100) {
                                                    List<Card> listStraight = new ArrayList<>();
                                                    List<Integer> listing = new ArrayList<>();
                                                    for (Card card : handCompList1.get(hand)) {
                                                        if (!listing.contains(card.getCardWeight())) {
                                                            listStraight.add(card);
                                                            listing.add(card.getCardWeight());
                                                        }
                                                    }
                                                    Hand tempHand = Evaluator.validateHand(listStraight);

                                                    if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                        handCompList1.put(tempHand, listStraight);
                                                        possibleFinalHand.add(tempHand);
                                                    }
                                                }
                                            }
                                            else if (hand.getHandType() == 55) {
                                                if (hand.getHandWeight()%100 > winHand.getHandWeight()%100) {
                                                    List<Card> listStraight = new ArrayList<>();
                                                    List<Integer> listing = new ArrayList<>();
                                                    for (Card card : handCompList1.get(hand)) {
                                                        if (!listing.contains(card.getCardWeight())) {
                                                            listStraight.add(card);
                                                            listing.add(card.getCardWeight());
                                                        }
                                                    }
                                                    Hand tempHand = Evaluator.validateHand(listStraight);

                                                    if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                        handCompList1.put(tempHand, listStraight);
                                                        possibleFinalHand.add(tempHand);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    // Type 13 has a single source type, the type-25 double
                                    // straight.
                                    case 13: {
                                        for (Hand hand : new ArrayList<>(handCompList1.keySet())) {
                                            if (hand.getHandType() == 25) {
                                                if (hand.getHandWeight() % 100 > winHand.getHandWeight() % 100) {
                                                    List<Card> listStraight = new ArrayList<>();
                                                    List<Integer> listing = new ArrayList<>();
                                                    for (Card card : handCompList1.get(hand)) {
                                                        if (!listing.contains(card.getCardWeight())) {
                                                            listStraight.add(card);
                                                            listing.add(card.getCardWeight());
                                                        }
                                                    }
                                                    Hand tempHand = Evaluator.validateHand(listStraight);

                                                    if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                        handCompList1.put(tempHand, listStraight);
                                                        possibleFinalHand.add(tempHand);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    // Type 14 likewise has a single source type, type 26.
                                    case 14: {
                                        for (Hand hand : new ArrayList<>(handCompList1.keySet())) {
                                            if (hand.getHandType() == 26) {
                                                if (hand.getHandWeight() % 100 > winHand.getHandWeight() % 100) {
                                                    List<Card> listStraight = new ArrayList<>();
                                                    List<Integer> listing = new ArrayList<>();
                                                    for (Card card : handCompList1.get(hand)) {
                                                        if (!listing.contains(card.getCardWeight())) {
                                                            listStraight.add(card);
                                                            listing.add(card.getCardWeight());
                                                        }
                                                    }
                                                    Hand tempHand = Evaluator.validateHand(listStraight);

                                                    if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                        handCompList1.put(tempHand, listStraight);
                                                        possibleFinalHand.add(tempHand);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    // Type 15 draws only from type-27 double straights.
                                    case 15: {
                                        for (Hand hand : new ArrayList<>(handCompList1.keySet())) {
                                            if (hand.getHandType() == 27) {
                                                if (hand.getHandWeight() % 100 > winHand.getHandWeight() % 100) {
                                                    List<Card> listStraight = new ArrayList<>();
                                                    List<Integer> listing = new ArrayList<>();
                                                    for (Card card : handCompList1.get(hand)) {
                                                        if (!listing.contains(card.getCardWeight())) {
                                                            listStraight.add(card);
                                                            listing.add(card.getCardWeight());
                                                        }
                                                    }
                                                    Hand tempHand = Evaluator.validateHand(listStraight);

                                                    if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                        handCompList1.put(tempHand, listStraight);
                                                        possibleFinalHand.add(tempHand);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    // Type 16 draws only from type-28 double straights; this is
                                    // the last straight type handled.
                                    case 16: {
                                        for (Hand hand : new ArrayList<>(handCompList1.keySet())) {
                                            if (hand.getHandType() == 28) {
                                                if (hand.getHandWeight() % 100 > winHand.getHandWeight() % 100) {
                                                    List<Card> listStraight = new ArrayList<>();
                                                    List<Integer> listing = new ArrayList<>();
                                                    for (Card card : handCompList1.get(hand)) {
                                                        if (!listing.contains(card.getCardWeight())) {
                                                            listStraight.add(card);
                                                            listing.add(card.getCardWeight());
                                                        }
                                                    }
                                                    Hand tempHand = Evaluator.validateHand(listStraight);

                                                    if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                        handCompList1.put(tempHand, listStraight);
                                                        possibleFinalHand.add(tempHand);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        //Go
                        if (enemyMinPlayCard >= 2) { //Normal cases
                            // Every other player holds at least two cards, so the lowest-weight
                            // candidate is played and heavier candidates stay in the hand.
                            // Example: candidates of weights 9 and 12 and a bomb of 105 give the
                            // 9.
                            Hand smallestHand = null;
                            for (Hand hand : possibleFinalHand) {
                                if (smallestHand != null) {
                                    if (smallestHand.getHandWeight() > hand.getHandWeight())
                                        smallestHand = hand;
                                }
                                else smallestHand = hand;
                            }

                            if (smallestHand != null) {
                                // The lookup uses handCompList1, which holds both the split's
                                // combos and any straights derived above.
                                finalCardList = handCompList1.get(smallestHand);
                            }
                        }
                        else { //An enemy has only 1 card left
                            //Check play biggest hand
                            Hand biggestHand = null;
                            // When some other player holds one card, the highest-weight combo
                            // that can beat the hand is chosen.
                            for (Hand hand : possibleFinalHand) {
                                if (biggestHand != null) {
                                    if (biggestHand.getHandWeight() < hand.getHandWeight())
                                        biggestHand = hand;
                                }
                                else biggestHand = hand;
                            }

                            // If possibleFinalHand is empty, finalCardList stays the empty list
                            // created earlier.
                            if (biggestHand != null) finalCardList = handCompList1.get(biggestHand);

                            // Reached if no candidate was chosen. Evaluator is then asked
                            // directly for answers from the remaining cards, keyed by a score.
                            if (finalCardList.size() <= 0) {
                                //Find any remaining possible hand that can win
                                Map<Double, List<Card>> possibleHandFinal = Evaluator.getPossibleHand(remainingHand, winHand);
                                // A null answer is replaced by an empty map, so the loop below
                                // runs zero times.
                                if (possibleHandFinal == null) possibleHandFinal = new HashMap<>();
                                // The first key seen becomes bestScore, and once it is positive
                                // any larger key replaces it. Example: keys 0.4, 0.9 and 0.6 end
                                // at 0.9.
                                double bestScore = 0;
                                for (double score : possibleHandFinal.keySet()) {
                                    if (bestScore > 0) {
                                        if (bestScore < score) bestScore = score;
                                    }
                                    else bestScore = score;
                                }

                                // With an empty map bestScore stays 0. Unless 0 is itself a key,
                                // no cards are chosen.
                                if (possibleHandFinal.containsKey(bestScore)) finalCardList = possibleHandFinal.get(bestScore);
                            }
                        }
                    }
                }
            }

            // finalCardList is never null at this point, but an empty one leaves cardResponse
            // null.
            if (finalCardList != null && finalCardList.size() > 0) cardResponse = finalCardList;
        }
        else { //Case as a teammate Peasant (play 2 vs 1)
            // This value is the bot's own card count. The teammate and enemy values below hold
            // deck scores from Evaluator.checkDeckScore, and later tests compare this count
            // against the teammate's score.
            int countMyPlayCard = match.getMatchPlayers().get(playerName).getCardList().size();
            int countTeammatePlayCard = 0;
            // nextPlayerType holds the type of the player after this one and stays 0 until set.
            // enemyBidTier starts at 22 and keeps that value if no player has another type.
            int nextPlayerType = 0;
            int enemyBidTier = 22;
            String enemyPlayerName = "";

            // The bot's own type value. Every player with the same value is treated as a teammate,
            // and any other value marks the enemy.
            int myBidTier = match.getMatchPlayersType().get(playerName);
            List<String> allPlayer = new ArrayList<>(match.getMatchPlayers().keySet());
            // One pass over the players. An enemy's deck score goes to enemyBidTier and its name
            // is kept; a teammate's score goes to countTeammatePlayCard. For the bot itself, the
            // next name in the key list, wrapping from last to first, gives nextPlayerType. If
            // several players fall into one group, the last one met wins.
            for (int i=0; i<allPlayer.size(); i++) {
                CardDeck playerCardDeck = match.getMatchPlayers().get(allPlayer.get(i));
                if (match.getMatchPlayersType().get(allPlayer.get(i)) != myBidTier) { //Enemy
                    enemyPlayerName = allPlayer.get(i);
                    enemyBidTier = Evaluator.checkDeckScore(playerCardDeck.getCardList()); //Check quality of player's hand
                }
                else if (!allPlayer.get(i).equals(playerName)) {
                    countTeammatePlayCard = Evaluator.checkDeckScore(playerCardDeck.getCardList());
                }
                else if (allPlayer.get(i).equals(playerName)) {
                    String nextPlayerName = "";
                    if (i+1<allPlayer.size()) nextPlayerName = allPlayer.get(i+1);
                    else nextPlayerName = allPlayer.get(0);

                    nextPlayerType = match.getMatchPlayersType().get(nextPlayerName);
                }
            }

            // The bot's cards are copied before splitting, as in the DiZhu branch, and the copy
            // also serves the fallback search.
            List<Card> remainingHand = new ArrayList<>(match.getMatchPlayers().get(playerName).getCardList());
            List<Card> finalCardList = new ArrayList<>();
            Map<Hand, List<Card>> handCompList1 = Evaluator.getFinalComboHand(remainingHand);
            if (handCompList1 != null) {
                if (!allowPass) { //Lead a new round
                    // As in the DiZhu branch, the lead uses getFinalComboHand2 and withholds bombs
                    // and rockets while more than two combos remain.
                    handCompList1 = Evaluator.getFinalComboHand2(handCompList1, remainingHand.size());
                    Map<Hand, List<Card>> handCompList = new HashMap<>(handCompList1);

                    //Drop bombs and rockets while more than two combos remain
                    if (handCompList1.size() > 2) {
                        for (Hand handNow : handCompList1.keySet()) {
                            if (handNow.getHandType() >= 100) {
                                handCompList.remove(handNow);
                            }
                        }
                    }
                    handCompList1 = handCompList;

                    //Get smallest hand
                    List<Card> playedList = new ArrayList<>();
                    Hand smallestHand = null;
                    // First rule applies when the next player is a teammate, the bot holds more
                    // than 3 cards, the teammate's score is below 3 and the enemy's is above 2. It
                    // then leads its lowest-weight combo of any type. Example: combos of weights
                    // 3, 8 and 14 give the weight-3 one.
                    if (nextPlayerType == myBidTier && countMyPlayCard > 3 && countTeammatePlayCard < 3 && enemyBidTier>2) { //Next player is a teammate
                        for (Hand handNow : handCompList1.keySet()) {
                            if (smallestHand != null) {
                                if (smallestHand.getHandWeight() > handNow.getHandWeight())
                                    smallestHand = handNow;
                            }
                            else smallestHand = handNow;
                        }
                    }
                    else if (enemyBidTier>=2) { //Prefer a hand type held more than once
                        // Second rule, for enemy scores of 2 or more. It counts combos per type,
                        // leaving singles out. TreeMap keeps the types in ascending order, so the
                        // first type held more than once is the lowest such type.
                        Map<Integer, Integer> handTypePair = new TreeMap<>();
                        for (Hand hand : handCompList1.keySet()) {
                            if (hand.getHandType() != 1) {
                                if (!handTypePair.containsKey(hand.getHandType())) {
                                    handTypePair.put(hand.getHandType(), 1);
                                }
                                else {
                                    int number = handTypePair.get(hand.getHandType());
                                    handTypePair.put(hand.getHandType(), number+1);
                                }
                            }
                        }

                        // Example: counts {2:3, 3:1, 11:2} choose type 2, and the loop below then
                        // takes its lowest-weight combo.
                        int handTypeChoosed = 0;
                        boolean isSuccessChoose = false;
                        for (int key : handTypePair.keySet()) {
                            if (handTypePair.get(key) > 1) {
                                handTypeChoosed = key;
                                isSuccessChoose = true;
                                break;
                            }
                        }

                        // Only combos of the chosen type compete, so a lighter combo of another
                        // type is passed over.
                        if (isSuccessChoose) {
                            for (Hand handNow : handCompList1.keySet()) {
                                if (handNow.getHandType() == handTypeChoosed) {
                                    if (smallestHand != null) {
                                        if (smallestHand.getHandWeight() > handNow.getHandWeight()) {
                                            smallestHand = handNow;
                                        }
                                    }
                                    else smallestHand = handNow;
                                }
                            }
                        }

                        // When no type repeats, the bot falls back to the combo with the most
                        // cards, lowest weight on ties, as the DiZhu lead does.
                        if (smallestHand == null) { //Backup plan
                            for (Hand handNow : handCompList1.keySet()) {
                                if (smallestHand != null) {
                                    if (handCompList1.get(handNow).size() > handCompList1.get(smallestHand).size()) smallestHand = handNow;
                                    else if (handCompList1.get(handNow).size() == handCompList1.get(smallestHand).size() && handNow.getHandWeight() < smallestHand.getHandWeight())
                                        smallestHand = handNow;
                                }
                                else smallestHand = handNow;
                            }
                        }
                    }
                    else { //Prefer hands the enemy cannot beat
                        // Third rule, for enemy scores below 2. Each combo is tested against the
                        // enemy's actual cards, and a combo for which getPossibleHand returns null
                        // counts as one the enemy cannot answer. The lowest-weight such combo is
                        // led.
                        CardDeck enemyDeckCheck = match.getMatchPlayers().get(enemyPlayerName);
                        for (Hand handNow : handCompList1.keySet()) {
                            Map<Double, List<Card>> possibleFinalHand = Evaluator.getPossibleHand(enemyDeckCheck.getCardList(), handNow);

                            // A non-null map, even an empty one, counts as answerable here and
                            // removes that combo from this choice.
                            if (possibleFinalHand == null) {
                                if (smallestHand != null) {
                                    if (smallestHand.getHandWeight() > handNow.getHandWeight())
                                        smallestHand = handNow;
                                }
                                else smallestHand = handNow;
                            }
                        }

                        // If the enemy can answer every combo, the most-cards rule decides
                        // instead.
                        if (smallestHand == null) {
                            for (Hand handNow : handCompList1.keySet()) {
                                if (smallestHand != null) {
                                    if (handCompList1.get(handNow).size() > handCompList1.get(smallestHand).size()) smallestHand = handNow;
                                    else if (handCompList1.get(handNow).size() == handCompList1.get(smallestHand).size() && handNow.getHandWeight() < smallestHand.getHandWeight())
                                        smallestHand = handNow;
                                }
                                else smallestHand = handNow;
                            }
                        }
                    }

                    //Start get possible combo
                    if (smallestHand != null) {
                        // The chosen combo's cards are played exactly as stored, without kickers.
                        playedList = handCompList1.get(smallestHand);
                    }

                    if (playedList.size() > 0) finalCardList = playedList;
                }
                else { //Respond to the last played hand
                    // As in the DiZhu branch, the hand to beat comes from the last go progress.
                    Hand winHand = ((GoResponse) match.getMatchLastGoProgress().second).getResponseHand();

                    if (winHand.getHandType() != 110) { //Not rocket
                        // The first element of the last go progress is the name of whoever played
                        // it. The bot contests the DiZhu's hands; against a teammate's hand it
                        // plays only under the narrower rules further down.
                        if (match.getMatchLastGoProgress().first.equals(match.getMatchDiZhu())) { //Last hand played by the Dizhu
                            List<Hand> possibleFinalHand = new ArrayList<>();
                            int countBomb = 0;
                            int countRocket = 0;
                            // Only same-type hands with greater weight become candidates here.
                            // Rockets and bombs are counted but not added to possibleFinalHand, so
                            // this branch does not answer with them.
                            for (Hand hand : handCompList1.keySet()) {
                                if (hand.getHandType() == winHand.getHandType()) {
                                    if (hand.getHandWeight() > winHand.getHandWeight()) possibleFinalHand.add(hand);
                                }
                                else if (hand.getHandType() == 110) {
                                    countRocket += 1;
                                }
                                else if (hand.getHandType() == 100 && winHand.getHandType() < 100) { //Case bombs and winHand not bombs
                                    countBomb += 1;
                                }
                            }

                            //Check the possibleHand can play apart
                            if (possibleFinalHand.size() == 0) {
                                // Straights of type 11 to 16 are drawn out of larger combos as in
                                // the DiZhu branch; pairs and singles get their own extraction
                                // below.
                                if (winHand.getHandType() >= 11 && winHand.getHandType() <= 18) {
                                    // A copy of the map is walked while derived hands are put into
                                    // handCompList1, so the map being iterated never changes.
                                    Map<Hand, List<Card>> temporaryHandCompList1 = new HashMap<>(handCompList1);

                                    switch (winHand.getHandType()) {
                                        // Type 11 is sought in type-23 double straights and
                                        // type-54 hands, using distinct weights as before.
                                        case 11: { //Case straight to be higher
                                            for (Hand hand : temporaryHandCompList1.keySet()) {
                                                //Check can make from straight double Hand though
                                                if (hand.getHandType() == 23) {
                                                    if (hand.getHandWeight()%100 > winHand.getHandWeight()%100) {
                                                        List<Card> listStraight = new ArrayList<>();
                                                        List<Integer> listing = new ArrayList<>();
                                                        for (Card card : temporaryHandCompList1.get(hand)) {
                                                            if (!listing.contains(card.getCardWeight())) {
                                                                listStraight.add(card);
                                                                listing.add(card.getCardWeight());
                                                            }
                                                        }
                                                        Hand tempHand = Evaluator.validateHand(listStraight);

                                                        if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                            handCompList1.put(tempHand, listStraight);
                                                            possibleFinalHand.add(tempHand);
                                                        }
                                                    }
                                                }
                                                else if (hand.getHandType() == 54) {
                                                    if (hand.getHandWeight()%100 > winHand.getHandWeight()%100) {
                                                        List<Card> listStraight = new ArrayList<>();
                                                        List<Integer> listing = new ArrayList<>();
                                                        for (Card card : temporaryHandCompList1.get(hand)) {
                                                            if (!listing.contains(card.getCardWeight())) {
                                                                listStraight.add(card);
                                                                listing.add(card.getCardWeight());
                                                            }
                                                        }
                                                        Hand tempHand = Evaluator.validateHand(listStraight);

                                                        if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                            handCompList1.put(tempHand, listStraight);
                                                            possibleFinalHand.add(tempHand);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        // Type 12 is sought in type-24 double straights and
                                        // type-55 hands.
                                        case 12: { //Case straight to be higher
                                            for (Hand hand : temporaryHandCompList1.keySet()) {
                                                //Check can make from straight double Hand though
                                                if (hand.getHandType() == 24) {
                                                    if (hand.getHandWeight()%100 > winHand.getHandWeight()%100) {
                                                        List<Card> listStraight = new ArrayList<>();
                                                        List<Integer> listing = new ArrayList<>();
                                                        for (Card card : temporaryHandCompList1.get(hand)) {
                                                            if (!listing.contains(card.getCardWeight())) {
                                                                listStraight.add(card);
                                                                listing.add(card.getCardWeight());
                                                            }
                                                        }
                                                        Hand tempHand = Evaluator.validateHand(listStraight);

                                                        if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                            handCompList1.put(tempHand, listStraight);
                                                            possibleFinalHand.add(tempHand);
                                                        }
                                                    }
                                                }
                                                else if (hand.getHandType() == 55) {
                                                    if (hand.getHandWeight()%100 > winHand.getHandWeight()%100) {
                                                        List<Card> listStraight = new ArrayList<>();
                                                        List<Integer> listing = new ArrayList<>();
                                                        for (Card card : temporaryHandCompList1.get(hand)) {
                                                            if (!listing.contains(card.getCardWeight())) {
                                                                listStraight.add(card);
                                                                listing.add(card.getCardWeight());
                                                            }
                                                        }
                                                        Hand tempHand = Evaluator.validateHand(listStraight);

                                                        if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                            handCompList1.put(tempHand, listStraight);
                                                            possibleFinalHand.add(tempHand);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        // Type 13 is sought only in type-25 double straights.
                                        case 13: {
                                            for (Hand hand : temporaryHandCompList1.keySet()) {
                                                if (hand.getHandType() == 25) {
                                                    if (hand.getHandWeight() % 100 > winHand.getHandWeight() % 100) {
                                                        List<Card> listStraight = new ArrayList<>();
                                                        List<Integer> listing = new ArrayList<>();
                                                        for (Card card : temporaryHandCompList1.get(hand)) {
                                                            if (!listing.contains(card.getCardWeight())) {
                                                                listStraight.add(card);
                                                                listing.add(card.getCardWeight());
                                                            }
                                                        }
                                                        Hand tempHand = Evaluator.validateHand(listStraight);

                                                        if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                            handCompList1.put(tempHand, listStraight);
                                                            possibleFinalHand.add(tempHand);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        // Type 14 is sought only in type-26 double straights.
                                        case 14: {
                                            for (Hand hand : temporaryHandCompList1.keySet()) {
                                                if (hand.getHandType() == 26) {
                                                    if (hand.getHandWeight() % 100 > winHand.getHandWeight() % 100) {
                                                        List<Card> listStraight = new ArrayList<>();
                                                        List<Integer> listing = new ArrayList<>();
                                                        for (Card card : temporaryHandCompList1.get(hand)) {
                                                            if (!listing.contains(card.getCardWeight())) {
                                                                listStraight.add(card);
                                                                listing.add(card.getCardWeight());
                                                            }
                                                        }
                                                        Hand tempHand = Evaluator.validateHand(listStraight);

                                                        if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                            handCompList1.put(tempHand, listStraight);
                                                            possibleFinalHand.add(tempHand);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        // Type 15 is sought only in type-27 double straights.
                                        case 15: {
                                            for (Hand hand : temporaryHandCompList1.keySet()) {
                                                if (hand.getHandType() == 27) {
                                                    if (hand.getHandWeight() % 100 > winHand.getHandWeight() % 100) {
                                                        List<Card> listStraight = new ArrayList<>();
                                                        List<Integer> listing = new ArrayList<>();
                                                        for (Card card : temporaryHandCompList1.get(hand)) {
                                                            if (!listing.contains(card.getCardWeight())) {
                                                                listStraight.add(card);
                                                                listing.add(card.getCardWeight());
                                                            }
                                                        }
                                                        Hand tempHand = Evaluator.validateHand(listStraight);

                                                        if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                            handCompList1.put(tempHand, listStraight);
                                                            possibleFinalHand.add(tempHand);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        // Type 16 is sought only in type-28 double straights.
                                        case 16: {
                                            for (Hand hand : temporaryHandCompList1.keySet()) {
                                                if (hand.getHandType() == 28) {
                                                    if (hand.getHandWeight() % 100 > winHand.getHandWeight() % 100) {
                                                        List<Card> listStraight = new ArrayList<>();
                                                        List<Integer> listing = new ArrayList<>();
                                                        for (Card card : temporaryHandCompList1.get(hand)) {
                                                            if (!listing.contains(card.getCardWeight())) {
                                                                listStraight.add(card);
                                                                listing.add(card.getCardWeight());
                                                            }
                                                        }
                                                        Hand tempHand = Evaluator.validateHand(listStraight);

                                                        if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                            handCompList1.put(tempHand, listStraight);
                                                            possibleFinalHand.add(tempHand);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                else if (winHand.getHandType() == 2) { //Len doi
                                    // A pair can be taken from a double straight of type 22 to 28
                                    // by collecting the cards at its highest weight and validating
                                    // them. Example: 5,5,6,6,7,7 gives [7,7], which answers only
                                    // if it outweighs the pair played.
                                    Map<Hand, List<Card>> temporaryHandCompList1 = new HashMap<>(handCompList1);

                                    for (Hand hand : temporaryHandCompList1.keySet()) {
                                        if (hand.getHandType() >= 22 && hand.getHandType() <= 28) {
                                            List<Card> listPair = new ArrayList<>();
                                            int maxWeight = 0;
                                            for (Card card : temporaryHandCompList1.get(hand)) {
                                                if (maxWeight < card.getCardWeight()) maxWeight = card.getCardWeight();
                                            }
                                            for (Card card : temporaryHandCompList1.get(hand)) {
                                                if (maxWeight == card.getCardWeight()) {
                                                    listPair.add(card);
                                                }
                                            }

                                            Hand tempHand = Evaluator.validateHand(listPair);
                                            if (tempHand != null && tempHand.getHandType() == winHand.getHandType() && tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                handCompList1.put(tempHand, listPair);
                                                possibleFinalHand.add(tempHand);
                                            }
                                        }
                                    }
                                }
                                else if (winHand.getHandType() == 1) { //Len le
                                    // A single can be split off a pair by taking the first card of
                                    // each type-2 hand and keeping it if it outweighs the hand to
                                    // beat. Only pairs are used as sources, not trios or
                                    // straights.
                                    Map<Hand, List<Card>> temporaryHandCompList1 = new HashMap<>(handCompList1);

                                    for (Hand hand : temporaryHandCompList1.keySet()) {
                                        List<Card> listSingle = new ArrayList<>();
                                        if (hand.getHandType() == 2) {
                                            for (Card card : temporaryHandCompList1.get(hand)) {
                                                listSingle.add(card);
                                                break;
                                            }

                                            // The one-card list is validated as a single, and only
                                            // its weight is compared.
                                            Hand tempHand = Evaluator.validateHand(listSingle);
                                            if (tempHand.getHandWeight() > winHand.getHandWeight()) {
                                                handCompList1.put(tempHand, listSingle);
                                                possibleFinalHand.add(tempHand);
                                            }
                                        }
                                    }
                                }
                            }

                            //Start get possible combo
                            if (enemyBidTier >= 2) { //Normal cases
                                // For an enemy score of 2 or more, the lowest-weight candidate is
                                // played.
                                Hand smallestHand = null;
                                for (Hand hand : possibleFinalHand) {
                                    if (smallestHand != null) {
                                        if (smallestHand.getHandWeight() > hand.getHandWeight())
                                            smallestHand = hand;
                                    }
                                    else smallestHand = hand;
                                }

                                if (smallestHand != null) {
                                    finalCardList = handCompList1.get(smallestHand);
                                }
                            }
                            else { //Enemy hand score is low
                                //Check play biggest hand
                                Hand biggestHand = null;
                                // For an enemy score below 2, the highest-weight candidate is
                                // played instead.
                                for (Hand hand : possibleFinalHand) {
                                    if (biggestHand != null) {
                                        if (biggestHand.getHandWeight() < hand.getHandWeight())
                                            biggestHand = hand;
                                    }
                                    else biggestHand = hand;
                                }

                                if (biggestHand != null) finalCardList = handCompList1.get(biggestHand);

                                // Reached when no candidate was chosen. Evaluator's
                                // highest-scoring answer from the remaining cards is used instead.
                                if (finalCardList.size() <= 0) {
                                    //Find any remaining possible hand that can win
                                    Map<Double, List<Card>> possibleHandFinal = Evaluator.getPossibleHand(remainingHand, winHand);
                                    if (possibleHandFinal == null) possibleHandFinal = new HashMap<>();
                                    // bestScore follows the same rule as in the DiZhu branch: the
                                    // first key, then any larger key once it is positive.
                                    double bestScore = 0;
                                    for (double score : possibleHandFinal.keySet()) {
                                        if (bestScore > 0) {
                                            if (bestScore < score) bestScore = score;
                                        }
                                        else bestScore = score;
                                    }

                                    if (possibleHandFinal.containsKey(bestScore)) finalCardList = possibleHandFinal.get(bestScore);
                                }
                            }
                        }
                        else { //Last hand played by the teammate
                            // The teammate played last. If the bot holds fewer cards than the
                            // teammate's score and fewer than 5, it overtakes with the lowest
                            // same-type hand that outweighs. Example: 3 cards against a teammate
                            // score of 6 qualifies, but 6 cards does not.
                            if (countMyPlayCard < countTeammatePlayCard && countMyPlayCard < 5) {
                                //Play smallest hand
                                Hand smallestHand = null;
                                for (Hand hand : handCompList1.keySet()) {
                                    if (hand.getHandType()==winHand.getHandType() && hand.getHandWeight() > winHand.getHandWeight()) {
                                        if (smallestHand != null) {
                                            if (smallestHand.getHandWeight() > hand.getHandWeight()) smallestHand=hand;
                                        }
                                        else smallestHand=hand;
                                    }
                                }

                                if (smallestHand != null) {
                                    finalCardList = handCompList1.get(smallestHand);
                                }
                            }
                            else if (countTeammatePlayCard > 5 && winHand.getHandType() <= 1) {//Case Teammate hand score is high
                                Hand smallestHand = null;
                                for (Hand hand : handCompList1.keySet()) {
                                    if (hand.getHandType()==winHand.getHandType() && hand.getHandWeight() > winHand.getHandWeight() && hand.getHandWeight()%100 < 11) {
                                        if (smallestHand != null) {
                                            if (smallestHand.getHandWeight() > hand.getHandWeight()) smallestHand=hand;
                                        }
                                        else smallestHand=hand;
                                    }
                                }

                                if (smallestHand != null) {
                                    finalCardList = handCompList1.get(smallestHand);
                                }
                            }
                        }
                    }
                }
            }

            // An empty finalCardList leaves cardResponse null, exactly as in the DiZhu branch.
            if (finalCardList != null && finalCardList.size() > 0) cardResponse = finalCardList;
        }
        // The returned list can be the same object held in the Evaluator map; on the DiZhu lead
        // path it may already have been extended with kickers.
        return cardResponse;
    }
}
