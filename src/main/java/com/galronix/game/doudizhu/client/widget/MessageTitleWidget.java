/*
 * One row of the mail list: a background loaded from a scheme layout, with a white title label 20
 * px from its left edge and centred vertically. updateMessage sets the shown title and stores the
 * mail ID, body text and reward on public fields. The list screen's click listener reads those
 * fields to fill its detail panel.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import org.jetbrains.annotations.NotNull;

public class MessageTitleWidget extends SchemeWidget {

    public enum id{
        MessageListBG,
    }

    @Override
    protected Enum[] getIDs() {
        return MessageTitleWidget.id.values();
    }

    private Image mBackground = null;
    private ImageLabel mTitleLabel = null;

    public String mMessageID = null;
    public String mMessage = null;
    public Reward mReward = null;

    public MessageTitleWidget(){
        super(R.raw.messagebar);
        mBackground = (Image) findActorByID(id.MessageListBG);

        mTitleLabel = new ImageLabel("Title",30, Color.WHITE.toIntBits(),true,true);
        mTitleLabel.setPosition(mBackground.getX() + 20, mBackground.getY() + (mBackground.getHeight() - mTitleLabel.getHeight()) / 2);
        addActor(mTitleLabel);
    }

    /**
     * The label is repositioned after setText because its height can change with the new text.
     */
    public void updateMessage(@NotNull String messageName, @NotNull String messageID, @NotNull String message, Reward reward){
        mMessageID = messageID;
        mMessage = message;
        mReward = reward;
        mTitleLabel.setText(messageName);
        mTitleLabel.setPosition(mBackground.getX() + 20, mBackground.getY() + (mBackground.getHeight() - mTitleLabel.getHeight()) / 2);
    }
}
