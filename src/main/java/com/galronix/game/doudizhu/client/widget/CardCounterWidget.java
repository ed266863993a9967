/*
 * Counts how many of each card rank remain in a list of cards and shows each count in its own
 * label, all loaded from a layout scheme. The constructor loads the layout and looks up one actor
 * per enum constant; the labels must exist before updateCardCounter runs, because it writes into
 * every one of them. updateCardCounter turns each card's weight into a per-rank tally, writes the
 * tallies as text and repacks. A separate show flag is flipped by setShow and read by
 * getShowStatus; it does not change visibility on its own.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.PanelLabel;

import java.util.List;

public class CardCounterWidget extends SchemeWidget {

    // ========================================================================
    // ENUMERATION
    // ========================================================================

    public static enum id {

        CardCounterBar,

        CCJokerRNum,
        CCTwoNum,
        CCAceNum,
        CCKingNum,
        CCQueenNum,
        CCJackNum,

        CCWildNum,
        CCTenNum,
        CCNineNum,
        CCEightNum,
        CCSevenNum,
        CCSixNum,
        CCFiveNum,
        CCFourNum,
        CCThreeNum,
        CCJokerBNum;

    }

    // ========================================================================
    // ACTORS
    // ========================================================================

    public static Image mBackgroundImage = null;

    private Button mCardCounterButton = null;

    private PanelLabel mCJokerNum = null;
    private PanelLabel mBJokerNum = null;
    private PanelLabel mCardANum = null;
    private PanelLabel mCardKNum = null;
    private PanelLabel mCardQNum = null;
    private PanelLabel mCardJNum = null;
    private PanelLabel mCard10Num = null;
    private PanelLabel mCard9Num = null;
    private PanelLabel mCard8Num = null;
    private PanelLabel mCard7Num = null;
    private PanelLabel mCard6Num = null;
    private PanelLabel mCard5Num = null;
    private PanelLabel mCard4Num = null;
    private PanelLabel mCard3Num = null;
    private PanelLabel mCard2Num = null;
    private PanelLabel mWildNum = null;

    // ========================================================================
    // VARIABLES
    // ========================================================================


    private boolean isShow = false;

    // ========================================================================
    // CONSTRUCTORS
    // ========================================================================
    public CardCounterWidget() {
        super(R.raw.cardcounterlayout);

        isShow = false;

        // The field is static, so every new instance overwrites the one image reference that all
        // instances share.
        mBackgroundImage = (Image) findActorByID(id.CardCounterBar);

        mWildNum = (PanelLabel) findActorByID(id.CCWildNum);
        mCJokerNum = (PanelLabel) findActorByID(id.CCJokerRNum);
        mBJokerNum = (PanelLabel) findActorByID(id.CCJokerBNum);
        mCard2Num = (PanelLabel) findActorByID(id.CCTwoNum);
        mCardANum = (PanelLabel) findActorByID(id.CCAceNum);
        mCardKNum = (PanelLabel) findActorByID(id.CCKingNum);
        mCardQNum = (PanelLabel) findActorByID(id.CCQueenNum);
        mCardJNum = (PanelLabel) findActorByID(id.CCJackNum);
        mCard10Num = (PanelLabel) findActorByID(id.CCTenNum);
        mCard9Num = (PanelLabel) findActorByID(id.CCNineNum);
        mCard8Num = (PanelLabel) findActorByID(id.CCEightNum);
        mCard7Num = (PanelLabel) findActorByID(id.CCSevenNum);
        mCard6Num = (PanelLabel) findActorByID(id.CCSixNum);
        mCard5Num = (PanelLabel) findActorByID(id.CCFiveNum);
        mCard4Num = (PanelLabel) findActorByID(id.CCFourNum);
        mCard3Num = (PanelLabel) findActorByID(id.CCThreeNum);

    }

    /**
     * Every label is rewritten on each call, so a rank with no cards shows "0" rather than keeping
     * an old value. For example, two cards of weight 41 and one of weight 53 make the 2 label read
     * "2", the wild label read "1" and every other label read "0". An empty list sets all labels
     * to "0". A null list fails at the loop.
     */
    public void updateCardCounter(List<Card> remainCard) {
        int cWild = 0;
        int cJoker = 0;
        int bJoker = 0;
        int cardA = 0;
        int cardK = 0;
        int cardQ = 0;
        int cardJ = 0;
        int card10 = 0;
        int card9 = 0;
        int card8 = 0;
        int card7 = 0;
        int card6 = 0;
        int card5 = 0;
        int card4 = 0;
        int card3 = 0;
        int card2 = 0;

        // Card weights are consecutive primes, from 3 (weight 2) up to the wild card (weight 53)
        for (Card card : remainCard) {
            // There is no default branch, so a card whose weight matches none of the cases is left
            // out of every count.
            switch (card.getCardWeight()) {
                case 2:
                    card3++;
                    break;
                case 3:
                    card4++;
                    break;
                case 5:
                    card5++;
                    break;
                case 7:
                    card6++;
                    break;
                case 11:
                    card7++;
                    break;
                case 13:
                    card8++;
                    break;
                case 17:
                    card9++;
                    break;
                case 19:
                    card10++;
                    break;
                case 23:
                    cardJ++;
                    break;
                case 29:
                    cardQ++;
                    break;
                case 31:
                    cardK++;
                    break;
                case 37:
                    cardA++;
                    break;
                case 41:
                    card2++;
                    break;
                case 43:
                    bJoker++;
                    break;
                case 47:
                    cJoker++;
                    break;
                case 53:
                    cWild++;
                    break;
            }
        }

        // Appending "" turns each int into its decimal text. Each label is packed right after its
        // text changes so its size fits the new text.
        mWildNum.setText(cWild + "");
        mWildNum.pack();
        mCJokerNum.setText(cJoker + "");
        mCJokerNum.pack();
        mBJokerNum.setText(bJoker + "");
        mBJokerNum.pack();
        mCard2Num.setText(card2 + "");
        mCard2Num.pack();
        mCardANum.setText(cardA + "");
        mCardANum.pack();
        mCardKNum.setText(cardK + "");
        mCardKNum.pack();
        mCardQNum.setText(cardQ + "");
        mCardQNum.pack();
        mCardJNum.setText(cardJ + "");
        mCardJNum.pack();
        mCard10Num.setText(card10 + "");
        mCard10Num.pack();
        mCard9Num.setText(card9 + "");
        mCard9Num.pack();
        mCard8Num.setText(card8 + "");
        mCard8Num.pack();
        mCard7Num.setText(card7 + "");
        mCard7Num.pack();
        mCard6Num.setText(card6 + "");
        mCard6Num.pack();
        mCard5Num.setText(card5 + "");
        mCard5Num.pack();
        mCard4Num.setText(card4 + "");
        mCard4Num.pack();
        mCard3Num.setText(card3 + "");
        mCard3Num.pack();

        // The whole widget is packed last, after all the labels have their new sizes.
        pack();
    }

    /**
     * Flips the flag instead of setting it, so two calls bring it back to where it started.
     */
    public void setShow() {
        if (isShow) {
            isShow = false;
        } else {
            isShow = true;
        }
    }

    public boolean getShowStatus() {
        return isShow;
    }

    // ========================================================================
    // INTERFACE METHODS
    // ========================================================================


    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

}
