/*
 * Builds a top bar from the screentop scheme, exposing its close button and drawing chip and gem
 * counts as white text labels over the two bar images. Callers update the counts through the two
 * setters, which format each number with thousands separators.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

public class ScreenTopWidget extends SchemeWidget {
    /**
     * Each ScreenTopWidget has its own labels, so the setters update that instance's bar.
     */
    public ImageLabel mChipsLabel = null;
    public ImageLabel mGemsLabel = null;
    /**
     * Grouping pattern with no decimals, so 1234567.4 formats as 1,234,567.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    public Button mBackButton = null;

    public ScreenTopWidget() {
        super(R.raw.screentop);
        mBackButton = (Button) findActorByID(id.CloseButton);

        Image mChipsBG = (Image) findActorByID(id.ChipsBar);
        Image mGemsBG = (Image) findActorByID(id.GemsBar);

        // Each label starts with a ten-digit placeholder and sits 50 px right of and 5 px above
        // its bar's origin; pack() then sizes the widget around the scheme actors and both labels.
        mChipsLabel = new ImageLabel("9999999999", 28, Color.WHITE.toIntBits(), true, true);
        mChipsLabel.setPosition(mChipsBG.getX() + 50, mChipsBG.getY() + 5);
        addActor(mChipsLabel);

        mGemsLabel = new ImageLabel("9999999999", 28, Color.WHITE.toIntBits(), true, true);
        mGemsLabel.setPosition(mGemsBG.getX() + 50, mGemsBG.getY() + 5);
        addActor(mGemsLabel);
        pack();
    }

    public void setChipsLabel(double chips) {
        mChipsLabel.setText("" + format.format(chips));
    }

    public void setGemsLabel(double gems) {
        mGemsLabel.setText("" + format.format(gems));
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public static enum id {
        CloseButton,
        ChipsBar,
        GemsBar
    }
}
