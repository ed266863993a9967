/*
 * Builds one row of a friend list: a background image that fixes the row's size, an avatar from a
 * URL or a default icon, a name label and a check box. The constructor lays these out once, and
 * updateFriendDetail refills the same row, so one widget can be reused for different friends or
 * shown as an empty slot. The id stored by updateFriendDetail decides whether setSelected and
 * getSelected act on the check box.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

import org.jetbrains.annotations.NotNull;

public class FriendWidget extends PanelLayout {
    private Image mFriendBackground = null;
    private HttpImage mFriendAvatar = null;
    private ImageLabel mFriendName = null;
    private CheckWidget mCheck = null;
    private String name = null;
    private String id = null;

    /**
     * The id and name arguments are not kept here, so the id and name fields stay null until
     * updateFriendDetail runs.
     */
    public FriendWidget(@NotNull String frenID, @NotNull String frenName, String frenAvatar) {
        mFriendBackground = new Image(R.texture.AchievementScreenIconBG.toDrawable());
        addActor(mFriendBackground);

        mFriendAvatar = new HttpImage(R.region.mainmenu_icon_defaultmale.toDrawable());
        // The avatar sits 20 units in and is centred vertically: a 100-high background and an
        // 80-high avatar give y = 10.
        mFriendAvatar.setPosition(20, (mFriendBackground.getHeight() - mFriendAvatar.getHeight()) / 2);
        addActor(mFriendAvatar);

        Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
        if(frenAvatar == null||"".equals(frenAvatar)) {
            mFriendAvatar.setDrawable(mDefaultThumbnail);
        }
        else
        {
            // The default drawable is passed along with the URL, and pack then sizes the avatar to
            // whatever drawable it holds.
            mFriendAvatar.setImageURL(frenAvatar, mDefaultThumbnail);
            mFriendAvatar.pack();
        }

        mFriendName = new ImageLabel(frenName, 24, Color.BLACK.toIntBits());
        // The name starts 10 units right of the avatar's edge: an avatar at x 20 with width 80
        // puts it at x 110.
        mFriendName.setPosition(mFriendAvatar.getX() + mFriendAvatar.getWidth() + 10, (mFriendBackground.getHeight() - mFriendName.getHeight()) / 2);
        addActor(mFriendName);

        mCheck = new CheckWidget();
        // The check box sits 200 units plus its own width in from the background's right edge, at
        // a fixed height of 50.
        mCheck.setPosition(mFriendBackground.getX() + mFriendBackground.getWidth() - mCheck.getWidth() - 200, 50);
        addActor(mCheck);

        pack();
    }

    public void updateFriendDetail(@NotNull String frenID, @NotNull String frenName, String frenAvatar) {
        // An empty id turns the row into a blank slot: the name and check are hidden and the
        // default avatar is shown. The stored id is cleared; the name keeps its previous value.
        if ("".equals(frenID)) {
            this.id = frenID;
            mFriendName.setVisible(false);
            mCheck.setVisible(false);
            Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
            mFriendAvatar.setDrawable(mDefaultThumbnail);
            mFriendAvatar.pack();
            mCheck.setVisible(false);

        } else {
            mFriendName.setVisible(true);
            mCheck.setVisible(true);
            this.id = frenID;
            this.name = frenName;

            Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
            if (frenAvatar == null || "".equals(frenAvatar)) {
                mFriendAvatar.setDrawable(mDefaultThumbnail);
                mFriendAvatar.pack();
            } else {
                mFriendAvatar.setImageURL(frenAvatar, mDefaultThumbnail);
                mFriendAvatar.pack();
            }

            mFriendName.setText(frenName);
            // The label is re-anchored beside the avatar because the pack above may have changed
            // the avatar's width.
            mFriendName.setPosition(mFriendAvatar.getX() + mFriendAvatar.getWidth() + 10, (mFriendBackground.getHeight() - mFriendName.getHeight()) / 2);
            mFriendName.pack();
        }
    }

    public void setSelected() {
        // Only an empty id blocks checking; a null id, as the constructor leaves it, does not.
        if (!"".equals(id))
            mCheck.setChecked();
    }

    public boolean getSelected() {
        // An empty id always reads as unselected, whatever state the check box was left in.
        return !"".equals(id) && mCheck.getChecked();
    }

    @Override
    public String getName() {
        return name;
    }

    public String getID() {
        return id;
    }

    @Override
    public float getWidth() {
        return mFriendBackground.getWidth();
    }

    @Override
    public float getHeight() {
        return mFriendBackground.getHeight();
    }
}
