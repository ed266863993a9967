/*
 * Shows the three star goals of a story stage. Each row is built from the starcondition scheme and
 * holds a title, a condition text, a reward icon with its amount, and a claimed mark. The
 * constructor creates the labels, places them relative to the scheme's bars and icons, and hides
 * every claimed mark. updateCondition then rewrites the condition texts, swaps reward icons by
 * reward type, hides the reward of rows that have none, and shows claimed marks for the stars
 * already earned. The three rows run identical steps on separate fields.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.StoryStarCondition;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

/**
 * Beyond the scheme itself, the rows share only the format field, which turns every reward amount
 * into a thousands-grouped string.
 */
public class StoryStarRewardWidget extends SchemeWidget
{
    // 1 Star Image Label
    private Image mStar1RewardIcon = null;
    /**
     * Shown by updateCondition once the star amount is 1 or more.
     */
    private Image mStar1ClaimIcon = null;
    /**
     * Text is rewritten by updateCondition according to condition type 1, 2 or 3.
     */
    private ImageLabel mStar1Condition = null;
    /**
     * Shows the formatted reward amount, or is hidden when the condition has no reward.
     */
    private ImageLabel mStar1Reward = null;

    // 2 Star Image Label
    private Image mStar2RewardIcon = null;
    /**
     * Shown by updateCondition once the star amount is 2 or more.
     */
    private Image mStar2ClaimIcon = null;
    private ImageLabel mStar2Condition = null;
    private ImageLabel mStar2Reward = null;

    // 3 Star Image Label
    private Image mStar3RewardIcon = null;
    /**
     * Shown by updateCondition only when the star amount is 3.
     */
    private Image mStar3ClaimIcon = null;
    private ImageLabel mStar3Condition = null;
    private ImageLabel mStar3Reward = null;

    // Number format
    DecimalFormat format = new DecimalFormat("###,###");

    public enum id
    {
        // One Star
        OneStarTitleBGBar, OneStarTitleBar, OneStar, OneStarRewardIcon, OneStarClaimedIcon,

        // Two Star
        TwoStarBGBar, TwoStarTitleBar, TwoStar, TwoStarRewardIcon, TwoStarClaimedIcon,

        // Three Star
        ThreeStarBGBar, ThreeStarTitleBar, ThreeStar, ThreeStarRewardIcon, ThreeStarClaimedIcon,
    }

