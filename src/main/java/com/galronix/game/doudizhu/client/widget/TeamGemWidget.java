/*
 * Builds a gems panel from the teamgems scheme, with a donate label centered on the donate button
 * and a value label beside the background. setLabel fills that label with the amount grouped by
 * thousands, such as 1,200 for 1200. The button and label are static fields, and each constructor
 * call overwrites them.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

public class TeamGemWidget extends SchemeWidget {

    public static Button mDonateButton = null;
    public static ImageLabel mGemsLabel = null;

    public TeamGemWidget(){
        super(R.raw.teamgems);

        Image teamGemBackground = findActorByID(TeamGemWidget.id.TeamGems);
        mDonateButton = findActorByID(TeamGemWidget.id.DonateIcon);

        ImageLabel donateLabel = new ImageLabel(R.strings.team_label_donatelabel.getString(), 32, Color.WHITE.toIntBits(), false, true);
        donateLabel.setPosition(mDonateButton.getX() + (mDonateButton.getWidth() - donateLabel.getWidth()) / 2,
                mDonateButton.getY() + (mDonateButton.getHeight() - donateLabel.getHeight()) / 2);
        // Untouchable so taps on the text reach the donate button under it.
        donateLabel.setTouchable(Touchable.disabled);
        addActor(donateLabel);

        // Shows a four-digit placeholder until setLabel runs. It sits 30 units above the
        // background's bottom, where the chips label uses 35.
        mGemsLabel = new ImageLabel("9999", 36, Color.WHITE.toIntBits(), true, true);
        mGemsLabel.setPosition(teamGemBackground.getX() + 150.0f, teamGemBackground.getY() + 30.0f);
        addActor(mGemsLabel);
    }

    public void setLabel(double amount){
        DecimalFormat format = new DecimalFormat("###,###");
        mGemsLabel.setText("" + format.format(amount));
    }

    @Override
    protected Enum[] getIDs() {
        return TeamGemWidget.id.values();
    }

    public enum id {
        DonateIcon,
        TeamGems,
    }
}
