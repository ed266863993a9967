package com.galronix.game.doudizhu.shared.model;

import com.galronix.common.math.RandomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of cards: the full deck, a hand, or the landlord's extra cards. getCardList returns the
 * live list.
 */
public class CardDeck {
    private List<Card> cardList = new ArrayList<>();

    public CardDeck() {
    }

    /**
     * Copies the given cards; null gives an empty deck.
     */
    public CardDeck(List<Card> cards) {
        if (cards != null)
            cardList.addAll(cards);
    }

    /**
     * 58 cards: 2 to A in four suits, the two jokers and four wild cards.
     */
    public static CardDeck getFullCardDeck() {
        CardDeck deck = new CardDeck();
        for (int rank = 2; rank <= 14; rank++) {
            for (int suit = 1; suit <= 4; suit++) {
                deck.add(new Card(rank, suit));
            }
        }
        deck.add(new Card(15, 0));
        deck.add(new Card(16, 0));
        for (int suit = 1; suit <= 4; suit++) {
            deck.add(new Card(17, suit));
        }
        return deck;
    }

    public List<Card> getCardList() {
        return cardList;
    }

    public int size() {
        return cardList.size();
    }

    public void add(Card card) {
        cardList.add(card);
    }

    public void removeAll(List<Card> cards) {
        cardList.removeAll(cards);
    }

    /**
     * Takes n cards at random out of this deck (all of them if fewer are left) and returns them as
     * a new deck.
     */
    public CardDeck retrieveFromDeck(int n) {
        CardDeck deck = new CardDeck();
        for (int i = 0; i < n && !cardList.isEmpty(); i++) {
            deck.add(cardList.remove(RandomUtils.nextInt(0, cardList.size())));
        }
        return deck;
    }

    /**
     * A deck of the same size holding only face-down cards.
     */
    public CardDeck getMaskDeck() {
        CardDeck deck = new CardDeck();
        for (int i = 0; i < cardList.size(); i++) {
            deck.add(new Card(0, 0));
        }
        return deck;
    }
}
