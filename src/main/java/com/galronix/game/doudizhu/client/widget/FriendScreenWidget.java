/*
 * Lays out the friend screen from the frenscreen scheme: an invitation area holding the player's
 * friend code and a reward description, and a friend list background with a title. All work
 * happens in the constructor, which reads the friend code from DouDiZhu.getPlayer(), so the player
 * must already be loaded when this widget is built.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class FriendScreenWidget extends SchemeWidget
{
    public Image mInvitationArea = null;
    public ImageLabel mInvitationCode = null;
    public ImageLabel mInvitationDesc = null;

    public Image mFriendArea = null;
    public Image mFriendTitle = null;
    public ImageLabel mFriendListTitle = null;

    public enum id
    {
        DescriptionAndInvitationCode,
        FriendListBG,
        FriendListTitle
    }

    public FriendScreenWidget() {
        super(R.raw.frenscreen);

        mInvitationArea = (Image) findActorByID(id.DescriptionAndInvitationCode);
        mInvitationCode = new ImageLabel(DouDiZhu.getPlayer().getPlayerFriendCode(), 40, Color.WHITE.toIntBits(), true, true);
        // Centers the code horizontally in the invitation area, 35 units above the area's bottom
        // edge.
        mInvitationCode.setPosition(mInvitationArea.getX() +(mInvitationArea.getWidth()-mInvitationCode.getWidth())/2, mInvitationArea.getY() + 35);
        addActor(mInvitationCode);

        mInvitationDesc = new ImageLabel(R.strings.friend_label_inviterewarddesc.getString(), 30, Color.WHITE.toIntBits(), true, true);
        // Centers the description horizontally and raises it 40 units above the vertical center of
        // the invitation area.
        mInvitationDesc.setPosition(mInvitationArea.getX() +(mInvitationArea.getWidth()-mInvitationDesc.getWidth())/2, mInvitationArea.getY() +(mInvitationArea.getHeight()-mInvitationDesc.getHeight())/2 + 40);
        addActor(mInvitationDesc);

        mFriendArea = (Image) findActorByID(id.FriendListBG);
        mFriendTitle = (Image) findActorByID(id.FriendListTitle);
        mFriendListTitle = new ImageLabel(R.strings.friend_label_friendlist.getString(), 40, Color.WHITE.toIntBits(), true, true);
        // Centers the friend list title both horizontally and vertically inside the title image.
        mFriendListTitle.setPosition(mFriendTitle.getX() +(mFriendTitle.getWidth()-mFriendListTitle.getWidth())/2, mFriendTitle.getY() + (mFriendTitle.getHeight()-mFriendListTitle.getHeight())/2);
        addActor(mFriendListTitle);
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}
