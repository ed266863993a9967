/*
 * Loads the login layout and publishes its Facebook and guest buttons as static fields for other
 * code to attach handlers to. It also overlays a centred, untouchable text label on each button.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class LoginWidget extends SchemeWidget {
    public static enum id {
        FBLogin,
        GuestLogin,
        TitleLogo
    }

    /**
     * Static, so each new LoginWidget overwrites these with its own buttons.
     */
    public static Button mFacebookButton = null;
    public static Button mGuestButton = null;

    public LoginWidget() {
        super(R.raw.login);
        Image titleLogo = (Image)findActorByID(id.TitleLogo);
        mFacebookButton = (Button)findActorByID(id.FBLogin);
        mGuestButton = (Button)findActorByID(id.GuestLogin);


        // Centred on the guest button and made untouchable so taps reach the button; the Facebook
        // label below is placed the same way.
        ImageLabel guestLabel = new ImageLabel(R.strings.login_label_guest.getString(), (int)(40f), Color.WHITE.toIntBits(), false, true);
        guestLabel.setPosition(mGuestButton.getX() + (mGuestButton.getWidth() - guestLabel.getWidth())/2f,
                mGuestButton.getY() + (mGuestButton.getHeight() - guestLabel.getHeight())/2f);
        guestLabel.setTouchable(Touchable.disabled);
        addActor(guestLabel);

        ImageLabel fbLabel = new ImageLabel(R.strings.login_label_facebook.getString(), (int)(40f), Color.WHITE.toIntBits(), false, true);
        fbLabel.setPosition(mFacebookButton.getX() + (mFacebookButton.getWidth() - fbLabel.getWidth())/2f,
                mFacebookButton.getY() + (mFacebookButton.getHeight() - fbLabel.getHeight())/2f);
        fbLabel.setTouchable(Touchable.disabled);
        addActor(fbLabel);
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}
