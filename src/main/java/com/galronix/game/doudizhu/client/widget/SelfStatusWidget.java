/*
 * Holds the local player's played hands in a panel scaled to 80 percent. Each hand from addHand
 * becomes a HandWidget, and the addActor override dims all earlier hands so only the newest stays
 * bright. One reusable last-card image can be shown and hidden, and reset slides every child below
 * the screen without removing it.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.widget.PanelLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelfStatusWidget extends PanelLayout {

    private final Image mLastCard = new Image();

    public SelfStatusWidget() {
        setScale(0.8f, 0.8f);
    }

    /**
     * Origin and rotation are set before moving, so the rotation pivots about the given origin
     * point.
     */
    public void setPosition(float x, float y, float originX, float originY, float rotation) {
        setOrigin(originX, originY);
        setRotation(rotation);
        setPosition(x, y);
    }

    public synchronized void hideLastCard() {
        mLastCard.remove();
    }

    public synchronized void showLastCard(boolean useTTS, Player.Gender playerGender) {
        addActor(mLastCard);
        if (useTTS && playerGender == Player.Gender.Female) {
        }
    }

    public synchronized void showPass(boolean useTTS, Player.Gender playerGender) {
        if (useTTS && playerGender == Player.Gender.Female) {
        }
    }

    public synchronized void addHand(@NotNull List<Card> hand) {
        addActor(new HandWidget(hand));
    }

    public synchronized void reset() {
        for (Actor el : this.getChildren()) {
            el.clearActions();
            el.setPosition(el.getX(), -Game.getHeight());
        }
    }

    @Override
    public void addActor(@NotNull Actor actor) {
        // Adding a new hand dims every hand shown before it
        if (!actor.equals(mLastCard)) {
            for (Actor el : getChildren()) {
                if (el instanceof HandWidget) {
                    ((HandWidget) el).setDim(true);
                }
            }
        }
        super.addActor(actor);
    }
}