    /**
     * Builds the three rows in turn with the same steps; the row locals for the star images are
     * looked up but only the bars and icons serve as positioning anchors.
     */
    public StoryStarRewardWidget()
    {
        // Loads the starcondition scheme first, so every findActorByID call below can find its
        // actors.
        super(R.raw.starcondition);

        // 1 Star
        Image star1TitleBGBar = (Image) findActorByID(id.OneStarTitleBGBar);
        Image star1TitleBar = (Image) findActorByID(id.OneStarTitleBar);
        final ImageLabel star1TitleLabel = (new ImageLabel(R.strings.story_label_star1condition.getString(), 24,
                        Color.BLACK.toIntBits(), true, false));
        // The title label is centred on its bar and then shifted 30 units right. For example, bar
        // x 0, width 300 and label width 100 give x = 100 + 30 = 130.
        star1TitleLabel.setPosition(star1TitleBar.getX() + (star1TitleBar.getWidth() - star1TitleLabel.getWidth()) / 2 + 30.0f, star1TitleBar.getY() + (star1TitleBar.getHeight() - star1TitleLabel.getHeight()) / 2);
        addActor(star1TitleLabel);

        Image star1 = (Image) findActorByID(StoryStarRewardWidget.id.OneStar);
        mStar1RewardIcon = (Image) findActorByID(StoryStarRewardWidget.id.OneStarRewardIcon);

        mStar1Condition = new ImageLabel(R.strings.story_label_conditionwin.getString(), 30, Color.WHITE.toIntBits(), true, true);
        // The condition text starts 20 units in from the background bar's left edge, with its
        // bottom 50 units below the bar's top.
        mStar1Condition.setPosition(star1TitleBGBar.getX() + 20.0f, star1TitleBGBar.getY() + star1TitleBGBar.getHeight() - 50.0f);
        addActor(mStar1Condition);

        // The initial value 99999999 formats to 99,999,999 with the grouping pattern, and the
        // label's height from that text sets its vertical centring against the icon.
        mStar1Reward = new ImageLabel(format.format(99999999), 30, Color.WHITE.toIntBits(), true, true);
        // Placed 10 units right of the reward icon's right edge and centred vertically on it,
        // using the icon's size from the scheme at construction time.
        mStar1Reward.setPosition(mStar1RewardIcon.getX() + mStar1RewardIcon.getWidth() + 10.0f, mStar1RewardIcon.getY() + (mStar1RewardIcon.getHeight() - mStar1Reward.getHeight()) / 2);
        addActor(mStar1Reward);

        mStar1ClaimIcon = ((Image) findActorByID(StoryStarRewardWidget.id.OneStarClaimedIcon));
        // All claimed marks start hidden until updateCondition receives a star amount.
        mStar1ClaimIcon.setVisible(false);

        // 2 Star
        Image star2TitleBGBar = (Image) findActorByID(StoryStarRewardWidget.id.TwoStarBGBar);
        Image star2TitleBar = (Image) findActorByID(StoryStarRewardWidget.id.TwoStarTitleBar);

        final ImageLabel star2TitleLabel = (new ImageLabel(R.strings.story_label_star2condition.getString(), 24,
                                                            Color.BLACK.toIntBits(), true, false));
        star2TitleLabel.setPosition(star2TitleBar.getX() + (star2TitleBar.getWidth() - star2TitleLabel.getWidth()) / 2 + 30.0f, star2TitleBar.getY() + (star2TitleBar.getHeight() - star2TitleLabel.getHeight()) / 2);
        addActor(star2TitleLabel);

        Image star2 = (Image) findActorByID(StoryStarRewardWidget.id.TwoStar);
        mStar2RewardIcon = (Image) findActorByID(StoryStarRewardWidget.id.TwoStarRewardIcon);

        mStar2Condition = new ImageLabel(R.strings.story_label_conditionwin.getString(), 30, Color.WHITE.toIntBits(), true, true);
        mStar2Condition.setPosition(star2TitleBGBar.getX() + 20.0f, star2TitleBGBar.getY() + star2TitleBGBar.getHeight() - 50.0f);
        addActor(mStar2Condition);

        mStar2Reward = new ImageLabel(format.format(99999999), 30, Color.WHITE.toIntBits(), true, true);
        mStar2Reward.setPosition(mStar2RewardIcon.getX() + mStar2RewardIcon.getWidth() + 10.0f, mStar2RewardIcon.getY() + (mStar2RewardIcon.getHeight() - mStar2Reward.getHeight()) / 2);
        addActor(mStar2Reward);

        mStar2ClaimIcon = ((Image) findActorByID(StoryStarRewardWidget.id.TwoStarClaimedIcon));
        mStar2ClaimIcon.setVisible(false);

        // 3 Star
        Image star3TitleBGBar = (Image) findActorByID(StoryStarRewardWidget.id.ThreeStarBGBar);
        Image star3TitleBar = (Image) findActorByID(StoryStarRewardWidget.id.ThreeStarTitleBar);
        final ImageLabel star3TitleLabel = (new ImageLabel(R.strings.story_label_star3condition.getString(), 24,
                                                            Color.BLACK.toIntBits(), true, false));
        star3TitleLabel.setPosition(star3TitleBar.getX() + (star3TitleBar.getWidth() - star3TitleLabel.getWidth()) / 2 + 30.0f, star3TitleBar.getY() + (star3TitleBar.getHeight() - star3TitleLabel.getHeight()) / 2);
        addActor(star3TitleLabel);

        Image star3 = (Image) findActorByID(StoryStarRewardWidget.id.ThreeStar);
        mStar3RewardIcon = (Image) findActorByID(StoryStarRewardWidget.id.ThreeStarRewardIcon);

        mStar3Condition = new ImageLabel(R.strings.story_label_conditionwin.getString(), 30, Color.WHITE.toIntBits(), true, true);
        mStar3Condition.setPosition(star3TitleBGBar.getX() + 20.0f, star3TitleBGBar.getY() + star3TitleBGBar.getHeight() - 50.0f);
        addActor(mStar3Condition);

        mStar3Reward = new ImageLabel(format.format(99999999), 30, Color.WHITE.toIntBits(), true, true);
        mStar3Reward.setPosition(mStar3RewardIcon.getX() + mStar3RewardIcon.getWidth() + 10.0f, mStar3RewardIcon.getY() + (mStar3RewardIcon.getHeight() - mStar3Reward.getHeight()) / 2);
        addActor(mStar3Reward);

        mStar3ClaimIcon = ((Image) findActorByID(StoryStarRewardWidget.id.ThreeStarClaimedIcon));
        mStar3ClaimIcon.setVisible(false);
    }

