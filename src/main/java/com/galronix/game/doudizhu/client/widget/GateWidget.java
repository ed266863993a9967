/*
 * Animates a pair of doors from the gate layout. The constructor records each door's layout
 * position as its closed spot. gateClose slides both doors in from beyond the sides to those
 * spots, and gateOpen starts them there, slides them out and then hides them. Each slide runs for
 * 1 second.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

public class GateWidget extends SchemeWidget {
    public enum id {
        LeftDoor,
        RightDoor;
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public Image mLeftDoorImage = null;
    public Image mRightDoorImage = null;

    /**
     * These are the closed positions captured from the layout; both animations return to them or
     * start from them.
     */
    public float mLeftDoorPosX = 0.0f;
    public float mLeftDoorPosY = 0.0f;

    public float mRightDoorPosX = 0.0f;
    public float mRightDoorPosY = 0.0f;


    public GateWidget() {
        super(R.raw.gate);

        mLeftDoorImage = (Image) findActorByID(id.LeftDoor);
        mLeftDoorPosX = mLeftDoorImage.getX();
        mLeftDoorPosY = mLeftDoorImage.getY();

        mRightDoorImage = (Image) findActorByID(id.RightDoor);
        mRightDoorPosX = mRightDoorImage.getX();
        mRightDoorPosY = mRightDoorImage.getY();
    }

    public void hide() {
        mLeftDoorImage.setVisible(false);
        mRightDoorImage.setVisible(false);
    }

    public void gateClose() {
        mLeftDoorImage.setVisible(true);
        mRightDoorImage.setVisible(true);

        // For the start points, the left door sits one width left of x 0, and the right door is
        // offset right by the left door's width. With 200-wide doors and the right door at 400,
        // the right door starts at 600.
        mLeftDoorImage.setPosition(-mLeftDoorImage.getWidth(), mLeftDoorPosY);
        mRightDoorImage.setPosition(mRightDoorPosX + mLeftDoorImage.getWidth(), mRightDoorPosY);

        // Each slide takes 1 second. Earlier actions are cleared first, so a pending open stops.
        mLeftDoorImage.clearActions();
        mRightDoorImage.clearActions();
        mLeftDoorImage.addAction(Actions.moveTo(mLeftDoorPosX, mLeftDoorPosY, 1.0f));
        mRightDoorImage.addAction(Actions.moveTo(mRightDoorPosX, mRightDoorPosY, 1.0f));
    }

    public void gateOpen() {
        // This runs once the left door's slide ends and hides both doors, not only the left one.
        Runnable hide = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        mLeftDoorImage.setVisible(true);
        mRightDoorImage.setVisible(true);

        mLeftDoorImage.setPosition(mLeftDoorPosX, mLeftDoorPosY);
        mRightDoorImage.setPosition(mRightDoorPosX, mRightDoorPosY);

        mLeftDoorImage.addAction(Actions.sequence(
                Actions.moveTo(-mLeftDoorImage.getWidth(), mLeftDoorPosY, 1.0f),
                Actions.run(hide)));

        // The right door has no follow-up action; it disappears through the left door's hide,
        // which fires at the same 1-second mark.
        mRightDoorImage.addAction(Actions.moveTo(mRightDoorPosX + mLeftDoorImage.getWidth(), mRightDoorPosY, 1.0f));

    }
}
