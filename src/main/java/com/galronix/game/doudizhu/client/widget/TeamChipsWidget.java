/*
 * Builds a chips panel from the teamchips scheme, with a donate label centered on the donate
 * button and a value label beside the background. setLabel fills that label with the amount
 * grouped by thousands, such as 12,500 for 12500. The button and value label are static fields,
 * and each constructor call overwrites them.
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

public class TeamChipsWidget extends SchemeWidget {

    public static Button mDonateButton = null;
    public static ImageLabel mChipsLabel = null;

    public TeamChipsWidget(){
        super(R.raw.teamchips);

        Image teamChipsBackground = findActorByID(TeamChipsWidget.id.TeamChips);
        mDonateButton = findActorByID(TeamChipsWidget.id.DonateIcon);

        ImageLabel donateLabel = new ImageLabel(R.strings.team_label_donatelabel.getString(), 32, Color.WHITE.toIntBits(), false, true);
        donateLabel.setPosition(mDonateButton.getX() + (mDonateButton.getWidth() - donateLabel.getWidth()) / 2,
                mDonateButton.getY() + (mDonateButton.getHeight() - donateLabel.getHeight()) / 2);
        // Untouchable so taps on the text reach the donate button under it.
        donateLabel.setTouchable(Touchable.disabled);
        addActor(donateLabel);

        mChipsLabel = new ImageLabel("9999999999", 36, Color.WHITE.toIntBits(), true, true);
        // Placed at a fixed 150, 35 offset from the background's lower-left corner.
        mChipsLabel.setPosition(teamChipsBackground.getX() + 150.0f, teamChipsBackground.getY() + 35.0f);
        addActor(mChipsLabel);
    }

    public void setLabel(double amount){
        // Makes a new formatter on each call. No fraction digits are shown, so 99.6 becomes 100.
        DecimalFormat format = new DecimalFormat("###,###");
        mChipsLabel.setText("" + format.format(amount));
    }

    @Override
    protected Enum[] getIDs() {
        return TeamChipsWidget.id.values();
    }

    public enum id {
        DonateIcon,
        TeamChips,
    }
}
