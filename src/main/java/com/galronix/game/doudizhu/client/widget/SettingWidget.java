/*
 * Wraps the setting scheme: exposes the music and sound-effect slider icons and the how-to-play
 * button, and centers a caption on that button. setBGM and setSE only swap each icon between its
 * on and off drawable; storing or reading the settings is left to the caller.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class SettingWidget extends SchemeWidget {
    public Image mBGMIcon = null;
    public Image mSEIcon = null;
    public Button mHowToPlayButton = null;

    public SettingWidget() {
        super(R.raw.setting);

        mBGMIcon = (Image) findActorByID(id.OptionSliderMusic);
        mSEIcon = (Image) findActorByID(id.OptionSliderSE);

        mHowToPlayButton = (Button) findActorByID(id.HowToPlayButton);

        ImageLabel mLabel = new ImageLabel(R.strings.setting_label_howtoplay.getString(), 32, Color.WHITE.toIntBits(), true, true);
        // Centers the caption on the button in both axes; disabling its touch lets taps reach the
        // button below.
        mLabel.setPosition(mHowToPlayButton.getX() + ((mHowToPlayButton.getWidth() - mLabel.getWidth()) / 2), mHowToPlayButton.getY() + ((mHowToPlayButton.getHeight() - mLabel.getHeight()) / 2));
        mLabel.setTouchable(Touchable.disabled);
        addActor(mLabel);

        // pack() sizes the widget to fit the scheme actors plus the caption.
        pack();
    }

    /**
     * Calling with the same value twice just sets the same drawable again, so the call can mirror
     * a stored setting at any time.
     */
    public void setBGM(boolean on) {
        if (on) {
            mBGMIcon.setDrawable(R.region.SettingIconSliderOn.toDrawable());
        } else {
            mBGMIcon.setDrawable(R.region.SettingIconSliderOff.toDrawable());
        }
    }

    public void setSE(boolean on) {
        if (on) {
            mSEIcon.setDrawable(R.region.SettingIconSliderOn.toDrawable());
        } else {
            mSEIcon.setDrawable(R.region.SettingIconSliderOff.toDrawable());
        }
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public static enum id {
        OptionSliderMusic,
        OptionSliderSE,
        HowToPlayButton
    }
}
