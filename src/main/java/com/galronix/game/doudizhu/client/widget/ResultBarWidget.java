/*
 * One bar of a game-results screen, showing a player's avatar, name, score and a line with the
 * match number and position. The bar background and avatar come from the scheme. The three labels
 * are made in code, with the name and score stacked to the right of the avatar and the match line
 * centred on the bar. updateDetail fills in everything and re-centres the match line, because its
 * width changes with the text.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

public class ResultBarWidget extends SchemeWidget {


    public enum id {
        PresetGameResultsBar, /* main bar */
        PlayerAvatar,
    }

    /**
     * Per instance, so each bar refers to its own actors.
     */
    public Image mBackground = null;
    public ImageLabel mMatchPos = null;
    public HttpImage mAvatar = null;
    public ImageLabel mName = null;
    public ImageLabel mScore = null;

    DecimalFormat format = new DecimalFormat("###,###");

    public ResultBarWidget() {
        super(R.raw.resultbar);
        mBackground = (Image) findActorByID(id.PresetGameResultsBar);
        mMatchPos= new ImageLabel(R.strings.puzzle_label_matchpos.getString(), 24, Color.WHITE.toIntBits(),true,true);
        mMatchPos.setPosition(mBackground.getX() + (mBackground.getWidth() - mMatchPos.getWidth()) / 2, mBackground.getY() + (mBackground.getHeight() - mMatchPos.getHeight()) / 2);

        addActor(mMatchPos);

        mAvatar = (HttpImage) findActorByID(id.PlayerAvatar);
        // The name sits 20 units right of the avatar and 30 below its top; the score sits 15 below
        // the name.
        mName = new ImageLabel("aaaaaaaaaaaaaaaaaa", 20, Color.BLACK.toIntBits(), true, false);
        mName.setPosition(mAvatar.getX() + mAvatar.getWidth() + 20, mAvatar.getY() + mAvatar.getHeight() - mName.getHeight() - 30);
        addActor(mName);
        mScore = new ImageLabel("aaaaaaaaaaaaaaaaa", 20, Color.BLACK.toIntBits(), true, false);
        mScore.setPosition(mAvatar.getX() + mAvatar.getWidth() + 20, mName.getY() - mScore.getHeight() - 15);
        addActor(mScore);
    }


    /**
     * name must not be null, since its length is read first.
     */
    public void updateDetail(String name, String avatar, double score, int matchNum, int matchPos) {
        // long names are wrapped into lines of 15 characters
        if (name.length() > 15) {
            String nameStr = "";
            int messageNum;
            // A 32-character name becomes the chunks 0-15, 15-30 and 30-32, each followed by a
            // newline, so the text also ends with a newline.
            for (int index = 0; index < name.length(); index += 15) {
                messageNum = Math.min(index + 15, name.length());
                nameStr += name.substring(index, messageNum);
                nameStr += "\n";
            }
            mName.setText(nameStr);
        }
        else
            mName.setText(name);

        Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
        if(avatar == null || "".equals(avatar)) {
            mAvatar.setDrawable(mDefaultThumbnail);
        }
        else{
            mAvatar.setImageURL(avatar,mDefaultThumbnail);
            mAvatar.pack();
        }

        // Only the text before the first XXX in the localized score string is kept, and the
        // formatted score is appended; 1234.5 gives that prefix plus 1,234 (half-even rounding).
        String[] scoreParts = R.strings.puzzle_label_score.getString().split("XXX");
        mScore.setText(scoreParts[0] + format.format(score));

        // The match string must contain XXX at least once, or index 1 does not exist: the part
        // before it precedes matchNum and the part after precedes matchPos; any text after a
        // second XXX is dropped.
        String[] matchPosParts = R.strings.puzzle_label_matchpos.getString().split("XXX");
        String matchNumPos=matchPosParts[0] + matchNum + matchPosParts[1] +matchPos;
        mMatchPos.setText(matchNumPos);

        // Re-centred because setText changed the width, and placed 10 units lower than in the
        // constructor.
        mMatchPos.setPosition(mBackground.getX() + (mBackground.getWidth() - mMatchPos.getWidth()) / 2, mBackground.getY() + (mBackground.getHeight() - mMatchPos.getHeight()) / 2 - 10);
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}