    /**
     * Each condition must be non-null, since its type and reward are read straight away.
     * starAmount controls only the claimed marks, never the texts or the rewards.
     */
    public void updateCondition(StoryStarCondition condition1, StoryStarCondition condition2, StoryStarCondition condition3, int starAmount)
    {
        // Set the text
        // 1 Star
        switch (condition1.getStoryStarConditionType())
        {
            // Type 1 shows the plain win text and type 2 the landlord-win text. A type other than
            // 1, 2 or 3 leaves the row's previous text in place.
            case 1:
                mStar1Condition.setText(R.strings.story_label_conditionwin.getString());
                break;

            case 2:
                mStar1Condition.setText(R.strings.story_label_conditionlandlordwin.getString());
                break;

            case 3:
                // The multiplier template is cut at XXX and the condition amount is put between
                // the two parts, so template A XXX B with amount 8 gives A 8 B. The template needs
                // text after XXX, because split drops a trailing empty part and index 1 would then
                // be absent.
                String[] text1 = (R.strings.story_label_conditionmultiplier.getString()).split("XXX");
                mStar1Condition.setText(text1[0] + condition1.getStoryStarConditionAmount() + text1[1]);
                break;
        }

        // 2 Star
        switch (condition2.getStoryStarConditionType())
        {
            // Same type-to-text mapping as the one-star row.
            case 1:
                mStar2Condition.setText(R.strings.story_label_conditionwin.getString());
                break;

            case 2:
                mStar2Condition.setText(R.strings.story_label_conditionlandlordwin.getString());
                break;

            case 3:
                // Same split-and-insert step as the one-star row, using condition2's amount.
                String[] text2 = (R.strings.story_label_conditionmultiplier.getString()).split("XXX");
                mStar2Condition.setText(text2[0] + condition2.getStoryStarConditionAmount() + text2[1]);
                break;
        }

        // 3 Star
        switch (condition3.getStoryStarConditionType())
        {
            // Same type-to-text mapping as the one-star row.
            case 1:
                mStar3Condition.setText(R.strings.story_label_conditionwin.getString());
                break;

            case 2:
                mStar3Condition.setText(R.strings.story_label_conditionlandlordwin.getString());
                break;

            case 3:
                // Same split-and-insert step as the one-star row, using condition3's amount.
                String[] text3 = R.strings.story_label_conditionmultiplier.getString().split("XXX");
                mStar3Condition.setText(text3[0] + condition3.getStoryStarConditionAmount() + text3[1]);
                break;
        }

        // Set the icon
        if (condition1.getStoryStarReward() != null)
        {
            // Reward types 0, 6 and 2 each pick an icon and set the fixed width and height for
            // that art. Any other type keeps the icon's previous drawable and size, while the
            // amount is still shown.
            switch (condition1.getStoryStarReward().getRewardType())
            {
                // Chips
                case 0:
                    mStar1RewardIcon.setDrawable(R.region.IconStoryModeLobbyAmountChips.toDrawable());
                    mStar1RewardIcon.setWidth(47);
                    mStar1RewardIcon.setHeight(27);
                    break;

                // Honor
                case 6:
                    mStar1RewardIcon.setDrawable((R.region.PresetScreenIconPermaHonorPoints).toDrawable());
                    mStar1RewardIcon.setWidth(32);
                    mStar1RewardIcon.setHeight(39);
                    break;

                // Gem
                case 2:
                    mStar1RewardIcon.setDrawable(R.region.IconStoryModeLobbyAmountGem.toDrawable());
                    mStar1RewardIcon.setWidth(37);
                    mStar1RewardIcon.setHeight(37);
                    break;
            }

            // The amount uses the grouping pattern, so 12500 shows as 12,500.
            mStar1Reward.setText(format.format(condition1.getStoryStarReward().getRewardValue()));
            mStar1RewardIcon.setVisible(true);
            mStar1Reward.setVisible(true);
        }

        else
        {
            // A null reward hides both the icon and the amount, leaving only the condition text in
            // that row.
            mStar1RewardIcon.setVisible(false);
            mStar1Reward.setVisible(false);
        }

        if (condition2.getStoryStarReward() != null)
        {
            // Same reward-type mapping as the one-star row.
            switch (condition2.getStoryStarReward().getRewardType())
            {
                // Chips
                case 0:
                    mStar2RewardIcon.setDrawable(R.region.IconStoryModeLobbyAmountChips.toDrawable());
                    mStar2RewardIcon.setWidth(47);
                    mStar2RewardIcon.setHeight(27);
                    break;

                // Honor
                case 6:
                    mStar2RewardIcon.setDrawable((R.region.PresetScreenIconPermaHonorPoints).toDrawable());
                    mStar2RewardIcon.setWidth(32);
                    mStar2RewardIcon.setHeight(39);
                    break;

                // Gem
                case 2:
                    mStar2RewardIcon.setDrawable(R.region.IconStoryModeLobbyAmountGem.toDrawable());
                    mStar2RewardIcon.setWidth(37);
                    mStar2RewardIcon.setHeight(37);
                    break;
            }

            mStar2Reward.setText(format.format(condition2.getStoryStarReward().getRewardValue()));
            mStar2RewardIcon.setVisible(true);
            mStar2Reward.setVisible(true);
        }

        else
        {
            mStar2RewardIcon.setVisible(false);
            mStar2Reward.setVisible(false);
        }

        if (condition3.getStoryStarReward() != null)
        {
            // Same reward-type mapping as the one-star row.
            switch (condition3.getStoryStarReward().getRewardType())
            {
                // Chips
                case 0:
                    mStar3RewardIcon.setDrawable(R.region.IconStoryModeLobbyAmountChips.toDrawable());
                    mStar3RewardIcon.setWidth(47);
                    mStar3RewardIcon.setHeight(27);
                    break;

                // Honor
                case 6:
                    mStar3RewardIcon.setDrawable((R.region.PresetScreenIconPermaHonorPoints).toDrawable());
                    mStar3RewardIcon.setWidth(32);
                    mStar3RewardIcon.setHeight(39);
                    break;

                // Gem
                case 2:
                    mStar3RewardIcon.setDrawable(R.region.IconStoryModeLobbyAmountGem.toDrawable());
                    mStar3RewardIcon.setWidth(37);
                    mStar3RewardIcon.setHeight(37);
                    break;
            }

            mStar3Reward.setText(format.format(condition3.getStoryStarReward().getRewardValue()));
            mStar3RewardIcon.setVisible(true);
            mStar3Reward.setVisible(true);
        }

        else
        {
            mStar3RewardIcon.setVisible(false);
            mStar3Reward.setVisible(false);
        }

        // Claimed marks are cumulative: a star amount n shows the first n marks, so 2 shows rows
        // one and two and hides row three. Values outside 0 to 3 leave the marks as they were.
        switch (starAmount)
        {
            // No score
            case 0:
                mStar1ClaimIcon.setVisible(false);
                mStar2ClaimIcon.setVisible(false);
                mStar3ClaimIcon.setVisible(false);
                break;

            // 1 star
            case 1:
                mStar1ClaimIcon.setVisible(true);
                mStar2ClaimIcon.setVisible(false);
                mStar3ClaimIcon.setVisible(false);
                break;

            // 2 star
            case 2:
                mStar1ClaimIcon.setVisible(true);
                mStar2ClaimIcon.setVisible(true);
                mStar3ClaimIcon.setVisible(false);
                break;

            // 3 star
            case 3:
                mStar1ClaimIcon.setVisible(true);
                mStar2ClaimIcon.setVisible(true);
                mStar3ClaimIcon.setVisible(true);
                break;
        }
    }

    @Override
    protected Enum[] getIDs()
    {
        // Returns all fifteen constants of the nested id enum to the base class; each lookup in
        // the constructor uses one of them.
        return StoryStarRewardWidget.id.values();
    }
}
