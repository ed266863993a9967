/*
 * Builds one row of a ranking list from a layout scheme. The background, clan symbol and profile
 * picture come from the scheme, while the name, score and two reward icon-label pairs are created
 * in code and placed relative to them. The constructor fixes most positions once, using
 * placeholder text only for sizing. updateInfoDetail is then called for each row to fill in the
 * data, hide or show the avatar parts and each reward slot, and right-align the score against the
 * background.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public class RankingPlayerInfoWidget extends SchemeWidget {
    /**
     * Grouping pattern with no fraction digits, so 1234567.6 is shown as 1,234,568 (DecimalFormat
     * rounds half-even by default); shared by the score and both reward labels.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    /**
     * Keys passed to findActorByID to fetch the scheme's actors; getIDs returns all of them.
     */
    public enum id {
        ClanSymbol,
        ProfilePic,
        Background
    }

    private Image mBackground = null;
    private ImageLabel mPlayerName = null;
    private Image mAvatarIcon = null;
    private ImageLabel mPlayerScore = null;
    private Image mReward1Icon = null;
    private ImageLabel mReward1Label = null;
    private Image mReward2Icon = null;
    private ImageLabel mReward2Label = null;
    private HttpImage mAvatar = null;

    public RankingPlayerInfoWidget() {
        super(R.raw.rankingbar);
        mBackground = (Image) findActorByID(id.Background);
        mAvatarIcon = (Image) findActorByID(id.ClanSymbol);
        mAvatar = (HttpImage)findActorByID(id.ProfilePic);

        // The placeholder text only gives the label a height so it can be centred vertically on
        // the avatar; the real text arrives in updateInfoDetail.
        mPlayerName = new ImageLabel("aaa", 36, Color.WHITE.toIntBits());
        mPlayerName.setPosition(mAvatar.getX() + mAvatar.getWidth() + 10, mAvatar.getY() + (mAvatar.getHeight() - mPlayerName.getHeight()) / 2);
        // The score is not positioned here because its x depends on the width of the real text, so
        // updateInfoDetail places it after each setText.
        mPlayerScore = new ImageLabel("9,999,999,999", 36, Color.WHITE.toIntBits());

        mReward1Icon = new Image(R.region.LobbyIconChips.toDrawable());
        // Rewards form a column 500 units left of the background's right edge: the first icon sits
        // 10 below the top, the second 10 below the first, and each label 10 right of its icon,
        // centred on it.
        mReward1Icon.setPosition(mBackground.getWidth() - 500, mBackground.getHeight() - mReward1Icon.getHeight() - 10);
        mReward1Label = new ImageLabel("9,999,999,999", 30, Color.WHITE.toIntBits(), true, true);
        mReward1Label.setPosition(mReward1Icon.getX() + mReward1Icon.getWidth() + 10, mReward1Icon.getY() + (mReward1Icon.getHeight() - mReward1Label.getHeight()) / 2);

        mReward2Icon = new Image(R.region.LobbyIconChips.toDrawable());
        mReward2Icon.setPosition(mBackground.getWidth() - 500, mReward1Icon.getY() - mReward2Icon.getHeight() - 10);
        mReward2Label = new ImageLabel("9,999,999,999", 30, Color.WHITE.toIntBits(), true, true);
        mReward2Label.setPosition(mReward2Icon.getX() + mReward2Icon.getWidth() + 10, mReward2Icon.getY() + (mReward2Icon.getHeight() - mReward2Label.getHeight()) / 2);

        addActor(mPlayerName);
        addActor(mPlayerScore);
        addActor(mReward1Icon);
        addActor(mReward1Label);
        addActor(mReward2Icon);
        addActor(mReward2Label);
        pack();
    }


    @Override
    protected Enum[] getIDs() {
        // Returns every id constant, the same keys the constructor uses with findActorByID.
        return id.values();
    }


    /**
     * playerName must not be null, since equals is called on it. The rank is prefixed to the name,
     * so rank 3 and name Li give "3. Li". playerCountry values 1, 2 and 3 select a clan symbol;
     * any other value leaves the symbol from the previous call in place.
     */
    public void updateInfoDetail(@NotNull String playerName, double playerScore,String playerAvatar,int rank, int playerCountry, Reward reward1, Reward reward2) {
        // A name of a single space marks an empty row: the clan symbol and avatar are hidden, but
        // the name, score and rewards below are still filled in.
        if(playerName.equals(" ")){

            mAvatarIcon.setVisible(false);
            mAvatar.setVisible(false);
            mAvatar.pack();
        }
        else {
            switch (playerCountry){
                case 1:
                    mAvatarIcon.setDrawable(R.region.MainScreenIconShuClan.toDrawable());
                    break;
                case 2:
                    mAvatarIcon.setDrawable(R.region.MainScreenIconWeiClan.toDrawable());
                    break;
                case 3:
                    mAvatarIcon.setDrawable(R.region.MainScreenIconWuClan.toDrawable());
                    break;
            }

            Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
            // A null or empty URL falls back to the default male thumbnail; otherwise the URL is
            // set, with the same default passed along.
            if(playerAvatar == null || "".equals(playerAvatar)) {
                mAvatar.setDrawable(mDefaultThumbnail);
            }
            else{
                mAvatar.setImageURL(playerAvatar,mDefaultThumbnail);
                mAvatar.pack();
            }
            // Made visible again because an earlier empty row may have hidden them.
            mAvatar.setVisible(true);
            mAvatarIcon.setVisible(true);
        }

        mPlayerName.setText(rank+". "+playerName);
        mPlayerScore.setText("" + format.format(playerScore));
        // Right-aligned with a 50-unit margin from the background's right edge and measured after
        // setText, so the new width is used; vertically centred on the avatar.
        mPlayerScore.setPosition(mBackground.getX() + mBackground.getWidth() - mPlayerScore.getWidth() - 50 ,  mAvatar.getY() + (mAvatar.getHeight() - mPlayerScore.getHeight()) / 2);

        mPlayerName.pack();
        mPlayerScore.pack();

        // A null reward hides its slot; otherwise the icon follows the reward type and the value
        // is formatted like the score.
        if(reward1 == null) {
            mReward1Icon.setVisible(false);
            mReward1Label.setVisible(false);
        }
        else {
            // reward types: 0 chips, 1 gems, 4 honor points
            switch (reward1.getRewardType()) {
                case 0: {
                    mReward1Icon.setDrawable(R.region.LobbyIconChips.toDrawable());
                    break;
                }
                case 1: {
                    mReward1Icon.setDrawable(R.region.LobbyIconGems.toDrawable());
                    break;
                }
                case 4: {
                    mReward1Icon.setDrawable(R.region.MainMenuIconHonorPoint.toDrawable());
                    break;
                }
                // Unknown types keep whatever icon this slot showed last.
                default:
                    break;
            }
            mReward1Label.setText("" + format.format(reward1.getRewardValue()));

            mReward1Icon.setVisible(true);
            mReward1Label.setVisible(true);
        }

        if(reward2 == null) {
            mReward2Icon.setVisible(false);
            mReward2Label.setVisible(false);
        }
        else {
            // Same mapping as the first reward, kept separate so each slot is hidden or shown on
            // its own.
            switch (reward2.getRewardType()) {
                case 0: {
                    mReward2Icon.setDrawable(R.region.LobbyIconChips.toDrawable());
                    break;
                }
                case 1: {
                    mReward2Icon.setDrawable(R.region.LobbyIconGems.toDrawable());
                    break;
                }
                case 4: {
                    mReward2Icon.setDrawable(R.region.MainMenuIconHonorPoint.toDrawable());
                    break;
                }
                default:
                    break;
            }
            mReward2Label.setText("" + format.format(reward2.getRewardValue()));

            mReward2Icon.setVisible(true);
            mReward2Label.setVisible(true);
        }
    }
}
