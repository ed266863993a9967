/*
 * Loads the infobg scheme and fetches its background image and close button by enum id. It adds a
 * black title label, centred horizontally on the background, whose top sits 10 units below the
 * background's height measured from the widget origin. setTitle repeats this centring because new
 * text changes the label's width.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class InfoWindowWidget extends SchemeWidget {
    public static enum id {
        InformationWindow,
        Close
    }
    public Image background = null;
    public Button mCloseButton = null;
    public ImageLabel mInfoTitle = null;

    public InfoWindowWidget() {
        super(R.raw.infobg);

        background = (Image)findActorByID(id.InformationWindow);
        mInfoTitle = new ImageLabel(R.strings.rank_label_explaintitle.getString(), 40, Color.BLACK.toIntBits(), true, false);
        mInfoTitle.setPosition(background.getX() + (background.getWidth() - mInfoTitle.getWidth()) / 2, background.getHeight() - mInfoTitle.getHeight() - 10);
        addActor(mInfoTitle);

        mCloseButton = (Button)findActorByID(id.Close);
    }
    public void setTitle(String title) {
        mInfoTitle.setText(title);
        // The position has to be recomputed after setText; otherwise a longer or shorter title
        // stays anchored at the old x.
        mInfoTitle.setPosition(background.getX() + (background.getWidth() - mInfoTitle.getWidth()) / 2, background.getHeight() - mInfoTitle.getHeight() - 10);
    }

    @Override
    protected Enum[] getIDs() {
        return  id.values();
    }
}
