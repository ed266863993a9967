/*
 * Loads the chat icon layout, keeps its chat button in a static field where other code can reach
 * it, and hides the notification image when the widget is built.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

public class ChatIconWidget extends SchemeWidget {

    // ========================================================================
    // ENUMERATION
    // ========================================================================


    public static enum id {
        ChatButton,
        Notification
    }

    // ========================================================================
    // ACTORS
    // ========================================================================

    public static Button mChatIcon = null;

    // ========================================================================
    // CONSTRUCTORS
    // ========================================================================
    public ChatIconWidget() {
        super(R.raw.chaticon);


        mChatIcon = (Button) findActorByID(id.ChatButton);

        Image notifi= (Image) findActorByID(id.Notification);
        // Starts hidden; nothing in this class shows it again.
        notifi.setVisible(false);

    }

    // ========================================================================
    // INTERFACE METHODS
    // ========================================================================


    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

}
