/*
 * Panel that shows a ranking reward as chip and gem amounts, or a no-reward message when there is
 * none. Every actor is created in the constructor and laid out against a fixed background image.
 * All amount actors start hidden and the message starts visible, so a new widget begins in the
 * no-reward state. updateReward and updateNoReward switch between the two states by toggling
 * visibility; the trophy icon and its label stay hidden in both.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

import java.text.DecimalFormat;

public class RankingRewardWidget extends PanelLayout {

    private Image mBackground = null;
    private Image mChipsRewardIcon = null;
    private Image mGemsRewardIcon = null;
    private Image mTrophyRewardIcon = null;

    private ImageLabel mChipsReward = null;
    private ImageLabel mGemsReward = null;
    private ImageLabel mTrophyReward = null;
    private ImageLabel mNoRewardLabel = null;

    /**
     * The icons sit at x 25, 400 and 600, each centred vertically on the background, and each
     * amount label goes 10 units right of its icon.
     */
    public RankingRewardWidget() {
        super();

        mBackground = new Image(R.texture.AchievementScreenIconBG.toDrawable());
        mBackground.setPosition(0, 0);
        addActor(mBackground);

        mChipsRewardIcon = new Image(R.region.LobbyIconChips.toDrawable());
        mChipsRewardIcon.setPosition(25, (mBackground.getHeight() - mChipsRewardIcon.getHeight()) / 2);
        mChipsRewardIcon.setVisible(false);
        addActor(mChipsRewardIcon);

        mGemsRewardIcon = new Image(R.region.LobbyIconGems.toDrawable());
        mGemsRewardIcon.setPosition(400 , (mBackground.getHeight() - mGemsRewardIcon.getHeight()) / 2);
        mGemsRewardIcon.setVisible(false);
        addActor(mGemsRewardIcon);

        mTrophyRewardIcon = new Image(R.region.mainmenu_icon_ranking.toDrawable());
        mTrophyRewardIcon.setPosition(600, (mBackground.getHeight() - mTrophyRewardIcon.getHeight()) / 2);
        mTrophyRewardIcon.setVisible(false);
        addActor(mTrophyRewardIcon);

        DecimalFormat format = new DecimalFormat("###,###");
        // Starts as a formatted zero, which only sizes the label until updateReward sets the
        // amounts.
        mChipsReward = new ImageLabel("" + format.format(0l), 36, Color.BLACK.toIntBits());
        mChipsReward.setPosition(mChipsRewardIcon.getX() + mChipsRewardIcon.getWidth() + 10, (mBackground.getHeight() - mChipsReward.getHeight()) / 2);
        mChipsReward.setVisible(false);
        addActor(mChipsReward);

        mGemsReward = new ImageLabel("" + format.format(0l), 36, Color.BLACK.toIntBits());
        mGemsReward.setPosition(mGemsRewardIcon.getX() + mGemsRewardIcon.getWidth() + 10, (mBackground.getHeight() - mGemsReward.getHeight()) / 2);
        mGemsReward.setVisible(false);
        addActor(mGemsReward);

        mTrophyReward = new ImageLabel("" + format.format(0l), 36, Color.BLACK.toIntBits());
        mTrophyReward.setPosition(mTrophyRewardIcon.getX() + mTrophyRewardIcon.getWidth() + 10, (mBackground.getHeight() - mTrophyReward.getHeight()) / 2);
        mTrophyReward.setVisible(false);
        addActor(mTrophyReward);

        mNoRewardLabel = new ImageLabel(R.strings.ranking_label_noreward.getString(), 36, Color.BLACK.toIntBits());
        // getWidth and getHeight are overridden to return the background's size, so the message is
        // centred on the background even before pack runs.
        mNoRewardLabel.setPosition((getWidth() - mNoRewardLabel.getWidth()) / 2, (getHeight() - mNoRewardLabel.getHeight()) / 2);
        addActor(mNoRewardLabel);
        pack();
    }

    /**
     * Amounts use grouping and no decimals, so 25000.4 chips becomes 25,000. The labels are not
     * repositioned, so longer numbers extend to the right from their fixed left edge.
     */
    public void updateReward(double chips, double gems) {
        DecimalFormat format = new DecimalFormat("###,###");
        mChipsReward.setText("" + format.format(chips));
        mGemsReward.setText("" + format.format(gems));

        mChipsReward.setVisible(true);
        mChipsRewardIcon.setVisible(true);
        mGemsReward.setVisible(true);
        mGemsRewardIcon.setVisible(true);
        mTrophyReward.setVisible(false);
        mTrophyRewardIcon.setVisible(false);
        mNoRewardLabel.setVisible(false);

        pack();
    }

    public void updateNoReward() {
        mChipsReward.setVisible(false);
        mChipsRewardIcon.setVisible(false);
        mGemsReward.setVisible(false);
        mGemsRewardIcon.setVisible(false);
        mTrophyReward.setVisible(false);
        mTrophyRewardIcon.setVisible(false);
        mNoRewardLabel.setVisible(true);

        pack();
    }

    @Override
    public float getWidth() {
        return mBackground.getWidth();
    }

    @Override
    public float getHeight() {
        return mBackground.getHeight();
    }
}
