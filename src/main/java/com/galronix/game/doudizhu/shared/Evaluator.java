/*
 * Builds a lookup table that names card combinations by the product of their card weights, each
 * weight a distinct prime, and uses it to split a set of cards into combinations.
 * getHandCombination loads the table from JSON or, when it is empty, fills it through the builder
 * methods and four wild-card passes keyed on weight 53, re-keys it and saves it to comboFile.txt.
 * The table lives in the static mInstance, which validateHand reads, so it must be built or loaded
 * before any lookup, including the ones the other methods make. Both getPossibleHand overloads
 * enumerate subsets of a card list and keep those validateHand recognises, either grouped by size
 * or filtered to beat a previous hand. getFinalComboHand peels combinations off a hand stage by
 * stage on top of the first overload, getFinalComboHand2 attaches kickers to the strongest plane
 * and lone triple, and checkDeckScore counts what results.
 */
package com.galronix.game.doudizhu.shared;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.galronix.common.io.Encoder;
import com.galronix.common.math.Combination;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Evaluator {
    @JsonIgnore
    public static Evaluator mInstance = null;
    public int mVersion = 3;
    /**
     * The lookup table. Each key is String.valueOf of the product of a hand's card weights
     * multiplied in ascending order, as comboKey forms it, and each value is the Hand with its
     * type and weight. One Hand object may sit under several keys, because each wild-card variant
     * keeps the Hand of the hand it came from. Empty until getHandCombination builds it or a
     * decoded instance brings one.
     */
    public Map<String, Hand> mData = new HashMap<>();

    /**
     * Package-private. Assigning mInstance here makes a new instance the active table at once,
     * even while its mData is still empty.
     */
    Evaluator() {
        mInstance = this;
    }

    /**
     * Returns the active table, first decoding fileStr into a new instance when it is not null. A
     * decode failure is printed and leaves mInstance unchanged; a still-null mInstance becomes a
     * new empty instance. The build runs only when mData is empty, so a table decoded from fileStr
     * is used as it stands, and a second call with null returns the same map without any work. The
     * returned map is the live mData, not a copy, so changes to it change every later lookup.
     */
    public static Map<String, Hand> getHandCombination(String fileStr) {
        if (fileStr != null) {
            try {
                // A decoded instance replaces the current one even when its mData is empty; the
                // build below then fills the decoded instance.
                mInstance = Encoder.jsonDecode(fileStr, Evaluator.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached with null when no instance existed yet and fileStr was null or failed to decode.
        if (mInstance == null) {
            mInstance = new Evaluator();
        }
        // The build works in two maps over the same keys: comboList holds each product key's Hand,
        // and comboListNum holds the list of weights behind that key. The wild-card passes read
        // the weight lists to make their variants, and the re-keying below needs them to form the
        // sorted key; only comboList's hands reach mData.
        if (mInstance.mData.size() == 0) {
            HashMap<String, Hand> comboList = new HashMap<String, Hand>();
            HashMap<String, List<Integer>> comboListNum = new HashMap<String, List<Integer>>();

            // Every builder writes with put, so a later builder replaces an earlier entry under
            // the same key. While a product is exact, a shared key means the same multiset of
            // weights, because each weight is a distinct prime. The builders only read their own
            // weight lists, so apart from such shared keys their order does not change the table.
            singleCard(comboList, comboListNum);
            DoubleCard(comboList, comboListNum);
            ThreeCard(comboList, comboListNum);
            ThreePlusOne(comboList, comboListNum);
            ThreePlusTwo(comboList, comboListNum);
            FourPlusTwo(comboList, comboListNum);
            FourPlusTwoPair(comboList, comboListNum);
            // Straights of 5 to 12 cards; straight sets the type to totalCard + 6, so these calls
            // give types 11 to 18, and the longest uses the whole twelve-weight list.
            straight(comboList, 5, comboListNum);
            straight(comboList, 6, comboListNum);
            straight(comboList, 7, comboListNum);
            straight(comboList, 8, comboListNum);
            straight(comboList, 9, comboListNum);
            straight(comboList, 10, comboListNum);
            straight(comboList, 11, comboListNum);
            straight(comboList, 12, comboListNum);

            // Double straights of 3 to 10 pairs, types 21 to 28 (type = pairs + 18); ten pairs fit
            // three ways into the twelve weights, starting at index 0, 1 or 2.
            DoubleStraight(comboList, 3, comboListNum);
            DoubleStraight(comboList, 4, comboListNum);
            DoubleStraight(comboList, 5, comboListNum);
            DoubleStraight(comboList, 6, comboListNum);
            DoubleStraight(comboList, 7, comboListNum);
            DoubleStraight(comboList, 8, comboListNum);
            DoubleStraight(comboList, 9, comboListNum);
            DoubleStraight(comboList, 10, comboListNum);

            // Planes of 2 to 6 consecutive triples, types 51 to 55. PlanePlusOne and PlanePlusTwo
            // below reuse the same runs with one single or one pair per triple added, giving types
            // 56 to 60 and 62 to 66.
            Plane(comboList, 2, comboListNum);
            Plane(comboList, 3, comboListNum);
            Plane(comboList, 4, comboListNum);
            Plane(comboList, 5, comboListNum);
            Plane(comboList, 6, comboListNum);

            PlanePlusOne(comboList, 2, comboListNum);
            PlanePlusOne(comboList, 3, comboListNum);
            PlanePlusOne(comboList, 4, comboListNum);
            PlanePlusOne(comboList, 5, comboListNum);
            PlanePlusOne(comboList, 6, comboListNum);

            PlanePlusTwo(comboList, 2, comboListNum);
            PlanePlusTwo(comboList, 3, comboListNum);
            PlanePlusTwo(comboList, 4, comboListNum);
            PlanePlusTwo(comboList, 5, comboListNum);
            PlanePlusTwo(comboList, 6, comboListNum);

            // BigPlane takes runs of 2 to 5 fours, types 71 to 74; its single and pair variants
            // stop at runs of 4, types 82 to 84 and 92 to 94.
            BigPlane(comboList, 2, comboListNum);
            BigPlane(comboList, 3, comboListNum);
            BigPlane(comboList, 4, comboListNum);
            BigPlane(comboList, 5, comboListNum);

            BigPlanePlusOne(comboList, 2, comboListNum);
            BigPlanePlusOne(comboList, 3, comboListNum);
            BigPlanePlusOne(comboList, 4, comboListNum);

            BigPlanePlusTwo(comboList, 2, comboListNum);
            BigPlanePlusTwo(comboList, 3, comboListNum);
            BigPlanePlusTwo(comboList, 4, comboListNum);

            // Bomb builds four of a weight as type 100, Bomb5 to Bomb8 build five to eight of one
            // weight as types 101 to 104, and Rocket the single hand of weights 43 and 47 as type
            // 110. Types of 100 and above are the ones checkDeckScore subtracts.
            Bomb(comboList, comboListNum);
            Bomb5(comboList, comboListNum);
            Bomb6(comboList, comboListNum);
            Bomb7(comboList, comboListNum);
            Bomb8(comboList, comboListNum);
            Rocket(comboList, comboListNum);

            // The wild passes must follow every builder and keep this order. Each reads the
            // entries already in the maps: WildCardReplace1 makes hands holding one weight 53 from
            // hands holding none, and each later pass adds one more 53 to the previous pass's
            // output, up to four. A builder run after them would get no wild variants.
            WildCardReplace1(comboList, comboListNum);
            WildCardReplace2(comboList, comboListNum);
            WildCardReplace3(comboList, comboListNum);
            WildCardReplace4(comboList, comboListNum);

            // Only comboList is kept; comboListNum is used only during the build. Each hand is
            // stored under the product of its weights in ascending order, as validateHand takes
            // it: the builders multiply in their own order, which rounds a long hand's product
            // otherwise. Where two hands meet on one key, the higher weight stays, as in the wild
            // passes.
            for (String comboValue : comboList.keySet()) {
                // comboKey sorts its argument in place; the copy leaves the lists in comboListNum
                // in the order the builders wrote them.
                String key = comboKey(new ArrayList<>(comboListNum.get(comboValue)));
                Hand hand = mInstance.mData.get(key);
                if (hand == null || hand.getHandWeight() < comboList.get(comboValue).getHandWeight()) {
                    mInstance.mData.put(key, comboList.get(comboValue));
                }
            }

            // The file is written only after a build, so loading a saved table never rewrites it.
            createText();
        }
        return mInstance.mData;
    }

    /**
     * Serialises mInstance through Encoder.jsonEncode and writes the text UTF-8 encoded to
     * comboFile.txt in the process's working directory, replacing any earlier file. File errors do
     * not reach the caller: an IOException while opening or writing is ignored, and if opening
     * failed the writer is still null, so the exception thrown by close in the finally block is
     * caught as well.
     */
    public static void createText() {
        String json = Encoder.jsonEncode(mInstance);
        Writer writer = null;

        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("comboFile.txt"), "utf-8"));
            writer.write(json);
        } catch (IOException ex) {
        } finally {
            try {
                writer.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Scores a hand by the combinations it splits into: getFinalComboHand breaks the cards up,
     * getFinalComboHand2 attaches kickers, and each remaining combination counts +1 except those
     * of type 100 or above, the bombs and the rocket, which count -1. Example: a rocket, one bomb,
     * two pairs and three singles give -1 - 1 + 2 + 3 = 3, so lower scores mean fewer combinations
     * or more bombs. The cards must be ones validateHand can read, so the table must be loaded
     * first.
     */
    public static int checkDeckScore(List<Card> cardList) {
        int handCount = 0;

        // getFinalComboHand works on a copy, so cardList.size() below is the full count, weight-53
        // cards included, which getFinalComboHand2's whole-deck tests compare against.
        Map<Hand, List<Card>> possibleHand = getFinalComboHand(cardList);
        Map<Hand, List<Card>> possibleHandFinal = getFinalComboHand2(possibleHand, cardList.size());
        // singleLowAmount counts singles with hand weight 1 to 11, the eleven lowest of the
        // fifteen; pairLowAmount counts pairs 10001 to 10009, whose weight modulo 100 is below 10;
        // gotAirplane records whether any plane of types 51 to 55 is present.
        int singleLowAmount = 0;
        int pairLowAmount = 0;
        boolean gotAirplane = false;
        for (Hand hand : possibleHandFinal.keySet()) {
            if (hand.getHandType() == 1 && hand.getHandWeight() < 12) {
                singleLowAmount++;
            } else if (hand.getHandType() == 2 && hand.getHandWeight() % 100 < 10) {
                pairLowAmount++;
            } else if (hand.getHandType() >= 51 && hand.getHandType() <= 55) {
                gotAirplane = true;
            }
        }

        Map<Hand, List<Card>> possibleHandFinalClone = new HashMap<>();
        while (gotAirplane) {
            Hand lowestAirplane = null;
            for (Hand hand : possibleHandFinalClone.keySet()) {
                if (hand.getHandType() >= 51 && hand.getHandType() <= 55) {
                    if (lowestAirplane != null) {
                        if (lowestAirplane.getHandType() > hand.getHandType() || (lowestAirplane.getHandWeight() > hand.getHandWeight())) {
                            lowestAirplane = hand;
                        }
                    } else {
                        lowestAirplane = hand;
                    }
                }
            }

            if (lowestAirplane != null) {
                // needAmount is the number of triples in lowestAirplane: Plane sets type = triples
                // + 49, so types 51 to 55 hold 2 to 6 triples, and a plane with kickers needs one
                // single or one pair per triple.
                int needAmount = 0;
                switch (lowestAirplane.getHandType()) {
                    case 51:
                        needAmount = 2;
                        break;
                    case 52:
                        needAmount = 3;
                        break;
                    case 53:
                        needAmount = 4;
                        break;
                    case 54:
                        needAmount = 5;
                        break;
                    case 55:
                        needAmount = 6;
                        break;
                }
                if (singleLowAmount >= needAmount) {
                    List<Card> airplaneCards = possibleHandFinal.get(lowestAirplane);
                    boolean enoughSingle = false;
                    int singleAmount = 0;
                    while (!enoughSingle) {
                        Hand lowestSingle = null;
                        for (Hand hand : possibleHandFinal.keySet()) {
                            if (hand.getHandType() == 1 && hand.getHandWeight() < 12) {
                                if (lowestSingle != null) {
                                    if (lowestSingle.getHandWeight() < hand.getHandWeight()) {
                                        lowestSingle = hand;
                                    }
                                } else {
                                    lowestSingle = hand;
                                }
                            }
                        }
                        airplaneCards.addAll(possibleHandFinal.get(lowestSingle));
                        singleAmount++;
                        if (singleAmount == needAmount) {
                            enoughSingle = true;
                        }
                    }
                    Hand airplaneSWHand = Evaluator.validateHand(airplaneCards);
                    // Types 56 to 60 are the planes with one single per triple that PlanePlusOne
                    // builds; the pair branch below looks for PlanePlusTwo's types 62 to 66.
                    if (airplaneSWHand != null && airplaneSWHand.getHandType() >= 56 && airplaneSWHand.getHandType() <= 60) {
                        possibleHandFinal.remove(lowestAirplane);
                        possibleHandFinalClone.remove(lowestAirplane);
                        possibleHandFinal.put(airplaneSWHand, airplaneCards);
                    }
                } else if (pairLowAmount >= needAmount) {
                    List<Card> airplaneCards = possibleHandFinal.get(lowestAirplane);
                    boolean enoughPair = false;
                    int pairAmount = 0;
                    while (!enoughPair) {
                        Hand lowestPair = null;
                        for (Hand hand : possibleHandFinal.keySet()) {
                            if (hand.getHandType() == 2 && hand.getHandWeight() < 10) {
                                if (lowestPair != null) {
                                    if (lowestPair.getHandWeight() < hand.getHandWeight()) {
                                        lowestPair = hand;
                                    }
                                } else {
                                    lowestPair = hand;
                                }
                            }
                        }
                        airplaneCards.addAll(possibleHandFinal.get(lowestPair));
                        pairAmount++;
                        if (pairAmount == needAmount) {
                            enoughPair = true;
                        }
                    }
                    Hand airplaneBWHand = Evaluator.validateHand(airplaneCards);
                    if (airplaneCards != null && airplaneBWHand.getHandType() >= 62 && airplaneBWHand.getHandType() <= 66) {
                        possibleHandFinal.remove(lowestAirplane);
                        possibleHandFinalClone.remove(lowestAirplane);
                        possibleHandFinal.put(airplaneBWHand, airplaneCards);
                    }
                } else {
                    possibleHandFinalClone.remove(lowestAirplane);
                }
                gotAirplane = true;

            } else {
                gotAirplane = false;
            }
        }

        // The count runs over the map after kickers were attached, so a plane that took its
        // singles is one entry and its singles no longer count on their own.
        for (Hand hand : possibleHandFinal.keySet()) {
            if (hand.getHandType() >= 100) {
                handCount--;
            } else {
                handCount++;
            }
        }

        return handCount;
    }

    /**
     * Returns the card list under the smallest key; keys of 100000 or more are never chosen. Every
     * hand weight the builders set lies below that limit, the largest being 91409 from
     * BigPlanePlusTwo. With an empty map lowestWeight stays 100000 and the result is the lookup
     * under that key, normally null.
     */
    public static List<Card> getLowestHand(Map<Integer, List<Card>> possibleHand) {

        List<Card> lowestHand = new ArrayList<Card>();
        int lowestWeight = 100000;

        for (int i : possibleHand.keySet()) {
            if (i < lowestWeight) {
                lowestWeight = i;
            }
        }

        lowestHand = possibleHand.get(lowestWeight);

        return lowestHand;
    }

    /**
     * Returns the list under the largest key from 1 to 19, or null when there is none, since
     * strongestWeight then stays 0. With keys set as hand weights this picks the highest single:
     * singles weigh 1 to 15 and the next range, pairs, starts at 10001.
     */
    public static List<Card> getStrongestSingleCard(Map<Integer, List<Card>> possibleHand) {

        List<Card> strongestHand = null;
        int strongestWeight = 0;

        for (int weight : possibleHand.keySet()) {
            if (weight < 20 && weight > strongestWeight) {
                strongestWeight = weight;
            }
        }

        if (strongestWeight > 0) {
            strongestHand = possibleHand.get(strongestWeight);
        }

        return strongestHand;
    }

    /**
     * Returns the list under the largest key from 1 to 10019, or null when there is none. With
     * hand-weight keys the limit sits above the highest pair, 10013, and below the lowest
     * straight, 10501, so the result is the highest pair, or the highest single when the map holds
     * no pair.
     */
    public static List<Card> getStrongestPair(Map<Integer, List<Card>> possibleHand) {

        List<Card> strongestHand = null;
        int strongestWeight = 0;

        for (int weight : possibleHand.keySet()) {
            if (weight < 10020 && weight > strongestWeight) {
                strongestWeight = weight;
            }
        }

        if (strongestWeight > 0) {
            strongestHand = possibleHand.get(strongestWeight);
        }

        return strongestHand;
    }

    /**
     * Returns the list under the largest positive key. An empty map, or one without a positive
     * key, leaves strongestWeight at 0, and the result is the lookup under 0, normally null.
     */
    public static List<Card> getStrongestHand(Map<Integer, List<Card>> possibleHand) {

        List<Card> strongestHand = new ArrayList<Card>();
        int strongestWeight = 0;

        for (int i : possibleHand.keySet()) {
            if (i > strongestWeight) {
                strongestWeight = i;
            }
        }

        strongestHand = possibleHand.get(strongestWeight);

        return strongestHand;
    }

    /**
     * Splits cards into combinations greedily, in stages: rockets and bombs, runs of triples as
     * planes, a weight-53 card joined to the highest free triple as a bomb, double straights
     * longest first, straights longest first, the triples left, runs of three or more pairs, then
     * pairs and singles. Each stage removes its cards from a working copy and the next
     * re-enumerates what is left, so earlier stages win any card they want. The input list is not
     * changed, and the LinkedHashMap returns the combinations in the order the stages found them.
     */
    public static Map<Hand, List<Card>> getFinalComboHand(List<Card> cards) {
        List<Card> cardList = new ArrayList<Card>(cards);
        List<Card> wildCardList = new ArrayList<Card>();
        for (Card card : cardList) {
            // Weight 53 is the weight the wild-card passes insert; these cards sit out the first
            // stages, so rockets, bombs and planes form from the other cards alone.
            if (card.getCardWeight() == 53) {
                wildCardList.add(card);
            }
        }
        cardList.removeAll(wildCardList);
        Map<Hand, List<Card>> finalComboList = new LinkedHashMap<>();

        // With player false every listed size has a map, possibly empty, so get(1), get(2), get(3)
        // and get(4) in this method never return null.
        Map<Integer, HashMap<Hand, List<Card>>> possibleHands = getPossibleHand(cardList, false); //This will give all sets of combo

        //See if got rocket and/or bomb
        for (Hand hand : possibleHands.get(2).keySet()) {
            // Rockets and bombs are read from one snapshot and removed from cardList without
            // re-enumerating between them. They cannot compete for a card: weights 43 and 47
            // appear in no table entry except their singles and the rocket.
            if (hand.getHandType() == 110) {
                finalComboList.put(hand, possibleHands.get(2).get(hand));
                cardList.removeAll(possibleHands.get(2).get(hand));
            }
        }

        // With the weight-53 cards out, a type-100 hand here is four cards of one real weight.
        for (Hand hand : possibleHands.get(4).keySet()) {
            if (hand.getHandType() == 100) {
                finalComboList.put(hand, possibleHands.get(4).get(hand));
                cardList.removeAll(possibleHands.get(4).get(hand));
            }
        }

        //See if got airplane
        possibleHands = getPossibleHand(cardList, false);

        // Free triples keyed by hand weight, 30001 + index in the builders' list, so triples of
        // neighbouring weights differ by exactly 1 and the TreeMap hands them to the run search in
        // ascending order.
        Map<Double, List<Card>> threeHands = new TreeMap<Double, List<Card>>();
        for (Hand hand : possibleHands.get(3).keySet()) {
            threeHands.put(hand.getHandWeight(), possibleHands.get(3).get(hand));
        }

        // threeConnectedAmount maps the first weight of each run of consecutive triples to the
        // number of triples after it. Example: triples 30003, 30004 and 30005 store 30003 -> 2,
        // since the first two each have a successor and 30005 closes the run. The largest key
        // never has a successor, so every run is closed before the loop ends; a triple with no
        // neighbour stores nothing.
        Map<Double, Integer> threeConnectedAmount = new TreeMap<Double, Integer>();
        int connectAmount = 0;
        double startWeight = 0;
        for (double weight : threeHands.keySet()) {
            if (threeHands.containsKey(weight + 1)) {
                if (connectAmount == 0) {
                    startWeight = weight;
                }
                connectAmount++;
            } else {
                if (connectAmount > 0) {
                    threeConnectedAmount.put(startWeight, connectAmount);
                    connectAmount = 0;
                }
            }
        }

        // Each run is joined into one card list, and the list is kept only if validateHand knows
        // it, as a plane of type 51 to 55 for 2 to 6 triples. A run the table lacks, such as one
        // longer than six triples or one including triple 30013, whose weight 41 is not in Plane's
        // list, stays in cardList for later stages.
        for (double w : threeConnectedAmount.keySet()) {
            if (threeConnectedAmount.get(w) > 0) {
                List<Card> airplaneCards = new ArrayList<Card>(threeHands.get(w));

                // The loop adds the connectAmount triples after the run's first one, so a run
                // stored as 30003 -> 2 yields nine cards.
                for (int i = 1; i <= threeConnectedAmount.get(w); i++) {
                    airplaneCards.addAll(threeHands.get(w + i));
                }
                Hand airplaneHand = Evaluator.validateHand(airplaneCards);
                if (airplaneHand != null) {
                    finalComboList.put(airplaneHand, airplaneCards);
                    cardList.removeAll(airplaneCards);
                }
            }
        }

        //see if got careless 3 position where 3 can be split to form bomb when wild card matched, put into list first
        possibleHands = getPossibleHand(cardList, false);

        // Triples left after the planes. Their cards stay in cardList; this map is what the
        // weight-53 stage below draws from.
        Map<Double, List<Card>> threeHands2 = new TreeMap<Double, List<Card>>();
        for (Hand hand : possibleHands.get(3).keySet()) {
            threeHands2.put(hand.getHandWeight(), possibleHands.get(3).get(hand));
        }

        //Put the wild cards back and check for rocket again
        cardList.addAll(wildCardList);
        // With the weight-53 cards back, the two-card hands are enumerated again and any rocket
        // among them is taken.
        possibleHands = getPossibleHand(cardList, false);
        for (Hand hand : possibleHands.get(2).keySet()) {
            if (hand.getHandType() == 110) {
                finalComboList.put(hand, possibleHands.get(2).get(hand));
                cardList.removeAll(possibleHands.get(2).get(hand));
            }
        }

        // Only weight-53 cards still in cardList are counted and listed, so one taken by the
        // rocket check is not used again.
        int wildCardAmount = 0;
        List<Card> wildCardList2 = new ArrayList<Card>();
        for (Card card : cardList) {
            if (card.getCardWeight() == 53) {
                wildCardAmount++;
                wildCardList2.add(card);
            }
        }

        Map<Double, List<Card>> threePairsClone = new HashMap<>();
        boolean gotWildAndThree = false;
        if (wildCardAmount > 0) {
            gotWildAndThree = true;
        }
        // Each pass pairs the highest free triple with the first free weight-53 card: the card is
        // appended to the triple's own list, and the four-card hands of that list are searched for
        // a bomb. A triple with 53 reads as a bomb because WildCardReplace1 gives that key to the
        // Bomb it came from, whose weight, 80001 and up, beats any three-plus-one of the same
        // cards. On success the four cards leave cardList, and the triple and the weight-53 card
        // leave their lists.
        while (gotWildAndThree) {
            gotWildAndThree = false;
            double higherWeight = 0;
            if (wildCardAmount > 0) {
                for (double weight : threeHands2.keySet()) {
                    gotWildAndThree = true;
                    if (weight > higherWeight) {
                        higherWeight = weight;
                    }
                }
                // Triple weights start at 30001, so higherWeight stays 0 only when threeHands2 is
                // empty; gotWildAndThree is then still false and the loop ends.
                if (higherWeight > 0) {
                    //Means let 3 + wild card
                    Card wildCard = wildCardList2.get(0);
                    List<Card> threeCards = threeHands2.get(higherWeight); //Get highest 3
                    threeCards.add(wildCard);
                    Map<Integer, HashMap<Hand, List<Card>>> possibleBomb = getPossibleHand(threeCards, false);
                    if (possibleBomb != null) {
                        for (Hand bombHand : possibleBomb.get(4).keySet()) {
                            if (bombHand.getHandType() >= 100) {
                                finalComboList.put(bombHand, possibleBomb.get(4).get(bombHand));
                                cardList.removeAll(possibleBomb.get(4).get(bombHand));
                                threeHands2.remove(higherWeight);
                                wildCardList2.remove(0);
                                wildCardAmount--;
                                break;
                            }
                        }
                    }
                }
            }
        }

        Map<Double, Integer> threePairsDS = new TreeMap<Double, Integer>();

        Map<Double, List<Card>> doubleStraightHand = new TreeMap<Double, List<Card>>();
        // Size buckets are walked in ascending order, so the last bucket holding a double straight
        // (types 21 to 28) sets highestCardNum: the longest double straight goes first, the
        // highest-weighted among equal lengths. The weight-53 cards still in cardList take part,
        // so double straights that use 53 in place of a pair card are found as well.
        Map<Integer, HashMap<Hand, List<Card>>> possibleHands4 = new TreeMap<Integer, HashMap<Hand, List<Card>>>(getPossibleHand(cardList, false));
        int highestCardNum = 0;
        boolean gotDS = true;
        while (gotDS) {
            gotDS = false;
            for (int cardNum : possibleHands4.keySet()) {
                if (possibleHands4.get(cardNum).size() > 0) {
                    for (Hand hand : possibleHands4.get(cardNum).keySet()) {
                        if (hand.getHandType() >= 21 && hand.getHandType() <= 28) {
                            highestCardNum = cardNum;
                        }
                    }
                }
            }

            // highestCardNum keeps its value across passes. Once no double straight is left, that
            // bucket holds none, strongestDSHand stays null and gotDS stays false, which ends the
            // loop.
            if (highestCardNum > 0 && possibleHands4.get(highestCardNum).size() > 0) {
                Hand strongestDSHand = null;
                for (Hand hand : possibleHands4.get(highestCardNum).keySet()) {
                    if (hand.getHandType() >= 21 && hand.getHandType() <= 28) {
                        if (strongestDSHand != null) {
                            if (strongestDSHand.getHandWeight() < hand.getHandWeight()) {
                                strongestDSHand = hand;
                            }
                        } else {
                            strongestDSHand = hand;
                        }
                    }
                }

                // After each pick the buckets are rebuilt from the smaller cardList, so the next
                // pass cannot choose a subset that shares cards with the one just taken.
                if (strongestDSHand != null) {
                    gotDS = true;
                    finalComboList.put(strongestDSHand, possibleHands4.get(highestCardNum).get(strongestDSHand));
                    cardList.removeAll(possibleHands4.get(highestCardNum).get(strongestDSHand));
                    possibleHands4 = new TreeMap<Integer, HashMap<Hand, List<Card>>>(getPossibleHand(cardList, false));
                }
            }
        }

        // The same procedure for straights, types 11 to 18 of 5 to 12 cards, over the cards the
        // double straights left.
        Map<Integer, HashMap<Hand, List<Card>>> possibleHands41 = new TreeMap<Integer, HashMap<Hand, List<Card>>>(getPossibleHand(cardList, false));
        int highestCardNum2 = 0;
        boolean gotS = true;
        while (gotS) {
            gotS = false;
            for (int cardNum : possibleHands41.keySet()) {
                if (possibleHands41.get(cardNum).size() > 0) {
                    for (Hand hand : possibleHands41.get(cardNum).keySet()) {
                        if (hand.getHandType() >= 11 && hand.getHandType() <= 18) {
                            highestCardNum2 = cardNum;
                        }
                    }
                }
            }

            if (highestCardNum2 > 0 && possibleHands41.get(highestCardNum2).size() > 0) {
                Hand strongestSHand = null;
                for (Hand hand : possibleHands41.get(highestCardNum2).keySet()) {
                    if (hand.getHandType() >= 11 && hand.getHandType() <= 18) {
                        if (strongestSHand != null) {
                            if (strongestSHand.getHandWeight() < hand.getHandWeight()) {
                                strongestSHand = hand;
                            }
                        } else {
                            strongestSHand = hand;
                        }
                    }
                }

                if (strongestSHand != null) {
                    gotS = true;
                    finalComboList.put(strongestSHand, possibleHands41.get(highestCardNum2).get(strongestSHand));
                    cardList.removeAll(possibleHands41.get(highestCardNum2).get(strongestSHand));
                    possibleHands41 = new TreeMap<Integer, HashMap<Hand, List<Card>>>(getPossibleHand(cardList, false));
                }
            }
        }

        // Any triple still in cardList becomes a combination of its own here, before the pair
        // stages, so its cards are not split into a pair and a single.
        Map<Integer, HashMap<Hand, List<Card>>> possibleHands5 = new TreeMap<Integer, HashMap<Hand, List<Card>>>(getPossibleHand(cardList, false));
        for (Hand hand : possibleHands5.get(3).keySet()) {
            if (hand.getHandType() == 3) {
                threeHands2.put(hand.getHandWeight(), possibleHands5.get(3).get(hand));
                finalComboList.put(hand, possibleHands5.get(3).get(hand));
                cardList.removeAll(possibleHands5.get(3).get(hand));
            }
        }

        //Final things that need to do - put back doubleStraight list
        for (double containKey : doubleStraightHand.keySet()) {
            cardList.addAll(doubleStraightHand.get(containKey));
        }

        //See if got pair and format into more than 3 pairs
        Map<Integer, HashMap<Hand, List<Card>>> possibleHands6 = new TreeMap<Integer, HashMap<Hand, List<Card>>>(getPossibleHand(cardList, false));
        // Free pairs keyed by hand weight, 10001 + index, so neighbouring pairs differ by exactly
        // 1 as the triples did; the type check keeps the rocket out.
        Map<Double, List<Card>> twoHands = new TreeMap<Double, List<Card>>();
        for (Hand hand : possibleHands6.get(2).keySet()) {
            if (hand.getHandType() == 2) {
                twoHands.put(hand.getHandWeight(), possibleHands6.get(2).get(hand));
            }
        }

        // The run search is the one used for triples, applied to pairs: each run's first weight
        // maps to the number of pairs after it.
        Map<Double, Integer> twoConnectedAmount = new TreeMap<Double, Integer>();
        int connectAmount2 = 0;
        double startWeight2 = 0;
        for (double weight : twoHands.keySet()) {
            if (twoHands.containsKey(weight + 1)) {
                if (connectAmount2 == 0) {
                    startWeight2 = weight;
                }
                connectAmount2++;
            } else {
                if (connectAmount2 > 0) {
                    twoConnectedAmount.put(startWeight2, connectAmount2);
                    connectAmount2 = 0;
                }
            }
        }

        for (double w : twoConnectedAmount.keySet()) {
            // Only runs with more than one successor, three pairs or more, are joined. Example:
            // pairs 10004, 10005 and 10006 give 10004 -> 2 and six cards of weights 7, 11 and 13,
            // which validateHand reads as a double straight of type 21, weight 20304.
            if (twoConnectedAmount.get(w) > 1) {
                List<Card> doubleStraightCard = new ArrayList<Card>(twoHands.get(w));

                for (int j = 1; j <= twoConnectedAmount.get(w); j++) {
                    doubleStraightCard.addAll(twoHands.get(w + j));
                }
                Hand doubleStraightHand2 = Evaluator.validateHand(doubleStraightCard);
                if (doubleStraightHand2 != null) {
                    finalComboList.put(doubleStraightHand2, doubleStraightCard);
                    cardList.removeAll(doubleStraightCard);
                }
            }
        }

        //Put in remaining pairs
        Map<Integer, HashMap<Hand, List<Card>>> possibleHands7 = new TreeMap<Integer, HashMap<Hand, List<Card>>>(getPossibleHand(cardList, false));
        // Each pair left becomes its own combination. A leftover weight-53 card can be taken here
        // with a leftover card as a pair, since WildCardReplace1 gave every pair a variant with
        // one 53; where a real pair of that weight also exists, getPossibleHand keeps the real
        // one.
        for (Hand hand : possibleHands7.get(2).keySet()) {
            if (hand.getHandType() == 2) {
                finalComboList.put(hand, possibleHands7.get(2).get(hand));
                cardList.removeAll(possibleHands7.get(2).get(hand));
            }
        }

        //Put in remaining singles
        Map<Integer, HashMap<Hand, List<Card>>> possibleHands8 = new TreeMap<Integer, HashMap<Hand, List<Card>>>(getPossibleHand(cardList, false));
        // Every card left that validates alone becomes a single. singleCard builds no key for
        // weight 53, so a weight-53 card still left here ends up in no combination.
        for (Hand hand : possibleHands8.get(1).keySet()) {
            finalComboList.put(hand, possibleHands8.get(1).get(hand));
            cardList.removeAll(possibleHands8.get(1).get(hand));
        }

        return finalComboList;
    }

    /**
     * Attaches kickers to the strongest plane and to the strongest lone triple. cardSize is the
     * whole deck size. When the kickers would use up every remaining card, any single or pair may
     * be used; otherwise only the lower ones are. The map is copied but its value lists are the
     * caller's own lists, so kickers added below may also change the lists in comboList.
     */
    public static Map<Hand, List<Card>> getFinalComboHand2(Map<Hand, List<Card>> comboList, int cardSize) {
        Map<Hand, List<Card>> finalComboList = new LinkedHashMap<>(comboList);
        Hand strongestPlane = null;
        Hand strongestThree = null;

        // One pass finds the plane (types 51 to 55) and the lone triple (type 3) with the highest
        // hand weight; only these two get kickers.
        for (Hand hand : finalComboList.keySet()) {
            if (hand.getHandType() >= 51 && hand.getHandType() <= 55) {
                if (strongestPlane != null) {
                    if (strongestPlane.getHandWeight() < hand.getHandWeight()) {
                        strongestPlane = hand;
                    }
                } else {
                    strongestPlane = hand;
                }
            }

            if (hand.getHandType() == 3) {
                if (strongestThree != null) {
                    if (strongestThree.getHandWeight() < hand.getHandWeight()) {
                        strongestThree = hand;
                    }
                } else {
                    strongestThree = hand;
                }
            }
        }

        if (strongestPlane != null && (strongestPlane.getHandType() >= 51 && strongestPlane.getHandType() <= 55)) {
            // comboNum is the plane's triple count, 2 to 6 (type - 49), and so the number of
            // kickers it needs.
            int comboNum = 0;
            switch (strongestPlane.getHandType()) {
                case 51:
                    comboNum = 2;
                    break;
                case 52:
                    comboNum = 3;
                    break;
                case 53:
                    comboNum = 4;
                    break;
                case 54:
                    comboNum = 5;
                    break;
                case 55:
                    comboNum = 6;
                    break;
            }

            //First try smallplane with smallest single card
            List<Card> comboCard = new ArrayList<Card>(finalComboList.get(strongestPlane));
            // singleCardNum counts the singles that may serve as kickers under the deck-size rule
            // in the loop below.
            int singleCardNum = 0;

            // The whole-deck test adds the plane's cards and its comboNum kickers. Example: two
            // triples, 6 cards, in an 8-card deck give 6 + 2 = 8, so singles of weight 12 to 15
            // count too; in any other case only weights 1 to 11 do.
            for (Hand hand : finalComboList.keySet()) {
                //Plane and kickers make up the whole hand, so any single may be used
                if (comboCard.size() + comboNum == cardSize) {
                    if (hand.getHandType() == 1) {
                        singleCardNum++;
                    }
                } else {
                    if (hand.getHandType() == 1 && (hand.getHandWeight() % 100 < 12)) {
                        singleCardNum++;
                    }
                }
            }

            // Each pass picks the lowest single not yet chosen; the count above guarantees a pick
            // every pass, so the while loop ends after comboNum passes. Plane and singles replace
            // the plane and the single entries only when validateHand reads the joined list, a
            // copy, as type 56 to 60.
            if (singleCardNum >= comboNum) {
                List<Hand> lowestSingleHand = new ArrayList<>();
                List<Card> finalCardList = new ArrayList<Card>(finalComboList.get(strongestPlane));
                while (lowestSingleHand.size() < comboNum) {
                    Hand lowestSingle = null;
                    for (Hand hand : finalComboList.keySet()) {
                        if (lowestSingleHand.contains(hand)) continue;
                        if (comboCard.size() + comboNum == cardSize) {
                            if (hand.getHandType() == 1) {
                                if (lowestSingle != null) {
                                    if (lowestSingle.getHandWeight() > hand.getHandWeight()) {
                                        lowestSingle = hand;
                                    }
                                } else {
                                    lowestSingle = hand;
                                }
                            }
                        } else {
                            if (hand.getHandType() == 1 && (hand.getHandWeight() % 100 < 12)) {
                                if (lowestSingle != null) {
                                    if (lowestSingle.getHandWeight() > hand.getHandWeight()) {
                                        lowestSingle = hand;
                                    }
                                } else {
                                    lowestSingle = hand;
                                }
                            }
                        }
                    }
                    if (lowestSingle != null) {
                        lowestSingleHand.add(lowestSingle);
                    }
                }
                for (Hand singleHand : lowestSingleHand) {
                    finalCardList.addAll(finalComboList.get(singleHand));
                }
                Hand smallPlane = Evaluator.validateHand(finalCardList);
                if (smallPlane != null) {
                    finalComboList.put(smallPlane, finalCardList);
                    finalComboList.remove(strongestPlane);
                    for (Hand singleHand : lowestSingleHand) {
                        finalComboList.remove(singleHand);
                    }
                }
            } else {
                //TRY if got enough 4sw or 5sw to combine
                boolean combineSuccess = false;
                // needNum singles are missing. lowestHandType = 11 + needNum selects straights of
                // needNum + 5 cards or more (type t holds t - 6 cards), so peeling needNum cards
                // off the low end still leaves a straight of five. Example: comboNum 3 with one
                // free single gives needNum 2 and straights of type 13, seven cards, or longer.
                // Outside 1 to 5 the starting value 12 stays.
                int needNum = comboNum - singleCardNum;
                int lowestHandType = 12;
                switch (needNum) {
                    case 1:
                        lowestHandType = 12;
                        break;
                    case 2:
                        lowestHandType = 13;
                        break;
                    case 3:
                        lowestHandType = 14;
                        break;
                    case 4:
                        lowestHandType = 15;
                        break;
                    case 5:
                        lowestHandType = 16;
                        break;
                }

                // singleCardsAvailable holds the card weights of the free singles; the peel below
                // stops at a straight card that shares one of them.
                List<Integer> singleCardsAvailable = new ArrayList<>();
                List<Hand> singleCards = new ArrayList<>();

                for (Hand hand : finalComboList.keySet()) {
                    if (comboCard.size() + comboNum == cardSize) {
                        if (hand.getHandType() == 1) {
                            singleCards.add(hand);
                            singleCardsAvailable.add(finalComboList.get(hand).get(0).getCardWeight());
                        }
                    } else {
                        if (hand.getHandType() == 1 && (hand.getHandWeight() % 100 < 12)) {
                            singleCards.add(hand);
                            singleCardsAvailable.add(finalComboList.get(hand).get(0).getCardWeight());
                        }

                    }
                }
                //Find lowest 4sw/5sw available
                Hand lowestStraight = null;

                // Among straights long enough, the lowest-weighted one is split.
                for (Hand hand : finalComboList.keySet()) {
                    if (hand.getHandType() >= lowestHandType && hand.getHandType() <= 18) {
                        if (lowestStraight != null) {
                            if (lowestStraight.getHandWeight() > hand.getHandWeight()) {
                                lowestStraight = hand;
                            }
                        } else {
                            lowestStraight = hand;
                        }
                    }
                }

                List<Card> seperatedStraightCard = new ArrayList<Card>();
                List<Card> seperatedCard = new ArrayList<>();
                if (lowestStraight != null) {
                    List<Card> straightCard = new ArrayList<Card>(finalComboList.get(lowestStraight));

                    // Cards are taken from the low end of the straight until needNum are taken. The
                    // walk stops early at the first card whose weight a free single already has.
                    boolean finishCheck = false;
                    while (!finishCheck && seperatedCard.size() < needNum) {
                        Card lowestCard = null;
                        for (Card card : straightCard) {
                            if (lowestCard != null) {
                                if (lowestCard.getCardWeight() > card.getCardWeight()) {
                                    lowestCard = card;
                                }
                            } else {
                                lowestCard = card;
                            }
                        }
                        if (lowestCard != null) {
                            if (singleCardsAvailable.contains(lowestCard.getCardWeight())) {
                                // A stop after some cards were already taken still fails the
                                // attempt. straightCard is a copy, so the straight in
                                // finalComboList is untouched whatever happens.
                                combineSuccess = false;
                                finishCheck = true;
                            } else {
                                seperatedCard.add(lowestCard);
                                straightCard.remove(lowestCard);
                                combineSuccess = true;
                            }
                        } else {
                            finishCheck = true;
                        }
                    }
                    seperatedStraightCard = straightCard;
                }

                // combineSuccess is true only when all needNum cards were peeled, so the kickers,
                // the peeled cards plus every free single, number exactly comboNum. The new plane
                // replaces the old plane, the free singles and the split straight, and the rest of
                // the straight is added back when it still validates.
                if (combineSuccess) {
                    List<Card> finalCardList = new ArrayList<Card>(finalComboList.get(strongestPlane));
                    finalCardList.addAll(seperatedCard);

                    for (Hand hand : singleCards) {
                        finalCardList.addAll(finalComboList.get(hand));
                    }
                    // Example: triples of 2, 3 and 5 (comboNum 3), a free single of weight 7 and
                    // the seven-card straight 11 to 31. Peeling takes 11 and 13, the plane gains
                    // 11, 13 and 7, and the twelve cards read as type 57; 17 to 31 stays behind as
                    // a five-card straight of type 11.
                    Hand airplane = Evaluator.validateHand(finalCardList);
                    if (airplane != null) {
                        //success add
                        finalComboList.put(airplane, finalCardList);
                        finalComboList.remove(strongestPlane);
                        for (Hand hand : singleCards) {
                            finalComboList.remove(hand);
                        }
                        finalComboList.remove(lowestStraight);
                        Hand straightHand = Evaluator.validateHand(seperatedStraightCard);
                        if (straightHand != null) {
                            finalComboList.put(straightHand, seperatedStraightCard);
                        }
                    }
                } else {
                    //Try if got enough smallplane to combine
                    int pairCardNum = 0;
                    // For pair kickers the whole-deck test counts two cards per triple. Example:
                    // two triples in a 10-card deck give 6 + 2 × 2 = 10, and any pair counts;
                    // otherwise only pairs 10001 to 10011 do.
                    for (Hand hand : finalComboList.keySet()) {
                        if (comboCard.size() + comboNum * 2 == cardSize) {
                            if (hand.getHandType() == 2) {
                                pairCardNum++;
                            }
                        } else {
                            if (hand.getHandType() == 2 && (hand.getHandWeight() % 100 < 12)) {
                                pairCardNum++;
                            }
                        }
                    }

                    // As for singles, the count guarantees comboNum picks. finalCardList here is
                    // the plane's own list, not a copy, so the chosen pairs are appended to the
                    // list held in finalComboList and in the caller's map; the swap to a type 62
                    // to 66 plane happens only when validateHand reads the result.
                    if (pairCardNum >= comboNum) {
                        List<Hand> lowestPairCard = new ArrayList<>();
                        List<Card> finalCardList = finalComboList.get(strongestPlane);
                        while (lowestPairCard.size() < comboNum) {
                            Hand lowestPair = null;
                            for (Hand hand : finalComboList.keySet()) {
                                if (lowestPairCard.contains(hand)) continue;
                                if (comboCard.size() + comboNum * 2 == cardSize) {
                                    if (hand.getHandType() == 2) {
                                        if (lowestPair != null) {
                                            if (lowestPair.getHandWeight() > hand.getHandWeight()) {
                                                lowestPair = hand;
                                            }
                                        } else {
                                            lowestPair = hand;
                                        }
                                    }
                                } else {
                                    if (hand.getHandType() == 2 && (hand.getHandWeight() % 100 < 12)) {
                                        if (lowestPair != null) {
                                            if (lowestPair.getHandWeight() > hand.getHandWeight()) {
                                                lowestPair = hand;
                                            }
                                        } else {
                                            lowestPair = hand;
                                        }
                                    }
                                }
                            }
                            if (lowestPair != null) {
                                lowestPairCard.add(lowestPair);
                            }
                        }

                        for (Hand pairHand : lowestPairCard) {
                            finalCardList.addAll(finalComboList.get(pairHand));
                        }
                        Hand smallPlane = Evaluator.validateHand(finalCardList);
                        if (smallPlane != null) {
                            finalComboList.put(smallPlane, finalCardList);
                            finalComboList.remove(strongestPlane);
                            for (Hand singleHand : lowestPairCard) {
                                finalComboList.remove(singleHand);
                            }
                        }
                    } else {
                        //Not good, check if can combine into big plane
                        //TRY if got enough 22dsw or 23dsw to combine
                        boolean combineSuccessPair = false;
                        // needNum pairs are missing. lowestHandType = 21 + needNum selects double
                        // straights of needNum + 3 pairs or more (type t holds t - 18 pairs), so
                        // peeling needNum pairs leaves three. Unlike the count above, free pairs
                        // here are always those weighing 10001 to 10011, whatever the deck size.
                        needNum = comboNum - pairCardNum;
                        lowestHandType = 22;
                        switch (needNum) {
                            case 1:
                                lowestHandType = 22;
                                break;
                            case 2:
                                lowestHandType = 23;
                                break;
                            case 3:
                                lowestHandType = 24;
                                break;
                            case 4:
                                lowestHandType = 25;
                                break;
                            case 5:
                                lowestHandType = 26;
                                break;
                        }

                        List<Integer> pairCardsAvailable = new ArrayList<>();
                        List<Hand> pairCards = new ArrayList<>();

                        for (Hand hand : finalComboList.keySet()) {
                            if (hand.getHandType() == 2 && (hand.getHandWeight() % 100 < 12)) {
                                pairCards.add(hand);
                                pairCardsAvailable.add(finalComboList.get(hand).get(0).getCardWeight());
                            }
                        }

                        //Find lowest double straight available
                        Hand lowestDStraight = null;

                        // Among double straights long enough, the lowest-weighted one is split.
                        for (Hand hand : finalComboList.keySet()) {
                            if (hand.getHandType() >= lowestHandType && hand.getHandType() <= 28) {
                                if (lowestDStraight != null) {
                                    if (lowestDStraight.getHandWeight() > hand.getHandWeight()) {
                                        lowestDStraight = hand;
                                    }
                                } else {
                                    lowestDStraight = hand;
                                }
                            }
                        }

                        List<Card> seperatedDStraightCard = new ArrayList<Card>();
                        List<Card> seperatedPairs = new ArrayList<>();
                        if (lowestDStraight != null) {
                            List<Card> dStraightCard = new ArrayList<Card>(finalComboList.get(lowestDStraight));

                            boolean finishCheck = false;
                            // Each pass finds the lowest card left in the copy and gathers its
                            // partner, the card of equal getCardWeight with a different getCardID.
                            // The peel ends, as a failure, when that weight is one a free pair
                            // already has; otherwise both cards move into seperatedPairs and leave
                            // the copy.
                            while (!finishCheck && seperatedPairs.size() < needNum * 2) {
                                List<Card> lowestPairCard = null;
                                for (Card card : dStraightCard) {
                                    if (lowestPairCard != null) {
                                        if (lowestPairCard.get(0).getCardWeight() > card.getCardWeight()) {
                                            lowestPairCard = new ArrayList<Card>();
                                            lowestPairCard.add(card);
                                            seperatedDStraightCard.remove(card);
                                            //there is another same card in dstraigt
                                            for (Card card2 : dStraightCard) {
                                                if (card2.getCardWeight() == card.getCardWeight() && !card2.getCardID().equals(card.getCardID())) {
                                                    lowestPairCard.add(card2);
                                                    seperatedDStraightCard.remove(card2);
                                                }
                                            }
                                        }
                                    } else {
                                        //create new pair card
                                        lowestPairCard = new ArrayList<Card>();
                                        lowestPairCard.add(card);
                                        seperatedDStraightCard.remove(card);
                                        for (Card card2 : dStraightCard) {
                                            if (card2.getCardWeight() == card.getCardWeight() && !card2.getCardID().equals(card.getCardID())) {
                                                lowestPairCard.add(card2);
                                                seperatedDStraightCard.remove(card2);
                                            }
                                        }
                                    }
                                }
                                if (lowestPairCard != null) {
                                    if (pairCardsAvailable.contains(lowestPairCard.get(0).getCardWeight())) {
                                        combineSuccessPair = false;
                                        finishCheck = true;
                                    } else {
                                        seperatedPairs.addAll(lowestPairCard);
                                        dStraightCard.removeAll(lowestPairCard);
                                        combineSuccessPair = true;
                                    }
                                } else {
                                    finishCheck = true;
                                }
                            }
                            // What remains of the copy is the shortened double straight, validated
                            // again below.
                            seperatedDStraightCard = dStraightCard;
                        }

                        // On success the plane's own list grows by the peeled pairs and every free
                        // pair. If validateHand reads it as a plane with pairs, it replaces the
                        // plane, the free pairs and the split double straight, and the remainder
                        // is added back when it still validates.
                        if (combineSuccessPair) {
                            List<Card> finalCardList = finalComboList.get(strongestPlane);
                            finalCardList.addAll(seperatedPairs);

                            for (Hand hand : pairCards) {
                                finalCardList.addAll(finalComboList.get(hand));
                            }

                            Hand airplaneBW = Evaluator.validateHand(finalCardList);
                            if (airplaneBW != null) {
                                //success add
                                finalComboList.put(airplaneBW, finalCardList);
                                finalComboList.remove(strongestPlane);
                                for (Hand hand : pairCards) {
                                    finalComboList.remove(hand);
                                }
                                finalComboList.remove(lowestDStraight);
                                Hand dstraightHand = Evaluator.validateHand(seperatedDStraightCard);
                                if (dstraightHand != null) {
                                    finalComboList.put(dstraightHand, seperatedDStraightCard);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The triple takes the lowest single: from every single when the deck is four cards, since
        // triple and kicker are then the whole deck, and otherwise from weights 1 to 11. A copy of
        // the triple's list plus the single replaces the triple only when it validates as type 4.
        if (strongestThree != null && strongestThree.getHandType() == 3) {
            //first check if got pair or lowest single card
            Hand lowestSingle = null;
            for (Hand hand : finalComboList.keySet()) {
                if (cardSize == 4) {
                    if (hand.getHandType() == 1) {
                        if (lowestSingle != null) {
                            if (lowestSingle.getHandWeight() > hand.getHandWeight()) {
                                lowestSingle = hand;
                            }
                        } else {
                            lowestSingle = hand;
                        }
                    }
                } else {
                    if (hand.getHandType() == 1 && (hand.getHandWeight() % 100 < 12)) {
                        if (lowestSingle != null) {
                            if (lowestSingle.getHandWeight() > hand.getHandWeight()) {
                                lowestSingle = hand;
                            }
                        } else {
                            lowestSingle = hand;
                        }
                    }
                }
            }

            if (lowestSingle != null) {
                List<Card> finalCardList = new ArrayList<Card>(finalComboList.get(strongestThree));
                finalCardList.addAll(finalComboList.get(lowestSingle));

                Hand threePlus1 = Evaluator.validateHand(finalCardList);
                if (threePlus1 != null) {
                    finalComboList.put(threePlus1, finalCardList);
                    finalComboList.remove(strongestThree);
                }
            } else {
                // Without a single the triple takes the lowest pair: any pair in a five-card deck,
                // otherwise pairs 10001 to 10010. Here finalCardList is the triple's own list, so
                // the pair is appended in place; the result replaces the triple when it validates
                // as type 5.
                Hand lowestPair = null;
                for (Hand hand : finalComboList.keySet()) {
                    if (cardSize == 5) {
                        if (hand.getHandType() == 2) {
                            if (lowestPair != null) {
                                if (lowestPair.getHandWeight() > hand.getHandWeight()) {
                                    lowestPair = hand;
                                }
                            } else {
                                lowestPair = hand;
                            }
                        }
                    } else {
                        if (hand.getHandType() == 2 && (hand.getHandWeight() % 100 < 11)) {
                            if (lowestPair != null) {
                                if (lowestPair.getHandWeight() > hand.getHandWeight()) {
                                    lowestPair = hand;
                                }
                            } else {
                                lowestPair = hand;
                            }
                        }
                    }
                }

                if (lowestPair != null) {
                    List<Card> finalCardList = finalComboList.get(strongestThree);
                    finalCardList.addAll(finalComboList.get(lowestPair));

                    Hand threePlus2 = Evaluator.validateHand(finalCardList);
                    if (threePlus2 != null) {
                        finalComboList.put(threePlus2, finalCardList);
                        finalComboList.remove(strongestThree);
                    }
                }
            }
        }

        return finalComboList;
    }

    /**
     * Returns a copy of cards in which weight-53 cards are exchanged one at a time for new Card(i,
     * 5), trying i from 2 to 16 and keeping the first candidate whose whole list validateHand
     * reads with the same type and weight as hand. While one card is tried the other weight-53
     * cards are still in the list. When no i matches, the weight-53 card is removed with nothing
     * in its place. hand is read only once a candidate validates, and cards is left unchanged.
     */
    public static List<Card> transformWildCard(List<Card> cards, Hand hand) {
        List<Card> cardList = new ArrayList<Card>(cards);
        boolean haveWild = false;
        for (Card card : cardList) {
            if (card.getCardWeight() == 53) {
                haveWild = true;
            }
        }
        // Each pass removes the first weight-53 card found, settles its exchange, and then rescans
        // the list, so passes continue while any remain.
        while (haveWild) {
            List<Card> cardListClone = new ArrayList<Card>(cardList);
            for (Card card : cardListClone) {
                if (card.getCardWeight() == 53) {
                    cardList.remove(card);
                    for (int i = 2; i < 17; i++) {
                        Card newCard = new Card(i, 5);
                        cardList.add(newCard);
                        Hand newHand = validateHand(cardList);
                        if (newHand != null) {
                            if (newHand.getHandType() == hand.getHandType() && newHand.getHandWeight() == hand.getHandWeight()) {
                                break;
                            } else {
                                cardList.remove(newCard);
                            }
                        } else {
                            cardList.remove(newCard);
                        }
                    }
                    break;
                }
            }
            haveWild = false;
            for (Card card : cardList) {
                if (card.getCardWeight() == 53) {
                    haveWild = true;
                }
            }
        }
        return cardList;
    }

    /**
     * Collects the hands in cards that can follow previousCombo, keyed by hand weight: every
     * rocket; type-100 bombs when previousCombo is below type 100, or heavier ones when it is a
     * type-100 bomb; and hands of previousCombo's own type with a higher weight. Returns null, not
     * an empty map, when nothing qualifies. previousCombo must not be null, as its type is read
     * first.
     */
    public static Map<Double, List<Card>> getPossibleHand(List<Card> cards, Hand previousCombo) {

        int[] numberOfCards = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
        Map<Double, List<Card>> possibleHand = null;

        // previousHandCardNum is the card count of previousCombo's type as the builders make it:
        // straight type t has t - 6 cards, double straight 2 × (t - 18), planes three, four or
        // five cards per triple, big planes four, five or six per four. A type not listed leaves
        // 0, so only sizes 2 and 4 are searched.
        int num = 0;
        int previousHandCardNum = 0;
        switch (previousCombo.getHandType()) {
            case 1:
                previousHandCardNum = 1;
                break;
            case 2:
                previousHandCardNum = 2;
                break;
            case 3:
                previousHandCardNum = 3;
                break;
            case 4:
                previousHandCardNum = 4;
                break;
            case 5:
                previousHandCardNum = 5;
                break;
            case 11:
                previousHandCardNum = 5;
                break;
            case 12:
                previousHandCardNum = 6;
                break;
            case 13:
                previousHandCardNum = 7;
                break;
            case 14:
                previousHandCardNum = 8;
                break;
            case 15:
                previousHandCardNum = 9;
                break;
            case 16:
                previousHandCardNum = 10;
                break;
            case 17:
                previousHandCardNum = 11;
                break;
            case 18:
                previousHandCardNum = 12;
                break;
            case 21:
                previousHandCardNum = 6;
                break;
            case 22:
                previousHandCardNum = 8;
                break;
            case 23:
                previousHandCardNum = 10;
                break;
            case 24:
                previousHandCardNum = 12;
                break;
            case 25:
                previousHandCardNum = 14;
                break;
            case 26:
                previousHandCardNum = 16;
                break;
            case 27:
                previousHandCardNum = 18;
                break;
            case 28:
                previousHandCardNum = 20;
                break;
            case 30:
                previousHandCardNum = 6;
                break;
            case 31:
                previousHandCardNum = 8;
                break;
            case 51:
                previousHandCardNum = 6;
                break;
            case 52:
                previousHandCardNum = 9;
                break;
            case 53:
                previousHandCardNum = 12;
                break;
            case 54:
                previousHandCardNum = 15;
                break;
            case 55:
                previousHandCardNum = 18;
                break;
            case 56:
                previousHandCardNum = 8;
                break;
            case 57:
                previousHandCardNum = 12;
                break;
            case 58:
                previousHandCardNum = 16;
                break;
            case 59:
                previousHandCardNum = 20;
                break;
            case 60:
                previousHandCardNum = 24;
                break;
            case 62:
                previousHandCardNum = 10;
                break;
            case 63:
                previousHandCardNum = 15;
                break;
            case 64:
                previousHandCardNum = 20;
                break;
            case 65:
                previousHandCardNum = 25;
                break;
            case 66:
                previousHandCardNum = 30;
                break;
            case 71:
                previousHandCardNum = 8;
                break;
            case 72:
                previousHandCardNum = 12;
                break;
            case 73:
                previousHandCardNum = 16;
                break;
            case 74:
                previousHandCardNum = 20;
                break;
            case 82:
                previousHandCardNum = 10;
                break;
            case 83:
                previousHandCardNum = 15;
                break;
            case 84:
                previousHandCardNum = 20;
                break;
            case 92:
                previousHandCardNum = 12;
                break;
            case 93:
                previousHandCardNum = 18;
                break;
            case 94:
                previousHandCardNum = 24;
                break;
            case 100:
                previousHandCardNum = 4;
                break;
            case 101:
                previousHandCardNum = 5;
                break;
            case 102:
                previousHandCardNum = 6;
                break;
            case 103:
                previousHandCardNum = 7;
                break;
            case 104:
                previousHandCardNum = 8;
                break;
        }

        for (int cardCount : numberOfCards) {
            if (cards.size() >= cardCount) { //At least enough amount of cards
                // Sizes 2 and 4 are always searched because rockets have two cards and type-100
                // bombs four; any other size only when it matches previousCombo.
                if (cardCount == 2 || cardCount == 4 || cardCount == previousHandCardNum) {
                    //Evaluate every combination of cards
                    Combination combination = new Combination(cards.size(), cardCount);

                    while (combination.hasMore()) {
                        num++;
                        int[] id = combination.getNext();
                        List<Card> cardsList = new ArrayList<Card>();

                        // Each id array is read as indices into cards, one subset of cardCount
                        // cards per iteration.
                        for (int i : id) {
                            cardsList.add(cards.get(i));
                        }

                        //Validate the combination cards list
                        Hand combinationValue = Evaluator.validateHand(cardsList);

                        if (combinationValue != null) {
                            // A rocket qualifies whatever previousCombo is.
                            if (combinationValue.getHandType() == 110) {
                                if (possibleHand != null) {
                                    possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                } else {
                                    possibleHand = new HashMap<Double, List<Card>>();
                                    possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                }
                            } else if (combinationValue.getHandType() == 100) {
                                // Bombs of types 101 to 104 skip this branch and reach the last
                                // one, so they count only against a previousCombo of the same type
                                // and lower weight.
                                if (previousCombo.getHandType() < 100) {
                                    if (possibleHand != null) {
                                        possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                    } else {
                                        possibleHand = new HashMap<Double, List<Card>>();
                                        possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                    }
                                } else if (previousCombo.getHandType() == 100) {
                                    if (combinationValue.getHandWeight() > previousCombo.getHandWeight()) {
                                        if (possibleHand != null) {
                                            possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                        } else {
                                            possibleHand = new HashMap<Double, List<Card>>();
                                            possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                        }
                                    }
                                }
                            } else if (combinationValue.getHandType() == previousCombo.getHandType()) {
                                // Among hands of one weight the subset with the smaller product of
                                // card weights is kept, which favours lower cards. Example: after
                                // the pair 10001, both 3,3 and 3 with 53 read as pair 10002; their
                                // products are 9 and 159, so 3,3 is kept.
                                if (combinationValue.getHandWeight() > previousCombo.getHandWeight()) {
                                    if (possibleHand != null) {
                                        if (possibleHand.containsKey(combinationValue.getHandWeight())) {
                                            List<Card> previousCardsList = possibleHand.get(combinationValue.getHandWeight());
                                            double combo = 1;
                                            if (previousCardsList != null) {
                                                for (Card aCardList : previousCardsList) {
                                                    combo = combo * (double) aCardList.getCardWeight();
                                                }

                                                double comboNow = 1;
                                                for (Card aCardList : cardsList) {
                                                    comboNow = comboNow * (double) aCardList.getCardWeight();
                                                }

                                                if (comboNow < combo) {
                                                    possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                                }
                                            } else {
                                                possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                            }
                                        } else {
                                            possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                        }
                                    } else {
                                        possibleHand = new HashMap<Double, List<Card>>();
                                        possibleHand.put(combinationValue.getHandWeight(), cardsList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return possibleHand;
    }

    /**
     * Groups the hands found in cards by size: every subset whose size is listed (1 to 5 for
     * player true; 1 to 12 and the even sizes 14 to 20 otherwise) is looked up, and each hand
     * validateHand recognises is stored once per size, three-plus-one and three-plus-two excepted.
     * The work grows with the number of subsets; with 17 cards and player false nearly all 2^17
     * are looked up.
     */
    public static Map<Integer, HashMap<Hand, List<Card>>> getPossibleHand(List<Card> cards, boolean player) {

        int[] numberOfCards;
        if (player) {
            numberOfCards = new int[]{1, 2, 3, 4, 5};
        } else {
            numberOfCards = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 16, 18, 20};
        }

        HashMap<Integer, HashMap<Hand, List<Card>>> possibleHand = new HashMap<Integer, HashMap<Hand, List<Card>>>();

        double num = 0;
        for (int cardCount : numberOfCards) {
            HashMap<Hand, List<Card>> newHandMap = new HashMap<Hand, List<Card>>();
            possibleHand.put(cardCount, newHandMap);
            // Every listed size gets its bucket before the size check, so callers reading any
            // listed size get an empty map rather than null.
            if (cards.size() >= cardCount) { //At least enough amount of cards
                //Evaluate every combination of cards
                Combination combination = new Combination(cards.size(), cardCount);

                while (combination.hasMore()) {
                    num++;
                    int[] id = combination.getNext();
                    List<Card> cardsList = new ArrayList<Card>();

                    for (int i : id) {
                        cardsList.add(cards.get(i));
                    }

                    //Validate the combination cards list
                    Hand combinationValue = Evaluator.validateHand(cardsList);

                    // Types 4 and 5 are skipped, so the size-4 and size-5 buckets hold no triple
                    // with a kicker; getFinalComboHand2 attaches kickers later.
                    if (combinationValue != null && combinationValue.getHandType() != 5 && combinationValue.getHandType() != 4) {
                        // A hand of the same type and weight already stored is replaced only by a
                        // subset with a smaller product of card weights. Weight 53 is the largest
                        // weight, so real cards win: the straight 2, 3, 5, 7, 11 has product 2310,
                        // and the same straight with 53 for 11 has 11130.
                        boolean sameComboExist = false;
                        for (Hand hand : possibleHand.get(cardCount).keySet()) {
                            if (hand.getHandType() == combinationValue.getHandType() && hand.getHandWeight() == combinationValue.getHandWeight()) {
                                sameComboExist = true;
                            }
                        }
                        if (sameComboExist) {
                            List<Card> previousCardsList = possibleHand.get(cardCount).get(combinationValue);
                            for (Hand hand : possibleHand.get(cardCount).keySet()) {
                                if (hand.getHandType() == combinationValue.getHandType() && hand.getHandWeight() == combinationValue.getHandWeight()) {
                                    previousCardsList = possibleHand.get(cardCount).get(hand);
                                }
                            }
                            double combo = 1;
                            if (previousCardsList != null) {
                                for (Card aCardList : previousCardsList) {
                                    combo = combo * (double) aCardList.getCardWeight();
                                }
                                double comboNow = 1;
                                for (Card aCardList : cardsList) {
                                    comboNow = comboNow * (double) aCardList.getCardWeight();
                                }
                                if (comboNow < combo) {
                                    possibleHand.get(cardCount).put(combinationValue, cardsList);
                                }
                            } else {
                                possibleHand.get(cardCount).put(combinationValue, cardsList);
                            }
                        } else {
                            possibleHand.get(cardCount).put(combinationValue, cardsList);
                        }
                    }
                }
            }
        }
        return possibleHand;
    }

    /**
     * Looks up a hand by the product of its card weights. Every weight the table uses is a
     * distinct prime, so the product names the same set of cards in any order. The weights are
     * multiplied in ascending order, as the table's keys are, so a product beyond double precision
     * rounds the same way whatever the order of the cards. Two cards of weight
     * 3 give 9.0, stored under the key "9.0", which DoubleCard maps to type 2 with weight 10002. A
     * null list returns null. An empty list gives 1.0, which no builder stores, so it also returns
     * null. The table must already be built by getHandCombination, because mInstance is read
     * directly.
     */
    public static Hand validateHand(List<Card> cardList) {
        if (cardList != null) {
            List<Integer> weights = new ArrayList<>();
            for (Card aCardList : cardList) {
                weights.add(aCardList.getCardWeight());
            }
            String combo = comboKey(weights);
            if (mInstance.mData.containsKey(combo)) {
                return mInstance.mData.get(combo);
            }
        }
        return null;
    }

    /**
     * The table key of a hand: the product of its weights in ascending order, as a String. The
     * list is sorted in place.
     */
    private static String comboKey(List<Integer> weights) {
        Collections.sort(weights);
        double combo = 1;
        for (int weight : weights) {
            combo = combo * (double) weight;
        }
        return String.valueOf(combo);
    }

    /**
     * Adds the fifteen single-card hands, type 1, with hand weight 1 to 15 in list order: weight 2
     * gets hand weight 1 and weight 47 gets 15. Only singles and the rocket use weights 43 and 47.
     */
    public static void singleCard(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);
        cardList.add(43);
        cardList.add(47);

        // The weight goes through a double so that String.valueOf gives the x.0 form comboKey
        // produces, as in 2.0; an int would print without the .0 and never match.
        for (int i = 0; i < cardList.size(); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = cardList.get(i);
            comboNum.add(cardList.get(i));
            Hand hands = new Hand(1, i + 1);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds pairs of the first thirteen weights, type 2, weight 10001 + index; 43 and 47 get no
     * pair. Example: 5,5 gives key 25.0 and weight 10003.
     */
    public static void DoubleCard(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            List<Integer> comboNum = new ArrayList<>();
            // The int product is widened to double before String.valueOf, so the key reads 25.0
            // and matches comboKey.
            double combo = cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            Hand hands = new Hand(2, i + 10000 + 1);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds triples of the thirteen weights, type 3, weight 30001 + index. Example: 7,7,7 gives key
     * 343.0 and weight 30004.
     */
    public static void ThreeCard(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            Hand hands = new Hand(3, i + 30000 + 1);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds each triple with one card of any other of the thirteen weights, type 4. The weight,
     * 31001 + the triple's index, ignores the kicker, so every kicker of one triple ties. Example:
     * 3,3,3 with 2 gives key 54.0, weight 31002.
     */
    public static void ThreePlusOne(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            for (int j = 0; j < cardList.size(); j++) {
                if (j != i) {
                    List<Integer> comboNum = new ArrayList<>();
                    // The product is taken in int; its largest value, 41 × 41 × 41 × 37 =
                    // 2,550,077, is far below the int limit.
                    double combo = cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(j);
                    comboNum.add(cardList.get(i));
                    comboNum.add(cardList.get(i));
                    comboNum.add(cardList.get(i));
                    comboNum.add(cardList.get(j));
                    Hand hands = new Hand(4, i + 31000 + 1);
                    comboList.put(String.valueOf(combo), hands);
                    comboListNum.put(String.valueOf(combo), comboNum);
                }
            }
        }
    }

    /**
     * Adds each triple with a pair of another weight, type 5, weight 32001 + the triple's index.
     * Example: 2,2,2 with 3,3 gives 8 × 9 = 72, weight 32001.
     */
    public static void ThreePlusTwo(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            for (int j = 0; j < cardList.size(); j++) {
                if (j != i) {
                    List<Integer> comboNum = new ArrayList<>();
                    double combo = (double) cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(j) * cardList.get(j);
                    comboNum.add(cardList.get(i));
                    comboNum.add(cardList.get(i));
                    comboNum.add(cardList.get(i));
                    comboNum.add(cardList.get(j));
                    comboNum.add(cardList.get(j));
                    Hand hands = new Hand(5, i + 32000 + 1);
                    comboList.put(String.valueOf(combo), hands);
                    comboListNum.put(String.valueOf(combo), comboNum);
                }
            }
        }
    }

    /**
     * Adds every run of totalCard consecutive weights from the first twelve, so 41, 43 and 47 are
     * in no straight. Type is totalCard + 6 and weight 10001 + 100 × totalCard + start index,
     * which puts every longer straight above every shorter one. Example: five cards from index 0
     * give 2 × 3 × 5 × 7 × 11 = 2310, type 11, weight 10501.
     */
    public static void straight(HashMap<String, Hand> comboList, int totalCard, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);

        // i runs to size - totalCard, so the last card of a run sits at index 11 at most;
        // totalCard 12 gives one straight, from index 0.
        for (int i = 0; i <= (cardList.size() - totalCard); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = cardList.get(i);
            comboNum.add(cardList.get(i));
            for (int j = 1; j < totalCard; j++) {
                combo = combo * cardList.get(i + j);
                comboNum.add(cardList.get(i + j));
            }
            Hand hands = new Hand(totalCard + 10 - 4, totalCard * 100 + 10000 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds every run of totalPair consecutive pairs from the first twelve weights, type totalPair
     * + 18, weight 20001 + 100 × totalPair + start index. Example: three pairs from index 0 give 4
     * × 9 × 25 = 900, type 21, weight 20301.
     */
    public static void DoubleStraight(HashMap<String, Hand> comboList, int totalPair, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);

        for (int i = 0; i <= (cardList.size() - totalPair); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            for (int j = 1; j < totalPair; j++) {
                // Each further pair multiplies in the square of its weight as a double; the
                // longest runs pass 2^53, where the product is rounded.
                combo = combo * ((double) cardList.get(i + j) * cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
            }
            Hand hands = new Hand(totalPair + 20 - 2, totalPair * 100 + 20000 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds four of each of the thirteen weights, type 100, weight 80001 + index. Example: 2,2,2,2
     * gives key 16.0, weight 80001.
     */
    public static void Bomb(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = (double) cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            Hand hands = new Hand(100, 80000 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds five of one weight, type 101, weight 81001 + index; 3 five times gives 243.0, weight
     * 81002.
     */
    public static void Bomb5(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = (double) cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            Hand hands = new Hand(101, 81000 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds six of one weight, type 102, weight 82001 + index; 2 six times gives 64.0, weight
     * 82001.
     */
    public static void Bomb6(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = (double) cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            Hand hands = new Hand(102, 82000 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds seven of one weight, type 103, weight 83001 + index; 2 seven times gives 128.0, weight
     * 83001.
     */
    public static void Bomb7(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = (double) cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            Hand hands = new Hand(103, 83000 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds eight of one weight, type 104, weight 84001 + index; 2 eight times gives 256.0. The
     * largest product, 41^8 ≈ 7.99 × 10^12, is still exact in a double.
     */
    public static void Bomb8(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = (double) cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            Hand hands = new Hand(104, 84000 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }

    }

    /**
     * Adds the one hand of weights 43 and 47, key 43 × 47 = 2021.0, type 110, weight 90001. Apart
     * from their singles, no other entry uses either weight, and WildCardReplace1 skips this hand,
     * so it has no weight-53 variant.
     */
    public static void Rocket(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(43); //black
        cardList.add(47); //red

        List<Integer> comboNum = new ArrayList<>();
        double combo = cardList.get(0) * cardList.get(1);
        comboNum.add(cardList.get(0));
        comboNum.add(cardList.get(1));
        Hand hands = new Hand(110, 90000 + 1);
        comboList.put(String.valueOf(combo), hands);
        comboListNum.put(String.valueOf(combo), comboNum);
    }

    /**
     * Adds four of one weight with two more cards of other weights, type 30, weight 41001 + index
     * of the four. Each unordered choice of extras is made twice, under the same key with an equal
     * hand. Example: 2 four times with 3 and 5 gives 16 × 15 = 240, weight 41001.
     */
    public static void FourPlusTwo(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            for (int j = 0; j < cardList.size(); j++) {
                if (j != i) {
                    for (int k = 0; k < cardList.size(); k++) {
                        // Only k != i is checked, unlike FourPlusTwoPair's k != j, so j may equal
                        // k and the two extras may be a pair of one weight.
                        if (k != i) {
                            List<Integer> comboNum = new ArrayList<>();
                            double combo = (double) cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(j) * cardList.get(k);
                            comboNum.add(cardList.get(i));
                            comboNum.add(cardList.get(i));
                            comboNum.add(cardList.get(i));
                            comboNum.add(cardList.get(i));
                            comboNum.add(cardList.get(j));
                            comboNum.add(cardList.get(k));
                            Hand hands = new Hand(30, i + 41000 + 1);
                            comboList.put(String.valueOf(combo), hands);
                            comboListNum.put(String.valueOf(combo), comboNum);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds four of one weight with pairs of two other, different weights, type 31, weight 42001 +
     * index of the four. Example: 2 four times with 3,3 and 5,5 gives 16 × 9 × 25 = 3600, weight
     * 42001.
     */
    public static void FourPlusTwoPair(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            for (int j = 0; j < cardList.size(); j++) {
                if (j != i) {
                    for (int k = 0; k < cardList.size(); k++) {
                        if (k != i && k != j) {
                            List<Integer> comboNum = new ArrayList<>();
                            double combo = (double) cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(j) * cardList.get(j) * cardList.get(k) * cardList.get(k);
                            Hand hands = new Hand(31, i + 42000 + 1);
                            comboNum.add(cardList.get(i));
                            comboNum.add(cardList.get(i));
                            comboNum.add(cardList.get(i));
                            comboNum.add(cardList.get(i));
                            comboNum.add(cardList.get(j));
                            comboNum.add(cardList.get(j));
                            comboNum.add(cardList.get(k));
                            comboNum.add(cardList.get(k));
                            comboList.put(String.valueOf(combo), hands);
                            comboListNum.put(String.valueOf(combo), comboNum);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds every run of totalTriple consecutive triples from the first twelve weights, type
     * totalTriple + 49, weight 50001 + 100 × totalTriple + start index. Example: triples of 2 and
     * 3 give 8 × 27 = 216, type 51, weight 50201.
     */
    public static void Plane(HashMap<String, Hand> comboList, int totalTriple, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);

        for (int i = 0; i <= (cardList.size() - totalTriple); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            for (int j = 1; j < totalTriple; j++) {
                combo = combo * ((double) cardList.get(i + j) * cardList.get(i + j) * cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
            }
            Hand hands = new Hand(totalTriple + 50 - 1, 50000 + totalTriple * 100 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds each plane of totalTriple triples with every set of totalTriple distinct single weights
     * outside it, chosen from all thirteen weights, so 41 can be a kicker. Type totalTriple + 54,
     * weight 51001 + 100 × totalTriple + start index, the same for every kicker set. Example:
     * triples 2 and 3 with 5 and 7: 216 × 35 = 7560, type 56, weight 51201.
     */
    public static void PlanePlusOne(HashMap<String, Hand> comboList, int totalTriple, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        double combo;

        for (int i = 0; i <= (cardList.size() - totalTriple); i++) {
            List<Integer> comboNum = new ArrayList<>();
            // The first triple's product is an int, at most 37³ = 50,653; later triples are
            // multiplied in as doubles through d.
            combo = cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            for (int j = 1; j < totalTriple; j++) {
                double d = (double) cardList.get(i + j) * cardList.get(i + j);
                combo = combo * (cardList.get(i + j) * d);
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
            }

            // Each getNRemainCard helper skips indices startNum to startNum + N - 1; N equals
            // totalTriple here, so the skipped weights are exactly the plane's.
            Map<Double, List<Integer>> singleList = new HashMap<Double, List<Integer>>();
            switch (totalTriple) {
                case 2:
                    singleList = get2RemainCard(i);
                    break;
                case 3:
                    singleList = get3RemainCard(i);
                    break;
                case 4:
                    singleList = get4RemainCard(i);
                    break;
                case 5:
                    singleList = get5RemainCard(i);
                    break;
                case 6:
                    singleList = get6RemainCard(i);
                    break;
            }

            // singleList is keyed by the kickers' product, so newCombo is the whole hand's
            // product; each kicker set gets its own key, but all share the plane's type and
            // weight.
            for (double aSingleList : singleList.keySet()) {
                Double newCombo = aSingleList * combo;
                List<Integer> fullNum = new ArrayList<>(comboNum);
                fullNum.addAll(singleList.get(aSingleList));
                Hand hands = new Hand(totalTriple + 54, 51000 + totalTriple * 100 + 1 + i);
                comboList.put(String.valueOf(newCombo), hands);
                comboListNum.put(String.valueOf(newCombo), fullNum);
            }
        }
    }

    /**
     * Returns every set of two distinct weights from the thirteen that avoids indices startNum and
     * startNum + 1, keyed by their product. Offsets start at 1, so indices rise strictly and each
     * set is listed once. When both skipped indices are in range, eleven weights remain and the
     * map has 55 entries. Example: startNum 0 skips 2 and 3 and yields 5 × 7 = 35 -> [5, 7] among
     * others.
     */
    public static Map<Double, List<Integer>> get2RemainCard(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();

        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            if (i < startNum || i > (startNum + 1)) { //prevent same as startNum
                // j < size - i keeps i + j inside the thirteen weights; the deeper loops bound
                // their offsets the same way.
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 1)) { //prevent same as startNum
                        List<Integer> comboNum = new ArrayList<>();
                        double combo = cardList.get(i);

                        combo = combo * cardList.get(i + j);

                        comboNum.add(cardList.get(i));
                        comboNum.add(cardList.get(i + j));

                        list.put(combo, comboNum);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Three distinct weights avoiding indices startNum to startNum + 2, keyed by product; ten
     * weights remain, so 120 entries. Example: startNum 1 skips 3, 5 and 7 and yields 2 × 11 × 13
     * = 286 -> [2, 11, 13].
     */
    public static Map<Double, List<Integer>> get3RemainCard(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            if (i < startNum || i > (startNum + 2)) {
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 2)) {
                        for (int k = 1; k < (cardList.size() - i - j); k++) {
                            if (i + j + k < startNum || i + j + k > (startNum + 2)) {
                                List<Integer> comboNum = new ArrayList<>();
                                Double combo = (double) cardList.get(i) * cardList.get(i + j) * cardList.get(i + j + k);
                                comboNum.add(cardList.get(i));
                                comboNum.add(cardList.get(i + j));
                                comboNum.add(cardList.get(i + j + k));

                                list.put(combo, comboNum);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Four distinct weights avoiding indices startNum to startNum + 3, keyed by product; nine
     * weights remain, so 126 entries. Example: startNum 0 yields 11 × 13 × 17 × 19 = 46189 -> [11,
     * 13, 17, 19].
     */
    public static Map<Double, List<Integer>> get4RemainCard(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            //Skip weights used by the plane
            if (i < startNum || i > (startNum + 3)) {
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 3)) {
                        for (int k = 1; k < (cardList.size() - i - j); k++) {
                            if (i + j + k < startNum || i + j + k > (startNum + 3)) {
                                for (int l = 1; l < (cardList.size() - i - j - k); l++) {
                                    if (i + j + k + l < startNum || i + j + k + l > (startNum + 3)) {
                                        List<Integer> comboNum = new ArrayList<>();
                                        double combo = (double) cardList.get(i) * cardList.get(i + j) * cardList.get(i + j + k);
                                        combo = combo * cardList.get(i + j + k + l);

                                        comboNum.add(cardList.get(i));
                                        comboNum.add(cardList.get(i + j));
                                        comboNum.add(cardList.get(i + j + k));
                                        comboNum.add(cardList.get(i + j + k + l));

                                        list.put(combo, comboNum);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Five distinct weights avoiding indices startNum to startNum + 4, keyed by product; eight
     * weights remain, so each call returns C(8, 5) = 56 entries.
     */
    public static Map<Double, List<Integer>> get5RemainCard(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {

            if (i < startNum || i > (startNum + 4)) {
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 4)) {
                        for (int k = 1; k < (cardList.size() - i - j); k++) {
                            if (i + j + k < startNum || i + j + k > (startNum + 4)) {
                                for (int l = 1; l < (cardList.size() - i - j - k); l++) {
                                    if (i + j + k + l < startNum || i + j + k + l > (startNum + 4)) {
                                        for (int m = 1; m < (cardList.size() - i - j - k - l); m++) {
                                            if (i + j + k + l + m < startNum || i + j + k + l + m > (startNum + 4)) {
                                                List<Integer> comboNum = new ArrayList<>();
                                                Double combo = (double) cardList.get(i) * cardList.get(i + j) * cardList.get(i + j + k) * cardList.get(i + j + k + l);
                                                combo = combo * cardList.get(i + j + k + l + m);

                                                comboNum.add(cardList.get(i));
                                                comboNum.add(cardList.get(i + j));
                                                comboNum.add(cardList.get(i + j + k));
                                                comboNum.add(cardList.get(i + j + k + l));
                                                comboNum.add(cardList.get(i + j + k + l + m));

                                                list.put(combo, comboNum);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Six distinct weights avoiding indices startNum to startNum + 5, keyed by product; seven
     * remain, so each call returns just 7 entries, one for each weight left out.
     */
    public static Map<Double, List<Integer>> get6RemainCard(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            if (i < startNum || i > (startNum + 5)) {
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 5)) {
                        for (int k = 1; k < (cardList.size() - i - j); k++) {
                            if (i + j + k < startNum || i + j + k > (startNum + 5)) {
                                for (int l = 1; l < (cardList.size() - i - j - k); l++) {
                                    if (i + j + k + l < startNum || i + j + k + l > (startNum + 5)) {
                                        for (int m = 1; m < (cardList.size() - i - j - k - l); m++) {
                                            if (i + j + k + l + m < startNum || i + j + k + l + m > (startNum + 5)) {
                                                for (int n = 1; n < (cardList.size() - i - j - k - l - m); n++) {
                                                    if (i + j + k + l + m + n < startNum || i + j + k + l + m + n > (startNum + 5)) {
                                                        List<Integer> comboNum = new ArrayList<>();
                                                        double combo = (double) cardList.get(i) * cardList.get(i + j) * cardList.get(i + j + k) * cardList.get(i + j + k + l) * cardList.get(i + j + k + l + m);
                                                        combo = combo * cardList.get(i + j + k + l + m + n);

                                                        comboNum.add(cardList.get(i));
                                                        comboNum.add(cardList.get(i + j));
                                                        comboNum.add(cardList.get(i + j + k));
                                                        comboNum.add(cardList.get(i + j + k + l));
                                                        comboNum.add(cardList.get(i + j + k + l + m));
                                                        comboNum.add(cardList.get(i + j + k + l + m + n));

                                                        list.put(combo, comboNum);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * As get2RemainCard, but each weight appears twice, as a pair, and the key is the product
     * squared. Example: startNum 0 yields 35² = 1225 -> [5, 5, 7, 7].
     */
    public static Map<Double, List<Integer>> get2RemainPair(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            if (i < startNum || i > (startNum + 1)) { //prevent same as startNum
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 1)) { //prevent same as startNum
                        double combo = cardList.get(i);
                        combo = combo * cardList.get(i + j);
                        List<Integer> comboNum = new ArrayList<>();

                        // Squaring the product of the two weights gives the key of both pairs at
                        // once: (a × b)² = a² × b².
                        combo = combo * combo;
                        comboNum.add(cardList.get(i));
                        comboNum.add(cardList.get(i));
                        comboNum.add(cardList.get(i + j));
                        comboNum.add(cardList.get(i + j));

                        list.put(combo, comboNum);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Three pairs of distinct weights avoiding indices startNum to startNum + 2, 120 entries.
     * Example: startNum 1 yields 286² = 81796 -> [2, 2, 11, 11, 13, 13].
     */
    public static Map<Double, List<Integer>> get3RemainPair(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            //Skip weights used by the plane
            if (i < startNum || i > (startNum + 2)) {
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 2)) {
                        for (int k = 1; k < (cardList.size() - i - j); k++) {
                            if (i + j + k < startNum || i + j + k > (startNum + 2)) {
                                Double combo = (double) cardList.get(i) * cardList.get(i + j) * cardList.get(i + j + k);
                                List<Integer> comboNum = new ArrayList<>();

                                combo = combo * combo;

                                comboNum.add(cardList.get(i));
                                comboNum.add(cardList.get(i));
                                comboNum.add(cardList.get(i + j));
                                comboNum.add(cardList.get(i + j));
                                comboNum.add(cardList.get(i + j + k));
                                comboNum.add(cardList.get(i + j + k));

                                list.put(combo, comboNum);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Four pairs of distinct weights avoiding indices startNum to startNum + 3, 126 entries, each
     * keyed by the squared product of its four weights.
     */
    public static Map<Double, List<Integer>> get4RemainPair(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            //Skip weights used by the plane
            if (i < startNum || i > (startNum + 3)) {
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 3)) {
                        for (int k = 1; k < (cardList.size() - i - j); k++) {
                            if (i + j + k < startNum || i + j + k > (startNum + 3)) {
                                for (int l = 1; l < (cardList.size() - i - j - k); l++) {
                                    if (i + j + k + l < startNum || i + j + k + l > (startNum + 3)) {
                                        double combo = (double) cardList.get(i) * cardList.get(i + j) * cardList.get(i + j + k);
                                        combo = combo * cardList.get(i + j + k + l);
                                        List<Integer> comboNum = new ArrayList<>();

                                        combo = combo * combo;

                                        comboNum.add(cardList.get(i));
                                        comboNum.add(cardList.get(i));
                                        comboNum.add(cardList.get(i + j));
                                        comboNum.add(cardList.get(i + j));
                                        comboNum.add(cardList.get(i + j + k));
                                        comboNum.add(cardList.get(i + j + k));
                                        comboNum.add(cardList.get(i + j + k + l));
                                        comboNum.add(cardList.get(i + j + k + l));

                                        list.put(combo, comboNum);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Five pairs of distinct weights avoiding indices startNum to startNum + 4, 56 entries, keyed
     * by the squared product.
     */
    public static Map<Double, List<Integer>> get5RemainPair(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {

            if (i < startNum || i > (startNum + 4)) {
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 4)) {
                        for (int k = 1; k < (cardList.size() - i - j); k++) {
                            if (i + j + k < startNum || i + j + k > (startNum + 4)) {
                                for (int l = 1; l < (cardList.size() - i - j - k); l++) {
                                    if (i + j + k + l < startNum || i + j + k + l > (startNum + 4)) {
                                        for (int m = 1; m < (cardList.size() - i - j - k - l); m++) {
                                            if (i + j + k + l + m < startNum || i + j + k + l + m > (startNum + 4)) {
                                                Double combo = (double) cardList.get(i) * cardList.get(i + j) * cardList.get(i + j + k) * cardList.get(i + j + k + l);
                                                combo = combo * cardList.get(i + j + k + l + m);
                                                List<Integer> comboNum = new ArrayList<>();

                                                combo = combo * combo;

                                                comboNum.add(cardList.get(i));
                                                comboNum.add(cardList.get(i));
                                                comboNum.add(cardList.get(i + j));
                                                comboNum.add(cardList.get(i + j));
                                                comboNum.add(cardList.get(i + j + k));
                                                comboNum.add(cardList.get(i + j + k));
                                                comboNum.add(cardList.get(i + j + k + l));
                                                comboNum.add(cardList.get(i + j + k + l));
                                                comboNum.add(cardList.get(i + j + k + l + m));
                                                comboNum.add(cardList.get(i + j + k + l + m));

                                                list.put(combo, comboNum);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Six pairs of distinct weights avoiding indices startNum to startNum + 5, 7 entries; with
     * PlanePlusTwo's six triples they make the table's longest hands, 30 cards.
     */
    public static Map<Double, List<Integer>> get6RemainPair(int startNum) {
        Map<Double, List<Integer>> list = new HashMap<Double, List<Integer>>();
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        cardList.add(41);

        for (int i = 0; i < cardList.size(); i++) {
            if (i < startNum || i > (startNum + 5)) {
                for (int j = 1; j < (cardList.size() - i); j++) {
                    if (i + j < startNum || i + j > (startNum + 5)) {
                        for (int k = 1; k < (cardList.size() - i - j); k++) {
                            if (i + j + k < startNum || i + j + k > (startNum + 5)) {
                                for (int l = 1; l < (cardList.size() - i - j - k); l++) {
                                    if (i + j + k + l < startNum || i + j + k + l > (startNum + 5)) {
                                        for (int m = 1; m < (cardList.size() - i - j - k - l); m++) {
                                            if (i + j + k + l + m < startNum || i + j + k + l + m > (startNum + 5)) {
                                                for (int n = 1; n < (cardList.size() - i - j - k - l - m); n++) {
                                                    if (i + j + k + l + m + n < startNum || i + j + k + l + m + n > (startNum + 5)) {
                                                        double combo = (double) cardList.get(i) * cardList.get(i + j) * cardList.get(i + j + k) * cardList.get(i + j + k + l) * cardList.get(i + j + k + l + m);
                                                        combo = combo * cardList.get(i + j + k + l + m + n);
                                                        List<Integer> comboNum = new ArrayList<>();

                                                        combo = combo * combo;

                                                        comboNum.add(cardList.get(i));
                                                        comboNum.add(cardList.get(i));
                                                        comboNum.add(cardList.get(i + j));
                                                        comboNum.add(cardList.get(i + j));
                                                        comboNum.add(cardList.get(i + j + k));
                                                        comboNum.add(cardList.get(i + j + k));
                                                        comboNum.add(cardList.get(i + j + k + l));
                                                        comboNum.add(cardList.get(i + j + k + l));
                                                        comboNum.add(cardList.get(i + j + k + l + m));
                                                        comboNum.add(cardList.get(i + j + k + l + m));
                                                        comboNum.add(cardList.get(i + j + k + l + m + n));
                                                        comboNum.add(cardList.get(i + j + k + l + m + n));

                                                        list.put(combo, comboNum);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Adds each plane of totalTriple triples with every set of totalTriple pairs of other weights,
     * type totalTriple + 60, weight 61001 + 100 × totalTriple + start index. Example: triples 2
     * and 3 with pairs 5 and 7: 216 × 1225 = 264600, type 62, weight 61201.
     */
    public static void PlanePlusTwo(HashMap<String, Hand> comboList, int totalTriple, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);
        double combo;

        for (int i = 0; i <= (cardList.size() - totalTriple); i++) {
            List<Integer> comboNum = new ArrayList<>();
            combo = cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            for (int j = 1; j < totalTriple; j++) {
                double d = (double) cardList.get(i + j) * cardList.get(i + j);
                combo = combo * (cardList.get(i + j) * d);
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
            }

            Map<Double, List<Integer>> singleList = new HashMap<Double, List<Integer>>();
            switch (totalTriple) {
                case 2:
                    singleList = get2RemainPair(i);
                    break;
                case 3:
                    singleList = get3RemainPair(i);
                    break;
                case 4:
                    singleList = get4RemainPair(i);
                    break;
                case 5:
                    singleList = get5RemainPair(i);
                    break;
                case 6:
                    singleList = get6RemainPair(i);
                    break;
            }

            // As in PlanePlusOne, every pair set shares the plane's type and weight under its own
            // key.
            for (double aSingleList : singleList.keySet()) {
                Double newCombo = aSingleList * combo;
                List<Integer> fullNum = new ArrayList<>(comboNum);
                fullNum.addAll(singleList.get(aSingleList));
                Hand hands = new Hand(totalTriple + 60, 61000 + totalTriple * 100 + 1 + i);
                comboList.put(String.valueOf(newCombo), hands);
                comboListNum.put(String.valueOf(newCombo), fullNum);
            }
        }
    }

    /**
     * Adds every run of totalTriple consecutive fours (totalTriple counts fours here) from the
     * first twelve weights, type totalTriple + 69, weight 70001 + 100 × totalTriple + start index.
     * Example: fours of 2 and 3 give 16 × 81 = 1296, type 71, weight 70201.
     */
    public static void BigPlane(HashMap<String, Hand> comboList, int totalTriple, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);

        for (int i = 0; i <= (cardList.size() - totalTriple); i++) {
            List<Integer> comboNum = new ArrayList<>();
            // The first four's product is an int, at most 37⁴ = 1,874,161; the rest is multiplied
            // as double.
            double combo = cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            for (int j = 1; j < totalTriple; j++) {
                combo = combo * ((double) cardList.get(i + j) * cardList.get(i + j) * cardList.get(i + j) * cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
            }
            Hand hands = new Hand(totalTriple + 70 - 1, 70000 + totalTriple * 100 + 1 + i);
            comboList.put(String.valueOf(combo), hands);
            comboListNum.put(String.valueOf(combo), comboNum);
        }
    }

    /**
     * Adds each run of totalTriple fours with totalTriple distinct single weights outside it, type
     * totalTriple + 80, weight 81001 + 100 × totalTriple + start index. Example: fours of 2 and 3
     * with 5 and 7: 1296 × 35 = 45360, type 82, weight 81201, ten cards.
     */
    public static void BigPlanePlusOne(HashMap<String, Hand> comboList, int totalTriple, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);

        for (int i = 0; i <= (cardList.size() - totalTriple); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            for (int j = 1; j < totalTriple; j++) {
                double d = (double) cardList.get(i + j) * cardList.get(i + j) * cardList.get(i + j);
                combo = combo * (cardList.get(i + j) * d);
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
            }

            Map<Double, List<Integer>> singleList = new HashMap<Double, List<Integer>>();
            switch (totalTriple) {
                case 2:
                    singleList = get2RemainCard(i);
                    break;
                case 3:
                    singleList = get3RemainCard(i);
                    break;
                case 4:
                    singleList = get4RemainCard(i);
                    break;
                case 5:
                    singleList = get5RemainCard(i);
                    break;
                case 6:
                    singleList = get6RemainCard(i);
                    break;
            }

            for (double aSingleList : singleList.keySet()) {
                Double newCombo = aSingleList * combo;
                List<Integer> fullNum = new ArrayList<>(comboNum);
                fullNum.addAll(singleList.get(aSingleList));
                Hand hands = new Hand(totalTriple + 80, 81000 + totalTriple * 100 + 1 + i);
                comboList.put(String.valueOf(newCombo), hands);
                comboListNum.put(String.valueOf(newCombo), fullNum);
            }
        }
    }

    /**
     * Adds each run of totalTriple fours with totalTriple pairs of other weights, type totalTriple
     * + 90, weight 91001 + 100 × totalTriple + start index. Example: fours of 2 and 3 with pairs 5
     * and 7: 1296 × 1225 = 1587600, type 92, weight 91201, twelve cards.
     */
    public static void BigPlanePlusTwo(HashMap<String, Hand> comboList, int totalTriple, HashMap<String, List<Integer>> comboListNum) {
        ArrayList<Integer> cardList = new ArrayList<Integer>();
        cardList.add(2);
        cardList.add(3);
        cardList.add(5);
        cardList.add(7);
        cardList.add(11);
        cardList.add(13);
        cardList.add(17);
        cardList.add(19);
        cardList.add(23);
        cardList.add(29);
        cardList.add(31);
        cardList.add(37);

        for (int i = 0; i <= (cardList.size() - totalTriple); i++) {
            List<Integer> comboNum = new ArrayList<>();
            double combo = cardList.get(i) * cardList.get(i) * cardList.get(i) * cardList.get(i);
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            comboNum.add(cardList.get(i));
            for (int j = 1; j < totalTriple; j++) {
                double d = (double) cardList.get(i + j) * cardList.get(i + j) * cardList.get(i + j);
                combo = combo * (cardList.get(i + j) * d);
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
                comboNum.add(cardList.get(i + j));
            }

            Map<Double, List<Integer>> singleList = new HashMap<Double, List<Integer>>();
            switch (totalTriple) {
                case 2:
                    singleList = get2RemainPair(i);
                    break;
                case 3:
                    singleList = get3RemainPair(i);
                    break;
                case 4:
                    singleList = get4RemainPair(i);
                    break;
                case 5:
                    singleList = get5RemainPair(i);
                    break;
                case 6:
                    singleList = get6RemainPair(i);
                    break;
            }

            for (double aSingleList : singleList.keySet()) {
                Double newCombo = aSingleList * combo;
                List<Integer> fullNum = new ArrayList<>(comboNum);
                fullNum.addAll(singleList.get(aSingleList));
                Hand hands = new Hand(totalTriple + 90, 91000 + totalTriple * 100 + 1 + i);
                comboList.put(String.valueOf(newCombo), hands);
                comboListNum.put(String.valueOf(newCombo), fullNum);
            }
        }
    }

    /**
     * For every hand other than the rocket with more than one card and no weight 53, adds one
     * variant per distinct weight in it, with one card of that weight replaced by 53 and the
     * original Hand kept. Example: the pair [3, 3] yields only [3, 53], key 159.0, still type 2,
     * weight 10002. Variants from different hands may share a key: [3, 3, 3, 53] comes from Bomb
     * (80002) and from every three-plus-one of 3s (31002), and the larger weight, the bomb, keeps
     * it.
     */
    public static void WildCardReplace1(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        int wildCardInList = 0;

        // Variants collect in separate maps and are merged after the loop, because putting into
        // comboList or comboListNum while iterating comboListNum's key set would break the
        // iteration; it also keeps this pass from working on its own variants.
        Map<String, Hand> comboListWild = new HashMap<>();
        Map<String, List<Integer>> comboListNumWild = new HashMap<>();

        int wildCardWeight = 53;
        for (String comboValue : comboListNum.keySet()) {
            if (comboList.get(comboValue).getHandType() != 110) { //Skip rocket
                List<Integer> changedNum = new ArrayList<>();
                int wildCardAmount = 0;
                int cardNum = 0;
                for (int num : comboListNum.get(comboValue)) {
                    if (num == wildCardWeight) {
                        wildCardAmount++;
                    }
                    cardNum++;
                }
                if (wildCardAmount == 0 && cardNum > 1) {
                    List<Integer> comboNumClone = new ArrayList<>(comboListNum.get(comboValue));
                    // The clone is a fresh copy of the original whenever a weight is replaced, so
                    // remove(i) takes out exactly the card at position i; 53 goes at the end, and
                    // changedNum makes later cards of the same weight skip.
                    for (int i = 0; i < comboListNum.get(comboValue).size(); i++) {
                        if (comboListNum.get(comboValue).get(i) != wildCardWeight) {
                            if (!changedNum.contains(comboListNum.get(comboValue).get(i))) {
                                comboNumClone.remove(i);
                                changedNum.add(comboListNum.get(comboValue).get(i));
                                comboNumClone.add(wildCardWeight);
                                // The product follows list order, not sorted order;
                                // getHandCombination's re-keying sorts the list, which only
                                // matters once a product is too large to hold exactly.
                                double combo = 1;
                                for (int weight : comboNumClone) {
                                    combo = combo * (double) weight;
                                }
                                // When two hands give the same variant key, the larger weight
                                // stays, whichever comes first in the iteration; between equal
                                // weights the first one stays.
                                if (comboListWild.containsKey(String.valueOf(combo))) {
                                    if (comboList.get(comboValue).getHandWeight() > comboListWild.get(String.valueOf(combo)).getHandWeight()) {
                                        comboListWild.put(String.valueOf(combo), comboList.get(comboValue));
                                        comboListNumWild.put(String.valueOf(combo), comboNumClone);
                                    }
                                } else {
                                    comboListWild.put(String.valueOf(combo), comboList.get(comboValue));
                                    comboListNumWild.put(String.valueOf(combo), comboNumClone);
                                }
                                comboNumClone = new ArrayList<>(comboListNum.get(comboValue));
                                boolean isWildCardExist = false;
                                int weightToRemove = -1;
                                for (int cardWeight : comboNumClone) {
                                    if (cardWeight == wildCardWeight) {
                                        isWildCardExist = true;
                                        wildCardInList++;
                                        break;
                                    }
                                }
                                if (isWildCardExist) {
                                    for (int weight : comboNumClone) {
                                        if (weight == wildCardWeight) {
                                            weightToRemove = weight;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // While products are exact, a key holding 53 as a factor cannot equal an earlier key
        // without it, so the merge adds entries and overwrites none of the builders'.
        comboList.putAll(comboListWild);
        comboListNum.putAll(comboListNumWild);
    }

    /**
     * Adds a second 53 to every hand holding exactly one and more than two cards, once per
     * distinct remaining weight, reading the variants the first pass added and using the same
     * larger-weight rule and deferred merge. No rocket test is needed, as the rocket holds no 53.
     * Example: [3, 5, 53, 53] arises from three 3s with a 5 (31002) and three 5s with a 3 (31003)
     * and keeps the latter.
     */
    public static void WildCardReplace2(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        Map<String, Hand> comboListWild = new HashMap<>();
        Map<String, List<Integer>> comboListNumWild = new HashMap<>();

        int wildCardWeight = 53;
        for (String comboValue : comboListNum.keySet()) {
            List<Integer> changedNum = new ArrayList<>();
            int wildCardAmount = 0;
            int cardNum = 0;
            for (int num : comboListNum.get(comboValue)) {
                if (num == wildCardWeight) {
                    wildCardAmount++;
                }
                cardNum++;
            }
            // cardNum > 2 leaves at least one card other than 53 after the replacement, so the
            // pair [x, 53] is never turned into two 53s.
            if (wildCardAmount == 1 && cardNum > 2) {
                List<Integer> comboNumClone = new ArrayList<>(comboListNum.get(comboValue));
                for (int i = 0; i < comboListNum.get(comboValue).size(); i++) {
                    if (comboListNum.get(comboValue).get(i) != wildCardWeight) {
                        if (!changedNum.contains(comboListNum.get(comboValue).get(i))) {
                            comboNumClone.remove(i);
                            changedNum.add(comboListNum.get(comboValue).get(i));
                            comboNumClone.add(wildCardWeight);
                            double combo = 1;
                            for (int weight : comboNumClone) {
                                combo = combo * (double) weight;
                            }
                            if (comboListWild.containsKey(String.valueOf(combo))) {
                                if (comboList.get(comboValue).getHandWeight() > comboListWild.get(String.valueOf(combo)).getHandWeight()) {
                                    comboListWild.put(String.valueOf(combo), comboList.get(comboValue));
                                    comboListNumWild.put(String.valueOf(combo), comboNumClone);
                                }
                            } else {
                                comboListWild.put(String.valueOf(combo), comboList.get(comboValue));
                                comboListNumWild.put(String.valueOf(combo), comboNumClone);
                            }
                            comboNumClone = new ArrayList<>(comboListNum.get(comboValue));
                        }
                    }
                }
            }
        }
        comboList.putAll(comboListWild);
        comboListNum.putAll(comboListNumWild);
    }

    /**
     * Adds a third 53 to hands holding two and more than three cards, by the same steps. Example:
     * the bomb variant [3, 3, 53, 53] becomes [3, 53, 53, 53], still type 100, weight 80002, which
     * also beats the three-plus-one variants that reach that key.
     */
    public static void WildCardReplace3(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        Map<String, Hand> comboListWild = new HashMap<>();
        Map<String, List<Integer>> comboListNumWild = new HashMap<>();

        int wildCardWeight = 53;
        for (String comboValue : comboListNum.keySet()) {
            List<Integer> changedNum = new ArrayList<>();
            int wildCardAmount = 0;
            int cardNum = 0;
            for (int num : comboListNum.get(comboValue)) {
                if (num == wildCardWeight) {
                    wildCardAmount++;
                }
                cardNum++;
            }
            if (wildCardAmount == 2 && cardNum > 3) {
                List<Integer> comboNumClone = new ArrayList<>(comboListNum.get(comboValue));
                for (int i = 0; i < comboListNum.get(comboValue).size(); i++) {
                    if (comboListNum.get(comboValue).get(i) != wildCardWeight) {
                        if (!changedNum.contains(comboListNum.get(comboValue).get(i))) {
                            comboNumClone.remove(i);
                            changedNum.add(comboListNum.get(comboValue).get(i));
                            comboNumClone.add(wildCardWeight);
                            double combo = 1;
                            for (int weight : comboNumClone) {
                                combo = combo * (double) weight;
                            }
                            if (comboListWild.containsKey(String.valueOf(combo))) {
                                if (comboList.get(comboValue).getHandWeight() > comboListWild.get(String.valueOf(combo)).getHandWeight()) {
                                    comboListWild.put(String.valueOf(combo), comboList.get(comboValue));
                                    comboListNumWild.put(String.valueOf(combo), comboNumClone);
                                }
                            } else {
                                comboListWild.put(String.valueOf(combo), comboList.get(comboValue));
                                comboListNumWild.put(String.valueOf(combo), comboNumClone);
                            }
                            comboNumClone = new ArrayList<>(comboListNum.get(comboValue));
                        }
                    }
                }
            }
        }
        comboList.putAll(comboListWild);
        comboListNum.putAll(comboListNumWild);
    }

    /**
     * Adds a fourth 53 to hands holding three and more than four cards, so a five-card hand ends
     * with one other card and four 53s. Example: [2, 53, 53, 53, 53] is reached from five 2s, from
     * the straight 2 to 11 and from three-plus-two hands holding a 2, and the larger-weight rule
     * leaves it to Bomb5 at 81001.
     */
    public static void WildCardReplace4(HashMap<String, Hand> comboList, HashMap<String, List<Integer>> comboListNum) {
        Map<String, Hand> comboListWild = new HashMap<>();
        Map<String, List<Integer>> comboListNumWild = new HashMap<>();

        int wildCardWeight = 53;
        for (String comboValue : comboListNum.keySet()) {
            List<Integer> changedNum = new ArrayList<>();
            int wildCardAmount = 0;
            int cardNum = 0;
            for (int num : comboListNum.get(comboValue)) {
                if (num == wildCardWeight) {
                    wildCardAmount++;
                }
                cardNum++;
            }
            if (wildCardAmount == 3 && cardNum > 4) {
                List<Integer> comboNumClone = new ArrayList<>(comboListNum.get(comboValue));
                for (int i = 0; i < comboListNum.get(comboValue).size(); i++) {
                    if (comboListNum.get(comboValue).get(i) != wildCardWeight) {
                        if (!changedNum.contains(comboListNum.get(comboValue).get(i))) {
                            comboNumClone.remove(i);
                            changedNum.add(comboListNum.get(comboValue).get(i));
                            comboNumClone.add(wildCardWeight);
                            double combo = 1;
                            for (int weight : comboNumClone) {
                                combo = combo * (double) weight;
                            }
                            if (comboListWild.containsKey(String.valueOf(combo))) {
                                if (comboList.get(comboValue).getHandWeight() > comboListWild.get(String.valueOf(combo)).getHandWeight()) {
                                    comboListWild.put(String.valueOf(combo), comboList.get(comboValue));
                                    comboListNumWild.put(String.valueOf(combo), comboNumClone);
                                }
                            } else {
                                comboListWild.put(String.valueOf(combo), comboList.get(comboValue));
                                comboListNumWild.put(String.valueOf(combo), comboNumClone);
                            }
                            comboNumClone = new ArrayList<>(comboListNum.get(comboValue));
                        }
                    }
                }
            }
        }
        comboList.putAll(comboListWild);
        comboListNum.putAll(comboListNumWild);
    }


}
