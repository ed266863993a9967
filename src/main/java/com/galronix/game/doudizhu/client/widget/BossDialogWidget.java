/*
 * Shows a boss speaking: one of three boss portraits from the loaded scheme, the boss's name, and
 * a line of dialogue over a dialogue background. The constructor finds the background and
 * portraits, then adds the two text labels positioned against the background. showBossDialog later
 * switches the visible portrait and replaces both texts. All fields are public, so other code can
 * reach these actors directly.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class BossDialogWidget extends SchemeWidget {
    public Image mDialogBG = null;
    public Image mBoss1 = null;
    public Image mBoss2 = null;
    public Image mBoss3 = null;
	public ImageLabel mBossName = null;
	public ImageLabel mDialog = null;

    public BossDialogWidget() {
        super(R.raw.characters);

        mDialogBG = (Image) findActorByID(id.Dialog);
        mBoss1 = (Image) findActorByID(id.CharacterMiniBossOne);
        mBoss2 = (Image) findActorByID(id.CharacterMiniBossTwo);
		mBoss3 = (Image) findActorByID(id.CharacterFinalBoss);

		// The name label is black, with its left edge 380 in from the background's right edge and
		// its top 20 below the background's top. It starts with the first boss's name.
		mBossName = new ImageLabel(R.strings.story_label_boss1name.getString(), 30, Color.BLACK.toIntBits(), true, false);
		mBossName.setPosition(mDialogBG.getX() + mDialogBG.getWidth() - 380f, mDialogBG.getY() + mDialogBG.getHeight() - mBossName.getHeight() - 20f);
		addActor(mBossName);

		// The dialogue label also starts with the first boss's name as its text, until
		// showBossDialog replaces it.
		mDialog = new ImageLabel(R.strings.story_label_boss1name.getString(), 30, Color.WHITE.toIntBits(), true, true);
		mDialog.setPosition(mDialogBG.getX() + 100f, mDialogBG.getY() + mDialogBG.getHeight() - mDialog.getHeight() - 75f);
		addActor(mDialog);
    }

    /**
     * A bossNumber of 1, 2 or 3 shows only that portrait and sets the matching name. Any other
     * number matches no case and changes nothing.
     */
    public void showBossDialog(int bossNumber, String dialog) {
        switch(bossNumber) {
            case 1:
                mBoss1.setVisible(true);
                mBoss2.setVisible(false);
                mBoss3.setVisible(false);
                mDialog.setText(dialog);
                // The label is repositioned after setText so its top stays 75 below the
                // background's top even if its height changes with the text. For example,
                // background y 0 and height 300 with a label 60 high gives y = 300 - 60 - 75 =
                // 165.
                mDialog.setPosition(mDialogBG.getX() + 100f, mDialogBG.getY() + mDialogBG.getHeight() - mDialog.getHeight() - 75f);
                mBossName.setText(R.strings.story_label_boss1name.getString());
                break;
            case 2:
                mBoss1.setVisible(false);
                mBoss2.setVisible(true);
                mBoss3.setVisible(false);
                mDialog.setText(dialog);
                mDialog.setPosition(mDialogBG.getX() + 100f, mDialogBG.getY() + mDialogBG.getHeight() - mDialog.getHeight() - 75f);
                mBossName.setText(R.strings.story_label_boss2name.getString());
                break;
            case 3:
                mBoss1.setVisible(false);
                mBoss2.setVisible(false);
                mBoss3.setVisible(true);
                mDialog.setText(dialog);
                mDialog.setPosition(mDialogBG.getX() + 100f, mDialogBG.getY() + mDialogBG.getHeight() - mDialog.getHeight() - 75f);
                mBossName.setText(R.strings.story_label_boss3name.getString());
                break;
        }
        return;
    }

    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id {
        Dialog,
        CharacterMiniBossOne,
        CharacterMiniBossTwo,
        CharacterFinalBoss,
    }
}
