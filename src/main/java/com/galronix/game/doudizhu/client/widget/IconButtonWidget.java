/*
 * Builds the lobby icon bar from the iconlayout layout and exposes its buttons, badge icons and
 * badge labels as static fields for other code to reach. updateMessageAmount and
 * updateAchievementAmount show or hide a badge based on a count. Because the fields are static,
 * each new instance overwrites them, so they point at the most recently constructed widget.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.PanelLabel;

import java.text.DecimalFormat;

public class IconButtonWidget extends SchemeWidget {
    public enum id {
        MenuBar,
        Setting,
        Shop,
        Ranking,
        Achievement,
        Friends,
        Message,
        Team,
        AchievementAmountIcon,
        AchievementAmountLabel,
        MessageAmountIcon,
        MessageAmountLabel;
    }

    public static Button mShopButton = null;
    public static Button mRankingButton = null;
    public static Button mMessageButton = null;
    public static Button mFriendsButton = null;
    public static Button mAchievementButton = null;
    public static Button mTeamButton = null;
    public static Button mSettingButton = null;
    public static Image mMessageAmountIcon = null;
    public static Image mAchievementAmountIcon = null;
    public static PanelLabel mMessageAmountLabel = null;
    public static PanelLabel mAchievementAmountLabel = null;

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    /**
     * The "#" pattern prints integers with no grouping or decimals, so 1234 becomes "1234".
     */
    DecimalFormat format = new DecimalFormat("#");

    public IconButtonWidget() {
        super(R.raw.iconlayout);

        // The menu bar image is looked up but not stored.
        Image image = (Image) findActorByID(id.MenuBar);

        mSettingButton = (Button) findActorByID(id.Setting);
        mShopButton = (Button) findActorByID(id.Shop);
        mRankingButton = (Button) findActorByID(id.Ranking);
        mAchievementButton = (Button) findActorByID(id.Achievement);
        mFriendsButton = (Button) findActorByID(id.Friends);
        mMessageButton = (Button) findActorByID(id.Message);
        mTeamButton = (Button) findActorByID(id.Team);
        mMessageAmountIcon = (Image) findActorByID(id.MessageAmountIcon);
        mAchievementAmountIcon = (Image) findActorByID(id.AchievementAmountIcon);
        mMessageAmountLabel = (PanelLabel) findActorByID(id.MessageAmountLabel);
        mAchievementAmountLabel = (PanelLabel) findActorByID(id.AchievementAmountLabel);
    }

    public void updateMessageAmount(int amount) {
        // A positive count shows the icon and the label, so 3 shows "3"; zero or a negative count
        // hides both.
        if (amount > 0) {
            mMessageAmountIcon.setVisible(true);
            mMessageAmountLabel.setVisible(true);
            mMessageAmountLabel.setText(format.format(amount));
        }
        else {
            mMessageAmountIcon.setVisible(false);
            mMessageAmountLabel.setVisible(false);
            // The text is still written while the badge is hidden, so a count of 0 leaves "0" in
            // the label.
            mMessageAmountLabel.setText(format.format(amount));
        }
    }

    public void updateAchievementAmount(int amount) {
        // The same rule as for messages applies: only a count above zero shows the achievement
        // badge.
        if (amount > 0) {
            mAchievementAmountIcon.setVisible(true);
            mAchievementAmountLabel.setVisible(true);
            mAchievementAmountLabel.setText(format.format(amount));
        }
        else {
            mAchievementAmountIcon.setVisible(false);
            mAchievementAmountLabel.setVisible(false);
            mAchievementAmountLabel.setText(format.format(amount));
        }
    }
}
