/*
 * Displays one friend from the friendrow scheme as an avatar, a name label and a thousands-grouped
 * chips count, with one setter per displayed value.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.PanelLabel;

import java.text.DecimalFormat;

public class FriendRowWidget extends SchemeWidget
{
    /**
     * Used by setChips: 1234567.0 is shown as 1,234,567.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    private HttpImage mFriendAvatar = null;
    private PanelLabel mNameLabel = null;
    private PanelLabel mChipsLabel = null;

    public FriendRowWidget() {
        super(R.raw.friendrow);

        mFriendAvatar = (HttpImage) findActorByID(id.Avatar);
        mNameLabel = (PanelLabel) findActorByID(id.NameLabel);
        mChipsLabel = (PanelLabel) findActorByID(id.ChipsLabel);
    }


    @Override
    public void setName(String name) {
        mNameLabel.setText(name);
    }

    public void setAvatar(String avatar) {
        // Default male
        Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();

        // A null or empty URL shows the default male image directly; otherwise the URL is handed
        // to the HttpImage together with that default drawable.
        if(avatar == null || "".equals(avatar))
        {
            mFriendAvatar.setDrawable(mDefaultThumbnail);

        } else {
            mFriendAvatar.setImageURL(avatar, mDefaultThumbnail);
            mFriendAvatar.pack();
        }
    }

    public void setChips(double chips) {
        mChipsLabel.setText(format.format(chips));
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id
    {
        Background,
        ChipsIcon,
        Avatar,
        NameLabel,
        ChipsLabel
    }
}
