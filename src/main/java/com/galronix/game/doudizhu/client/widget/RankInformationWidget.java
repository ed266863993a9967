/*
 * Builds a fixed explanation panel for the rank tiers. It loads a scene layout that holds nineteen
 * rank images, then places one text label beside each image and a heading label above the first
 * one. The first nine labels show fixed localized text. The last ten fill number slots in
 * localized templates with values read from HonorLevelConfig's honorLevelExperience, so the panel
 * shows whatever that config holds when it is constructed. All the work happens in the
 * constructor, and nothing is updated afterwards.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.config.HonorLevelConfig;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class RankInformationWidget extends SchemeWidget
{
    /**
     * Each constant is passed once to findActorByID to fetch one image. RankLevel1 gets the first
     * label text (immortal) and RankLevel19 the last (wood1), so reordering the lookups below
     * changes which image a label sits beside.
     */
    public enum id
    {
        RankLevel1,
        RankLevel2,
        RankLevel3,
        RankLevel4,
        RankLevel5,
        RankLevel6,
        RankLevel7,
        RankLevel8,
        RankLevel9,
        RankLevel10,
        RankLevel11,
        RankLevel12,
        RankLevel13,
        RankLevel14,
        RankLevel15,
        RankLevel16,
        RankLevel17,
        RankLevel18,
        RankLevel19
    }

    /**
     * Order matters: every image is fetched before any label is built, because each label's
     * position is computed from its image's x, y, width and height. A null image would throw at
     * its first getX or getY call.
     */
    public RankInformationWidget()
    {
        // Passes the layout resource to SchemeWidget; every findActorByID call below runs after
        // this super call.
        super(R.raw.rankexplain);
        Image mRank1Image = findActorByID(id.RankLevel1);
        Image mRank2Image = findActorByID(id.RankLevel2);
        Image mRank3Image = findActorByID(id.RankLevel3);
        Image mRank4Image = findActorByID(id.RankLevel4);
        Image mRank5Image = findActorByID(id.RankLevel5);
        Image mRank6Image = findActorByID(id.RankLevel6);
        Image mRank7Image = findActorByID(id.RankLevel7);
        Image mRank8Image = findActorByID(id.RankLevel8);
        Image mRank9Image = findActorByID(id.RankLevel9);
        Image mRank10Image = findActorByID(id.RankLevel10);
        Image mRank11Image = findActorByID(id.RankLevel11);
        Image mRank12Image = findActorByID(id.RankLevel12);
        Image mRank13Image = findActorByID(id.RankLevel13);
        Image mRank14Image = findActorByID(id.RankLevel14);
        Image mRank15Image = findActorByID(id.RankLevel15);
        Image mRank16Image = findActorByID(id.RankLevel16);
        Image mRank17Image = findActorByID(id.RankLevel17);
        Image mRank18Image = findActorByID(id.RankLevel18);
        Image mRank19Image = findActorByID(id.RankLevel19);

        // The heading text starts with a space and a line break, so the rendered label begins with
        // an almost blank first line before the localized explanation.
        ImageLabel mRuleLabel = new ImageLabel(" \n" + R.strings.rank_label_explain.getString(), 30, Color.WHITE.toIntBits());
        // The heading's left edge is at x 0 and its bottom is 50 units above the top of the
        // RankLevel1 image. With that image at y 900 and height 60, the heading sits at y 1010.
        mRuleLabel.setPosition(0, mRank1Image.getY() + mRank1Image.getHeight() + 50);
        addActor(mRuleLabel);

        ImageLabel mRank1Label = new ImageLabel(R.strings.rank_label_immortalexplain.getString(), 30, Color.WHITE.toIntBits());
        // Each label starts 20 units right of its image's right edge and is centred vertically on
        // it. An image at x 100, y 400, width 80, height 80 with a label 40 high gives position
        // (200, 420). This uses the label's height as its constructor set it, and the same formula
        // repeats for all nineteen rows.
        mRank1Label.setPosition((mRank1Image.getX() + mRank1Image.getWidth() + 20), mRank1Image.getY() + ((mRank1Image.getHeight() - mRank1Label.getHeight()) / 2));
        addActor(mRank1Label);

        ImageLabel mRank2Label = new ImageLabel(R.strings.rank_label_topaz2explain.getString(), 30, Color.WHITE.toIntBits());
        mRank2Label.setPosition((mRank2Image.getX() + mRank2Image.getWidth() + 20), mRank2Image.getY() + ((mRank2Image.getHeight() - mRank2Label.getHeight()) / 2));
        addActor(mRank2Label);

        ImageLabel mRank3Label = new ImageLabel(R.strings.rank_label_topaz1explain.getString(), 30, Color.WHITE.toIntBits());
        mRank3Label.setPosition((mRank3Image.getX() + mRank3Image.getWidth() + 20), mRank3Image.getY() + ((mRank3Image.getHeight() - mRank3Label.getHeight()) / 2));
        addActor(mRank3Label);

        ImageLabel mRank4Label = new ImageLabel(R.strings.rank_label_diamond2explain.getString(), 30, Color.WHITE.toIntBits());
        mRank4Label.setPosition((mRank4Image.getX() + mRank4Image.getWidth() + 20), mRank4Image.getY() + ((mRank4Image.getHeight() - mRank4Label.getHeight()) / 2));
        addActor(mRank4Label);

        ImageLabel mRank5Label = new ImageLabel(R.strings.rank_label_diamond1explain.getString(), 30, Color.WHITE.toIntBits());
        mRank5Label.setPosition((mRank5Image.getX() + mRank5Image.getWidth() + 20), mRank5Image.getY() + ((mRank5Image.getHeight() - mRank5Label.getHeight()) / 2));
        addActor(mRank5Label);

        ImageLabel mRank6Label = new ImageLabel(R.strings.rank_label_ruby2explain.getString(), 30, Color.WHITE.toIntBits());
        mRank6Label.setPosition((mRank6Image.getX() + mRank6Image.getWidth() + 20), mRank6Image.getY() + ((mRank6Image.getHeight() - mRank6Label.getHeight()) / 2));
        addActor(mRank6Label);

        ImageLabel mRank7Label = new ImageLabel(R.strings.rank_label_ruby1explain.getString(), 30, Color.WHITE.toIntBits());
        mRank7Label.setPosition((mRank7Image.getX() + mRank7Image.getWidth() + 20), mRank7Image.getY() + ((mRank7Image.getHeight() - mRank7Label.getHeight()) / 2));
        addActor(mRank7Label);

        ImageLabel mRank8Label = new ImageLabel(R.strings.rank_label_emerald2explain.getString(), 30, Color.WHITE.toIntBits());
        mRank8Label.setPosition((mRank8Image.getX() + mRank8Image.getWidth() + 20), mRank8Image.getY() + ((mRank8Image.getHeight() - mRank8Label.getHeight()) / 2));
        addActor(mRank8Label);

        ImageLabel mRank9Label = new ImageLabel(R.strings.rank_label_emerald1explain.getString(), 30, Color.WHITE.toIntBits());
        mRank9Label.setPosition((mRank9Image.getX() + mRank9Image.getWidth() + 20), mRank9Image.getY() + ((mRank9Image.getHeight() - mRank9Label.getHeight()) / 2));
        addActor(mRank9Label);

        // From here on, templates mark their number slots with the literal XXX, and split cuts the
        // text at each marker. This template must contain at least one marker, or index 1 does not
        // exist. This tier states only one number, the value at index 10, with no upper bound.
        String textGold2[] = R.strings.rank_label_gold2explain.getString().split("XXX");
        String text = textGold2[0] + (new HonorLevelConfig()).honorLevelExperience.get(10) + textGold2[1];
        ImageLabel mRank10Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank10Label.setPosition((mRank10Image.getX() + mRank10Image.getWidth() + 20), mRank10Image.getY() + ((mRank10Image.getHeight() - mRank10Label.getHeight()) / 2));
        addActor(mRank10Label);

        // The range templates need two markers and some text after the second one. String.split
        // drops trailing empty pieces, so a template ending in XXX would leave no textGold1[2].
        String textGold1[] = R.strings.rank_label_gold1explain.getString().split("XXX");
        // Rows 11 to 19 state an inclusive range: the lower value at index k and an upper value
        // one less than the entry at index k+1, so adjacent rows never overlap. For example, if
        // index 9 held 500 and index 10 held 800, this label reads segment0, 500, segment1, 799,
        // segment2, and the row above starts at 800.
        text = textGold1[0] + (new HonorLevelConfig()).honorLevelExperience.get(9) + textGold1[1] + ((new HonorLevelConfig()).honorLevelExperience.get(10) - 1) + textGold1[2];
        ImageLabel mRank11Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank11Label.setPosition((mRank11Image.getX() + mRank11Image.getWidth() + 20), mRank11Image.getY() + ((mRank11Image.getHeight() - mRank11Label.getHeight()) / 2));
        addActor(mRank11Label);

        String textSilver2[] = R.strings.rank_label_silver2explain.getString().split("XXX");
        // Each row further down moves both indices back by one: row 12 uses indices 8 and 9, row
        // 13 uses 7 and 8, and so on down to row 19.
        text = textSilver2[0] + (new HonorLevelConfig()).honorLevelExperience.get(8) + textSilver2[1] + ((new HonorLevelConfig()).honorLevelExperience.get(9) - 1) + textSilver2[2];
        ImageLabel mRank12Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank12Label.setPosition((mRank12Image.getX() + mRank12Image.getWidth() + 20), mRank12Image.getY() + ((mRank12Image.getHeight() - mRank12Label.getHeight()) / 2));
        addActor(mRank12Label);

        String textSilver1[] = R.strings.rank_label_silver1explain.getString().split("XXX");
        text = textSilver1[0] + (new HonorLevelConfig()).honorLevelExperience.get(7) + textSilver1[1] + ((new HonorLevelConfig()).honorLevelExperience.get(8) - 1) + textSilver1[2];
        ImageLabel mRank13Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank13Label.setPosition((mRank13Image.getX() + mRank13Image.getWidth() + 20), mRank13Image.getY() + ((mRank13Image.getHeight() - mRank13Label.getHeight()) / 2));
        addActor(mRank13Label);

        String textBronze4[] = R.strings.rank_label_bronze4explain.getString().split("XXX");
        text = textBronze4[0] + (new HonorLevelConfig()).honorLevelExperience.get(6) + textBronze4[1] + ((new HonorLevelConfig()).honorLevelExperience.get(7) - 1) + textBronze4[2];
        ImageLabel mRank14Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank14Label.setPosition((mRank14Image.getX() + mRank14Image.getWidth() + 20), mRank14Image.getY() + ((mRank14Image.getHeight() - mRank14Label.getHeight()) / 2));
        addActor(mRank14Label);

        String textBronze3[] = R.strings.rank_label_bronze3explain.getString().split("XXX");
        text = textBronze3[0] + (new HonorLevelConfig()).honorLevelExperience.get(5) + textBronze3[1] + ((new HonorLevelConfig()).honorLevelExperience.get(6) - 1) + textBronze3[2];
        ImageLabel mRank15Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank15Label.setPosition((mRank15Image.getX() + mRank15Image.getWidth() + 20), mRank15Image.getY() + ((mRank15Image.getHeight() - mRank15Label.getHeight()) / 2));
        addActor(mRank15Label);

        String textBronze2[] = R.strings.rank_label_bronze2explain.getString().split("XXX");
        text = textBronze2[0] + (new HonorLevelConfig()).honorLevelExperience.get(4) + textBronze2[1] + ((new HonorLevelConfig()).honorLevelExperience.get(5) - 1) + textBronze2[2];
        ImageLabel mRank16Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank16Label.setPosition((mRank16Image.getX() + mRank16Image.getWidth() + 20), mRank16Image.getY() + ((mRank16Image.getHeight() - mRank16Label.getHeight()) / 2));
        addActor(mRank16Label);

        String textBronze1[] = R.strings.rank_label_bronze1explain.getString().split("XXX");
        text = textBronze1[0] + (new HonorLevelConfig()).honorLevelExperience.get(3) + textBronze1[1] + ((new HonorLevelConfig()).honorLevelExperience.get(4) - 1) + textBronze1[2];
        ImageLabel mRank17Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank17Label.setPosition((mRank17Image.getX() + mRank17Image.getWidth() + 20), mRank17Image.getY() + ((mRank17Image.getHeight() - mRank17Label.getHeight()) / 2));
        addActor(mRank17Label);

        String textWood2[] = R.strings.rank_label_wood2explain.getString().split("XXX");
        text = textWood2[0] + (new HonorLevelConfig()).honorLevelExperience.get(2) + textWood2[1] + ((new HonorLevelConfig()).honorLevelExperience.get(3) - 1) + textWood2[2];
        ImageLabel mRank18Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank18Label.setPosition((mRank18Image.getX() + mRank18Image.getWidth() + 20), mRank18Image.getY() + ((mRank18Image.getHeight() - mRank18Label.getHeight()) / 2));
        addActor(mRank18Label);

        String textWood1[] = R.strings.rank_label_wood1explain.getString().split("XXX");
        // The last row uses indices 1 and 2, so this panel never reads index 0 of
        // honorLevelExperience.
        text = textWood1[0] + (new HonorLevelConfig()).honorLevelExperience.get(1) + textWood1[1] + ((new HonorLevelConfig()).honorLevelExperience.get(2) - 1) + textWood1[2];
        ImageLabel mRank19Label = new ImageLabel(text, 30, Color.WHITE.toIntBits());
        mRank19Label.setPosition((mRank19Image.getX() + mRank19Image.getWidth() + 20), mRank19Image.getY() + ((mRank19Image.getHeight() - mRank19Label.getHeight()) / 2));
        addActor(mRank19Label);
    }

    /**
     * Hands SchemeWidget every constant of the id enum.
     */
    @Override
    protected Enum[] getIDs()
    {
        return id.values();
    }
}
