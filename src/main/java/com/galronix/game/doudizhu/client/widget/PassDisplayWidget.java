/*
 * Shows or hides the "pass" and bidding icons for the three seats during a game. The six images
 * come from the bidding layout by id. Callers choose a seat by number: 0 is the previous player, 1
 * is self and 2 is the next player.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

/**
 * PassDisplayWidget displays the "pass" and bidding status of players during the game.
 *
 */
public class PassDisplayWidget extends SchemeWidget {

    private Image mPassSelf = null;
    private Image mPassPrevious = null;
    private Image mPassNext = null;
    private Image mNotBiddingSelf = null;
    private Image mNotBiddingPrevious = null;
    private Image mNotBiddingNext = null;

    public PassDisplayWidget() {
        super(R.raw.biddinglayout);

        mNotBiddingSelf = findActorByID(id.GameIconNotbiddingSelf);
        mNotBiddingPrevious = findActorByID(id.GameIconNotbiddingPrevious);
        mNotBiddingNext = findActorByID(id.GameIconNotbiddingNext);

        mPassSelf = findActorByID(id.GameIconPassedSelf);
        mPassPrevious = findActorByID(id.GameIconPassedPrevious);
        mPassNext = findActorByID(id.GameIconPassedNext);
    }

    /**
     * The bid flag chooses between the bid-for-landlord icon and the not-bidding icon. Each seat
     * has one image, so the chosen drawable replaces the last one even when visible is false. Any
     * position other than 0, 1 or 2 changes nothing.
     */
    public void setNotBiddingVisible(boolean visible, int position, boolean bid) {
        switch (position) {
            case 0:
                if (bid) {
                    mNotBiddingPrevious.setDrawable(R.region.GameIconBidforlandlord.toDrawable());
                } else {
                    mNotBiddingPrevious.setDrawable(R.region.GameIconNotbidding.toDrawable());
                }
                mNotBiddingPrevious.setVisible(visible);
                break;
            case 1:
                if (bid) {
                    mNotBiddingSelf.setDrawable(R.region.GameIconBidforlandlord.toDrawable());
                } else {
                    mNotBiddingSelf.setDrawable(R.region.GameIconNotbidding.toDrawable());
                }
                mNotBiddingSelf.setVisible(visible);
                break;
            case 2:
                if (bid) {
                    mNotBiddingNext.setDrawable(R.region.GameIconBidforlandlord.toDrawable());
                } else {
                    mNotBiddingNext.setDrawable(R.region.GameIconNotbidding.toDrawable());
                }
                mNotBiddingNext.setVisible(visible);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles only the pass icon for the seat, using the same seat numbers, and leaves the bidding
     * icon as it is. An unknown position is ignored.
     */
    public void setPassVisible(boolean visible, int position) {
        switch (position) {
            case 0: //Previous player
                mPassPrevious.setVisible(visible);
                break;
            case 1: //Self
                mPassSelf.setVisible(visible);
                break;
            case 2: //Next player
                mPassNext.setVisible(visible);
                break;
            default:
                break;
        }
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }


    public enum id {
        GameIconPassedPrevious,
        GameIconPassedSelf,
        GameIconPassedNext,
        GameIconNotbiddingPrevious,
        GameIconNotbiddingSelf,
        GameIconNotbiddingNext
    }
}
