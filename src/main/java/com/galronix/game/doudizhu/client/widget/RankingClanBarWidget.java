/*
 * Shows one clan row of a ranking list. The layout supplies a background, three country banners
 * and three medal icons, and the constructor adds code-built labels for the country name, total
 * score and up to two rewards. updateInfoDetail then fills the row: it chooses which banner and
 * medal show, formats the score and reward values with a digit-grouping pattern, and hides reward
 * slots that have no data. The constructor's placeholder texts only set initial sizes and
 * positions until the first update.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

public class RankingClanBarWidget extends SchemeWidget
{
    /**
     * Groups digits in threes with no decimal places, so 1234567.8 formats as 1,234,568 in a
     * locale that uses commas for grouping.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    public enum id
    {
        WuBanner,
        ShuBanner,
        weiBanner,
        BackgroundLayer,
        GoldRanking,
        SilverRanking,
        BronzeRanking
    }

    private Image mBackground = null;
    private ImageLabel mCountryName = null;
    private Image mShuFlag = null;
    private Image mWeiFlag = null;
    private Image mWuFlag = null;

    private Image mGoldIcon = null;
    private Image mSilverIcon = null;
    private Image mBronzeIcon = null;

    private ImageLabel mCountryScore = null;
    private Image mReward1Icon = null;
    private ImageLabel mReward1Label = null;
    private Image mReward2Icon = null;
    private ImageLabel mReward2Label = null;

    public RankingClanBarWidget()
    {
        super(R.raw.rankingbarclan);

        mBackground = findActorByID(id.BackgroundLayer);
        mShuFlag = findActorByID(id.ShuBanner);
        mWeiFlag = findActorByID(id.weiBanner);
        mWuFlag = findActorByID(id.WuBanner);

        mGoldIcon = findActorByID(id.GoldRanking);
        mSilverIcon = findActorByID(id.SilverRanking);
        mBronzeIcon = findActorByID(id.BronzeRanking);

        mCountryName = new ImageLabel(R.strings.ranking_label_shucountry.getString(), 36, Color.WHITE.toIntBits());
        // The name sits at x 150 and is centred vertically on the gold medal icon, not on the
        // background.
        mCountryName.setPosition(150, mGoldIcon.getY() + ((mGoldIcon.getHeight() - mCountryName.getHeight()) / 2));

        // The placeholder text gives the score label an initial size. updateInfoDetail repositions
        // it once the real score is set.
        mCountryScore = new ImageLabel(R.strings.ranking_label_totalscore.getString() + "9,999,999,999", 36, Color.WHITE.toIntBits());


        mReward1Icon = new Image(R.region.LobbyIconChips.toDrawable());
        // Both reward icons start 500 units left of the background's right edge. The first sits 10
        // below the top and the second 10 below the first, so a background 120 high with icons 40
        // high puts them at y 70 and y 20.
        mReward1Icon.setPosition(mBackground.getWidth() - 500, mBackground.getHeight() - mReward1Icon.getHeight() - 10);
        mReward1Label = new ImageLabel("9,999,999,999", 30, Color.WHITE.toIntBits());
        mReward1Label.setPosition(mReward1Icon.getX() + mReward1Icon.getWidth() + 10, mReward1Icon.getY() + ((mReward1Icon.getHeight() - mReward1Label.getHeight()) / 2));

        mReward2Icon = new Image(R.region.LobbyIconChips.toDrawable());
        mReward2Icon.setPosition(mBackground.getWidth() - 500, mReward1Icon.getY() - mReward2Icon.getHeight() - 10);
        mReward2Label = new ImageLabel("9,999,999,999", 30, Color.WHITE.toIntBits());
        mReward2Label.setPosition(mReward2Icon.getX() + mReward2Icon.getWidth() + 10, mReward2Icon.getY() + ((mReward2Icon.getHeight() - mReward2Label.getHeight()) / 2));

        addActor(mCountryName);
        addActor(mCountryScore);

        addActor(mReward1Icon);
        addActor(mReward1Label);
        addActor(mReward2Icon);
        addActor(mReward2Label);

        pack();
    }

    /**
     * playerCountry 1, 2 and 3 select Shu, Wei and Wu, and any other value clears the name and
     * hides all banners. A rank of 1 to 3 shows the gold, silver or bronze icon, and any other
     * rank shows none. A null reward hides that slot's icon and label.
     */
    public void updateInfoDetail(double playerScore, int rank, int playerCountry, Reward reward1, Reward reward2)
    {
        switch (playerCountry)
        {
            case 1:
                mCountryName.setText(R.strings.ranking_label_shucountry.getString());
                mShuFlag.setVisible(true);
                mWeiFlag.setVisible(false);
                mWuFlag.setVisible(false);
                break;
            case 2:
                mCountryName.setText(R.strings.ranking_label_weicountry.getString());
                mShuFlag.setVisible(false);
                mWeiFlag.setVisible(true);
                mWuFlag.setVisible(false);
                break;
            case 3:
                mCountryName.setText(R.strings.ranking_label_wucountry.getString());
                mShuFlag.setVisible(false);
                mWeiFlag.setVisible(false);
                mWuFlag.setVisible(true);
                break;
            default:
                mCountryName.setText("");
                mShuFlag.setVisible(false);
                mWeiFlag.setVisible(false);
                mWuFlag.setVisible(false);
                mGoldIcon.setVisible(false);
                mSilverIcon.setVisible(false);
                mBronzeIcon.setVisible(false);
        }

        // The medals are reset here for every country value, so the medal hiding in the default
        // branch has no lasting effect: rank 1 still shows gold even when the country is unknown.
        mGoldIcon.setVisible(false);
        mSilverIcon.setVisible(false);
        mBronzeIcon.setVisible(false);

        if (rank == 1)
            mGoldIcon.setVisible(true);
        else if (rank == 2)
            mSilverIcon.setVisible(true);
        else if (rank == 3)
            mBronzeIcon.setVisible(true);

        mCountryScore.setText("" + format.format(playerScore));
        // The x offset subtracts the label's current width, so its right edge ends 150 units left
        // of the background's right edge. A background at x 0 with width 1000 and a label 200 wide
        // puts the score at x 650; it is also centred vertically.
        mCountryScore.setPosition(mBackground.getX() + mBackground.getWidth() - mCountryScore.getWidth() - 150, mBackground.getY() + ((mBackground.getHeight() - mCountryScore.getHeight()) / 2));
        mCountryName.pack();
        mCountryScore.pack();

        if (reward1 == null)
        {
            mReward1Icon.setVisible(false);
            mReward1Label.setVisible(false);
        }
        else
        {
            // 0 = chips, 1 = gems
            switch (reward1.getRewardType())
            {
                case 0:
                    mReward1Icon.setDrawable(R.region.LobbyIconChips.toDrawable());
                    break;
                case 1:
                    mReward1Icon.setDrawable(R.region.LobbyIconGems.toDrawable());
                    break;
            }
            // A reward type other than 0 or 1 leaves the icon's previous drawable in place, but
            // the value is still formatted and the slot is shown.
            mReward1Label.setText("" + format.format(reward1.getRewardValue()));
            mReward1Icon.setVisible(true);
            mReward1Label.setVisible(true);
        }

        if (reward2 == null)
        {
            mReward2Icon.setVisible(false);
            mReward2Label.setVisible(false);
        }
        else
        {
            switch (reward2.getRewardType())
            {
                case 0:
                    mReward2Icon.setDrawable(R.region.LobbyIconChips.toDrawable());
                    break;
                case 1:
                    mReward2Icon.setDrawable(R.region.LobbyIconGems.toDrawable());
                    break;
            }
            // The second slot follows the same rules as the first: the drawable is kept for
            // unknown types and the value is formatted with the same grouping pattern.
            mReward2Label.setText("" + format.format(reward2.getRewardValue()));
            mReward2Icon.setVisible(true);
            mReward2Label.setVisible(true);
        }
    }

    /**
     * Supplies every id constant to SchemeWidget.
     */
    @Override
    protected Enum[] getIDs()
    {
        return id.values();
    }
}
