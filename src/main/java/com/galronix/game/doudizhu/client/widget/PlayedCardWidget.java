package com.galronix.game.doudizhu.client.widget;

import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.libgdx.widget.PanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * For displaying cards played by players
 *
 */
public class PlayedCardWidget extends PanelLayout {

    private HandWidget mPlayedCard = null;

    public PlayedCardWidget()
    {
        mPlayedCard = new HandWidget(new ArrayList<Card>());
        addActor(mPlayedCard);
    }


    /**
     * Update the HandWidget by a list of card.
     * @param cardList
     * @param type 0 = rotated 270 degrees, 1 = upright, 2 = rotated 90 degrees
     */
    public void updateHandWidget(@NotNull List<Card> cardList,int type)
    {
        // Dims the hand currently held before the field moves to a new HandWidget built from
        // cardList, which is shown over it.
        mPlayedCard.setDim(true);
        mPlayedCard = new HandWidget(cardList);
        addActor(mPlayedCard);

        if(type==0){
            mPlayedCard.setOrigin(mPlayedCard.getWidth()/2.0f,mPlayedCard.getHeight()/2.0f);
            mPlayedCard.setRotation(270f);
            mPlayedCard.setScale(0.4f,0.4f);
            // Centres the scaled cards in the 400-high panel. A width of 500 scaled by 0.4 is 200,
            // giving y=100.
            mPlayedCard.setPosition(0f,(400-mPlayedCard.getWidth()*0.4f)/2);
        }
        else if(type == 1){
            mPlayedCard.setScale(0.4f,0.4f);
            // Centres the scaled cards in the 500-wide panel. A width of 600 becomes 240, giving
            // x=130.
            mPlayedCard.setPosition((500-mPlayedCard.getWidth()*0.4f)/2,0);
        }
        else if(type==2){
            mPlayedCard.setOrigin(mPlayedCard.getWidth()/2.0f,mPlayedCard.getHeight()/2.0f);
            mPlayedCard.setRotation(90f);
            mPlayedCard.setScale(0.4f,0.4f);
            mPlayedCard.setPosition(0f,(400-mPlayedCard.getWidth()*0.4f)/2);
        }
    }


    /**
     * Fixed 500x400 size whatever the children are. The centring in updateHandWidget relies on
     * these numbers.
     */
    @Override
    public float getWidth()
    {
        return 500;
    }


    @Override
    public float getHeight()
    {
        return 400;
    }

}
