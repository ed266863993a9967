/*
 * Builds the chat panel: two room buttons ask the server to enter the global or clan chat, a text
 * field and send button post a message, and a scrolling vertical list shows messages. All three
 * buttons follow the same path. A click is dropped while DouDiZhu reports a pending response.
 * Otherwise the click sound is queued on the shared thread pool, the loading icon is shown and the
 * waiting flag is raised on the UI thread, and the request is pushed from a second pool task. If
 * the push fails, work is posted back to the render thread to show a disconnect popup whose OK
 * button ends the game. The buttons, text field and message container are static fields shared
 * with other code. updateMessage either rebuilds the list or appends one entry.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.shared.model.ChatRoom;
import com.galronix.game.doudizhu.shared.model.Message;
import com.galronix.game.doudizhu.shared.request.async.EnterChatRequest;
import com.galronix.game.doudizhu.shared.request.async.SentChatRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

import java.util.List;

public class ChatWindowWidget extends SchemeWidget {

    // ========================================================================
    // ENUMERATION
    // ========================================================================
    public static enum id {
        ChatBG,
        GlobalChat,
        ClanChat,
        Notification,
        SendButton
    }

    // ========================================================================
    // ACTORS
    // ========================================================================
    public static Button mSentIcon = null;
    public static Button mGlobalIcon = null;
    public static Button mClanIcon = null;

    /**
     * Static and replaced by each new widget; both updateMessage overloads write into whichever
     * container was built last.
     */
    public static VerticalGroup mContainer = null;
    public static TextField mTextField = null;

    // ========================================================================
    // CONSTRUCTORS
    // ========================================================================
    public ChatWindowWidget() {
        super(R.raw.chatwindow);

        // Used only for its position and size, which place the text field and scroll pane.
        final Image background = (Image) findActorByID(id.ChatBG);

        mGlobalIcon = (Button) findActorByID(id.GlobalChat);
        // Enters the global room.
        mGlobalIcon.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);

                // The click sound and the request are submitted as two separate tasks to the
                // shared pool.
                try {
                    // Ignore clicks while a network response is pending
                    if (!DouDiZhu.isWaitingResponse()) {
                        // Play click sound
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        // The waiting flag makes every listener here ignore clicks until the
                        // response resets it. It is raised here, before the request is pushed.
                        MainMenuScreen.mLoadingIcon.setVisible(true);
                        DouDiZhu.setWaitingResponse(true);
                        // request enter chat
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The request carries the local player's ID and the global room
                                // type; push is checked for failure.
                                EnterChatRequest request = new EnterChatRequest
                                        (DouDiZhu.getPlayer().getPlayerID(), ChatRoom.ROOMTYPE_GLOBAL);
                                if (!MessagingAPI.push(request)) {
                                    // Popup changes are posted to the render thread because this
                                    // code runs on a pool thread, and libGDX scene2d actors must
                                    // be changed on the render thread.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameScreen.mPopupWidget.setVisible(true);
                                            GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            GameScreen.mPopupWidget.showPopupType(0);
                                            GameScreen.mPopupWidget.hideWaitingDot();

                                            // Modify the listener if room is disconnected
                                            GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                            // Old listeners are removed first so that only the
                                            // game-ending handler runs when OK is pressed, and not
                                            // an earlier one as well.
                                            GameScreen.mPopupWidget.mOKButton.clearListeners();
                                            GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                @Override
                                                public void clicked(InputEvent event, float x, float y) {
                                                    super.clicked(event, x, y);

                                                    try {
                                                        // Play click sound
                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0);
                                                        }

                                                        // Call the event handler
                                                        Game.getPlatformAPI().onGameEnded();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mClanIcon = (Button) findActorByID(id.ClanChat);
        // Same flow as the global button; only the room type in the request differs.
        mClanIcon.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);

                try {
                    // Ignore clicks while a network response is pending
                    if (!DouDiZhu.isWaitingResponse()) {
                        // Play click sound
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        MainMenuScreen.mLoadingIcon.setVisible(true);
                        DouDiZhu.setWaitingResponse(true);
                        // request enter chat
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Sends the clan room type instead of the global one.
                                EnterChatRequest request = new EnterChatRequest
                                        (DouDiZhu.getPlayer().getPlayerID(), ChatRoom.ROOMTYPE_CLAN);
                                if (!MessagingAPI.push(request)) {
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameScreen.mPopupWidget.setVisible(true);
                                            GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            GameScreen.mPopupWidget.showPopupType(0);
                                            GameScreen.mPopupWidget.hideWaitingDot();

                                            // Modify the listener if room is disconnected
                                            GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                            // Removes earlier OK handlers so that only this one
                                            // ends the game.
                                            GameScreen.mPopupWidget.mOKButton.clearListeners();
                                            GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                @Override
                                                public void clicked(InputEvent event, float x, float y) {
                                                    super.clicked(event, x, y);

                                                    try {
                                                        // Play click sound
                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0);
                                                        }

                                                        // Call the event handler
                                                        Game.getPlatformAPI().onGameEnded();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The same nine-patch is passed for both the selection and the background drawables. A new
        // BitmapFont is made here, so the font is not shared with other text.
        TextField.TextFieldStyle style = new TextField.TextFieldStyle(new BitmapFont(), Color.BLACK, R.region.textfield_cursor.toDrawable(),
                new NinePatchDrawable(Res.getNinePatch(R.ninepatch.ChatIconChatbar)),
                new NinePatchDrawable(Res.getNinePatch(R.ninepatch.ChatIconChatbar)));
        style.disabledFontColor = Color.BLACK;
        // The disabled style keeps the font black and swaps in a darker chat bar.
        style.disabledBackground = Res.getDrawable(R.region.ChatIconChatbarDarken);

        // Changes the scale of the font created above, so only this text field's text is affected.
        style.font.getData().scale(1.1f);

        mTextField = new TextField("", style);
        // The field is sized and placed from the background's geometry: a background 600 wide at
        // (0, 0) gives a field 500 wide and 40 high at (20, 20).
        mTextField.setWidth(background.getWidth() - 100);
        mTextField.setHeight(40);
        mTextField.setPosition(background.getX() + 20, background.getY() + 20);

        // Added after the layout's actors, so it is drawn above them.
        addActor(mTextField);


        mSentIcon = (Button) findActorByID(id.SendButton);
        // Sends the typed text to the current room.
        mSentIcon.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);

                try {
                    // Ignore clicks while a network response is pending
                    if (!DouDiZhu.isWaitingResponse()) {
                        // Play click sound
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        MainMenuScreen.mLoadingIcon.setVisible(true);
                        DouDiZhu.setWaitingResponse(true);
                        // request sending the chat message
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The text and room type are read when the pool task runs, not
                                // when the click happens; the room is whatever DouDiZhu currently
                                // holds. The field is not cleared here.
                                SentChatRequest request = new SentChatRequest
                                        (DouDiZhu.getPlayer().getPlayerID(), DouDiZhu.getChatRoomType(), mTextField.getText());
                                if (!MessagingAPI.push(request)) {
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameScreen.mPopupWidget.setVisible(true);
                                            GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            GameScreen.mPopupWidget.showPopupType(0);
                                            GameScreen.mPopupWidget.hideWaitingDot();

                                            // Modify the listener if room is disconnected
                                            GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                            GameScreen.mPopupWidget.mOKButton.clearListeners();
                                            GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                @Override
                                                public void clicked(InputEvent event, float x, float y) {
                                                    super.clicked(event, x, y);

                                                    try {
                                                        // Play click sound
                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0);
                                                        }

                                                        // Call the event handler
                                                        Game.getPlatformAPI().onGameEnded();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });

        mContainer = new VerticalGroup();
        ScrollPane mScrollPanel = new ScrollPane(mContainer);
        // Horizontal scrolling is turned off and vertical scrolling is kept, so long lists scroll
        // up and down only.
        mScrollPanel.setScrollingDisabled(true, false);
        addActor(mScrollPanel);
        mContainer.pack();

        // Placed from the background: a background 600 by 800 at (0, 0) gives a pane 500 by 600 at
        // (50, 100).
        mScrollPanel.setSize(background.getWidth() - 100, background.getHeight() - 200);
        mScrollPanel.setPosition(background.getX() + 50, background.getY() + 100);

        Image notifi = (Image) findActorByID(id.Notification);
        notifi.setVisible(false);

    }
    /**
     * Clears the container and rebuilds it from the list in order. Each message adds three actors:
     * a name label, a text label and a hidden spacer image. An empty list leaves the container
     * empty.
     */
    public void updateMessage(List<Message> mList){
        String message;
        mContainer.clear();
        mContainer.align(8);

        for(Message mMessage : mList ){
            ImageLabel Name = new ImageLabel(mMessage.getMessageSenderName()+":",24,0xff0000ff,true,false);
            message = "";
            // Wrap the message text every 25 characters
            for(int i=0;i<mMessage.getMessageString().length();i+=25) {
                int i2 = Math.min(i + 25, mMessage.getMessageString().length());
                message += (mMessage.getMessageString().substring(i, i2));
                message += ("\n");
            }
            ImageLabel Msg = new ImageLabel(message,24,Color.WHITE.toIntBits(),true,false);

            // A hidden 5 by 5 image is appended after each message's two labels.
            Image ChatSpace = new Image(R.region.ChatIconNotification.toDrawable());
            ChatSpace.setSize(5,5);
            ChatSpace.setVisible(false);

            Name.setPosition(0,Name.getY());

            mContainer.addActor(Name);
            mContainer.addActor(Msg);
            mContainer.addActor(ChatSpace);

        }
    }
    /**
     * Appends one message to the end of the container without clearing it, using the same
     * three-actor layout and 25-character wrap as the list version. A message sent twice is added
     * twice.
     */
    public void updateMessage(Message mMessage){
        String message;
        mContainer.align(8);

        ImageLabel Name = new ImageLabel(mMessage.getMessageSenderName()+":",24,0xff0000ff,true,false);
        message = "";
        // Wrap the message text every 25 characters
        for(int i=0;i<mMessage.getMessageString().length();i+=25) {
            int i2 = Math.min(i + 25, mMessage.getMessageString().length());
            message += (mMessage.getMessageString().substring(i, i2));
            message += ("\n");
        }
        ImageLabel Msg = new ImageLabel(message,24,Color.WHITE.toIntBits(),true,false);

        Image ChatSpace = new Image(R.region.ChatIconNotification.toDrawable());
        ChatSpace.setSize(5,5);
        ChatSpace.setVisible(false);

        Name.setPosition(0,Name.getY());
        mContainer.addActor(Name);
        mContainer.addActor(Msg);
        mContainer.addActor(ChatSpace);


    }

    // ========================================================================
    // INTERFACE METHODS
    // ========================================================================
    @Override
    protected Enum[] getIDs() {
        // Returns the constants of this class's own id enum.
        return ChatWindowWidget.id.values();
    }

}
