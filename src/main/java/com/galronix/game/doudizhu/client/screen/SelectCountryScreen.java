/*
 * Builds the country selection screen by stacking a background, the country widget, a friend-code
 * popup and a hidden loading icon, in that add order. The popup's confirm button sends an
 * EnterFrenCodeRequest through MessagingAPI on the render thread, and skip hides the popup. Both
 * buttons respect the global DouDiZhu waiting-response flag, so only one request is in flight at a
 * time. While shown, the screen is registered as a MessagingAPI listener. onMessageReceived clears
 * that flag, then routes responses by status and type: a joined country moves on to the main menu,
 * lobby and daily-login data update MainMenuScreen, and friend-code results or errors reconfigure
 * the shared popup.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.SelectCountryWidget;
import com.galronix.game.doudizhu.shared.request.async.EnterFrenCodeRequest;
import com.galronix.game.doudizhu.shared.response.async.EnterFrenCodeResponse;
import com.galronix.game.doudizhu.shared.response.async.GetDailyLoginInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetLobbyConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.JoinCountryResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.Calendar;
import java.util.TimeZone;

public class SelectCountryScreen extends com.galronix.libgdx.Screen implements MessagingAPI.MessageListener {
    /**
     * Static, so the chosen country is shared by every instance and outlives any single screen; it
     * is read and written only through the static accessors below.
     */
    public static int mSelectedCountry;
    private SelectCountryWidget mSelectCountryWidget = null;
    /**
     * Static and assigned near the end of the constructor; the click handlers and
     * onMessageReceived reach it through this field.
     */
    public static LoadingWidget mLoadingIcon = null;
    /**
     * One popup is reused for the friend-code prompt, the quit prompt, and every result or error
     * message. Each use rewrites its label, mode and button handlers.
     */
    public static PopUpWidget mPopupWidget = null;
    /**
     * The day number is taken in GMT, not the device's zone, so two devices in different zones get
     * the same value at the same moment.
     */
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

    public SelectCountryScreen() {

        // Added first, so it is drawn beneath everything added after it.
        Image backgroundImage = new Image(R.texture.mainmenu_texture_background.toDrawable());
        this.addActor(backgroundImage);

        mSelectCountryWidget = new SelectCountryWidget();
        this.addActor(mSelectCountryWidget);

        // Friend code prompt shown on top of the country selection
        mPopupWidget = new PopUpWidget();
        mPopupWidget.showTextField();
        mPopupWidget.showPopupType(1);
        mPopupWidget.setYesLabel(R.strings.country_label_confirm.getString());
        mPopupWidget.mYesButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // A click while a request is pending does nothing. The flag is set right away,
                    // before any work is queued, so a quick second click cannot send the code
                    // twice.
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.setWaitingResponse(true);
                        // mLoadingIcon is assigned later in this constructor, but this only runs
                        // on a click, after the constructor has finished.
                        mLoadingIcon.setVisible(true);
                        // The click sound is handed to the thread pool instead of played inside
                        // the click handler. Like every click sound here, it plays only when the
                        // "SE" setting reads "ON".
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        // The request is built in a runnable posted to the render thread, so the
                        // text field is read when that runnable runs, not at the moment of the
                        // click.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                EnterFrenCodeRequest request = new EnterFrenCodeRequest(DouDiZhu.getPlayer().getPlayerID(), mPopupWidget.mTextField.getText());
                                // push returning false takes the disconnect path: the popup turns
                                // into a single-button message, and its OK ends the game through
                                // the platform API.
                                if (!MessagingAPI.push(request)) {

                                    mPopupWidget.setVisible(true);
                                    mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                    mPopupWidget.showPopupType(0);
                                    mPopupWidget.hideWaitingDot();
                                    mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                    // Removes handlers left on the shared OK button by earlier
                                    // messages, so a click fires only the handler added below.
                                    mPopupWidget.mOKButton.clearListeners();
                                    mPopupWidget.mOKButton.addListener(new ClickListener() {
                                        public void clicked(InputEvent event, float x, float y) {
                                            super.clicked(event, x, y);
                                            try {
                                                DouDiZhu.getThreadPool().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0);
                                                        }
                                                    }
                                                });
                                                // onGameEnded is queued on the pool as a separate
                                                // task from the click sound, so the two run
                                                // independently.
                                                DouDiZhu.getThreadPool().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Game.getPlatformAPI().onGameEnded();
                                                    }
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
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
        mPopupWidget.setNoLabel(R.strings.common_label_skip.getString());
        mPopupWidget.setLabel(R.strings.friend_label_friendcode.getString());
        // Skip neither sets the waiting flag nor sends anything. It is ignored while a request is
        // pending, so the prompt cannot be dismissed in the middle of a request.
        mPopupWidget.mNoButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Hiding is posted to the render thread, like the other popup
                                // changes made from click handlers.
                                mPopupWidget.setVisible(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Added after the country widget, so the popup draws over it and receives touches first.
        this.addActor(mPopupWidget);

        // Added last, so it draws above the popup while a request is pending.
        mLoadingIcon = new LoadingWidget();
        // Centres the icon on the screen. For an 800x480 screen and a 100x100 icon, the position
        // is (350, 190).
        mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth()) / 2, (getHeight() - mLoadingIcon.getHeight()) / 2);
        mLoadingIcon.setVisible(false);
        this.addActor(mLoadingIcon);
    }

    public static int getSelectedCountry() {
        // Returns the static value last set through setSelectedCountry, or 0 if nothing has set
        // it.
        return mSelectedCountry;
    }

    public static void setSelectedCountry(int selectedCountry) {
        mSelectedCountry = selectedCountry;
    }

    @Override
    public ScreenIdentifier getScreenID() {
        // The identifier the Game framework uses to select this screen.
        return DouDiZhu.ScreenIdentifiers.SELECTCOUNTRY;
    }

    @Override
    public void show() {
        super.show();
        // Responses are delivered only while the screen is shown. The registration key is the
        // class name, and hide removes the same key.
        MessagingAPI.addListener(SelectCountryScreen.this.getClass().getName(), SelectCountryScreen.this);
    }

    @Override
    public void hide() {
        super.hide();
        // After this, onMessageReceived no longer receives responses through this key.
        MessagingAPI.removeListener(SelectCountryScreen.this.getClass().getName());
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true right away. The popup is turned into a quit prompt later, on the
        // render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                mPopupWidget.setVisible(true);
                mPopupWidget.setLabel(R.strings.game_label_quit.getString());
                mPopupWidget.showPopupType(1);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setYesLabel(R.strings.common_label_yes.getString());
                // Clearing first drops the friend-code confirm handler, so from now on Yes means
                // quit rather than sending a code.
                mPopupWidget.mYesButton.clearListeners();
                mPopupWidget.mYesButton.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {
                            // Sets the waiting flag and shows the loading icon before ending the
                            // game, so later Yes clicks and the friend-code confirm are ignored.
                            // Unlike most handlers, the sound plays directly in the click handler.
                            if (!DouDiZhu.isWaitingResponse()) {
                                DouDiZhu.setWaitingResponse(true);
                                mLoadingIcon.setVisible(true);
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                                Game.getPlatformAPI().onGameEnded();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mPopupWidget.setNoLabel(R.strings.game_label_cancel.getString());
                // Cancel only plays the sound and hides the popup; it is not guarded by the
                // waiting flag.
                mPopupWidget.mNoButton.clearListeners();
                mPopupWidget.mNoButton.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {
                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                Res.playSound(R.sound.click, 1, 0);
                            }
                            mPopupWidget.setVisible(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return true;
    }

    @Override
    protected void handleRenderException(Exception e) {
    }

    @Override
    public void onMessageReceived(final BaseAsyncResponse response) {
        // The flag is cleared and the icon hidden before the current-screen check. A response that
        // arrives after leaving this screen still releases the flag for the next request.
        DouDiZhu.setWaitingResponse(false);
        mLoadingIcon.setVisible(false);
        // Popup and screen changes happen only while this instance is the active screen. Otherwise
        // the response is dropped once the flag is cleared.
        if (equals(Game.getCurrentScreen())) {
            // Status 1 dispatches on the response's concrete type. Other statuses show a message
            // whatever the type.
            if (response.getResponseStatus() == 1) {
                if (response instanceof JoinCountryResponse) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The player object is replaced by the one in the response before
                            // switching screens, so the main menu reads the updated player.
                            DouDiZhu.setPlayer(((JoinCountryResponse) response).getResponsePlayer());
                            Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                        }
                    });
                } else if (response instanceof GetLobbyConfigResponse) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the config globally, then asks MainMenuScreen through its
                            // static method to apply it.
                            DouDiZhu.setLobbyConfig(((GetLobbyConfigResponse) response).getReponseLobbyConfig());
                            MainMenuScreen.setLobby();
                        }
                    });
                } else if (response instanceof GetDailyLoginInfoResponse) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The info is stored before the dialog is filled in, because
                            // updateDetail reads it back through DouDiZhu.getDailyLoginInfo.
                            DouDiZhu.setDailyLoginInfo(((GetDailyLoginInfoResponse) response).getResponseDailyLoginInfo());
                            boolean isDailyLoginAvailable = true;
                            int currentDay = 1;
                            // Below 7 days, the next day in the cycle is chosen: 3 login days give
                            // day 4. At 7 or more, currentDay stays 1, so a full cycle starts
                            // again.
                            if (DouDiZhu.getPlayer().getPlayerDailyLoginDays() < 7) {
                                currentDay = DouDiZhu.getPlayer().getPlayerDailyLoginDays() + 1;
                            }
                            // dayOfYear is the GMT day fixed when this screen was built. If it is
                            // already in the player's login list, today's reward is taken and
                            // currentDay steps back to the day just claimed: 4 becomes 3, and 1
                            // wraps to 7.
                            if (DouDiZhu.getPlayer().getPlayerDailyLogin().contains(dayOfYear)) {
                                isDailyLoginAvailable = false;
                                currentDay = currentDay > 1 ? currentDay - 1 : 7;
                            }
                            // Last argument tells whether today's reward was already collected
                            MainMenuScreen.mDailyLogin.updateDetail(DouDiZhu.getDailyLoginInfo(), currentDay, DouDiZhu.getPlayer().isPlayerVIP(), !isDailyLoginAvailable);
                            // The dialog belongs to MainMenuScreen, and this screen makes it
                            // visible directly.
                            MainMenuScreen.mDailyLogin.setVisible(true);
                        }
                    });
                } else if (response instanceof EnterFrenCodeResponse) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The player returned with the friend-code result replaces the stored
                            // player before the success message appears.
                            DouDiZhu.setPlayer(((EnterFrenCodeResponse) response).getResponsePlayer());
                            mPopupWidget.setVisible(true);
                            mPopupWidget.setLabel(R.strings.friend_label_friendcodesuccess.getString());
                            // Mode 0 is always paired with the single OK button here, and mode 1
                            // with the Yes and No buttons.
                            mPopupWidget.showPopupType(0);
                            mPopupWidget.hideWaitingDot();
                            mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            mPopupWidget.mOKButton.clearListeners();
                            mPopupWidget.mOKButton.addListener(new ClickListener() {
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    try {
                                        DouDiZhu.getThreadPool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                    Res.playSound(R.sound.click, 1, 0);
                                                }
                                            }
                                        });
                                        // OK only hides the popup. The sound goes to the pool, so
                                        // hiding is not held up by it.
                                        mPopupWidget.setVisible(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }
            } else if (response.getResponseStatus() == 2012) {
                // Friend code was rejected
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Rejection shows a message, and the OK handler below only hides it. To
                        // try another code, the prompt must come back through the generic error
                        // path.
                        mPopupWidget.setVisible(true);
                        mPopupWidget.setLabel(R.strings.friend_label_friendcodefail.getString());
                        mPopupWidget.showPopupType(0);
                        mPopupWidget.hideWaitingDot();
                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        mPopupWidget.mOKButton.clearListeners();
                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    // This OK plays the sound directly in the click handler, not
                                    // through the thread pool.
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                        Res.playSound(R.sound.click, 1, 0);
                                    }
                                    mPopupWidget.setVisible(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWidget.setVisible(true);
                        // The numeric status is appended to the error text, so status 500 shows
                        // the error label followed by 500.
                        mPopupWidget.setLabel(R.strings.common_label_error.getString() + response.getResponseStatus());
                        mPopupWidget.showPopupType(0);
                        mPopupWidget.hideWaitingDot();
                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        mPopupWidget.mOKButton.clearListeners();
                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    DouDiZhu.getThreadPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                Res.playSound(R.sound.click, 1, 0);
                                            }
                                        }
                                    });
                                    // Show the friend code prompt again
                                    mPopupWidget.showTextField();
                                    mPopupWidget.showPopupType(1);
                                    mPopupWidget.setYesLabel(R.strings.country_label_confirm.getString());
                                    // Clearing first removes the handler from the last use of Yes,
                                    // which may be the quit handler from onBackPressed. Yes then
                                    // sends a friend code again.
                                    mPopupWidget.mYesButton.clearListeners();
                                    mPopupWidget.mYesButton.addListener(new ClickListener() {
                                        public void clicked(InputEvent event, float x, float y) {
                                            super.clicked(event, x, y);
                                            try {
                                                // Same guard as the first confirm handler: the flag
                                                // is set before the request is queued, so a second
                                                // click is ignored until a response clears it.
                                                if (!DouDiZhu.isWaitingResponse()) {
                                                    DouDiZhu.setWaitingResponse(true);
                                                    mLoadingIcon.setVisible(true);
                                                    DouDiZhu.getThreadPool().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                Res.playSound(R.sound.click, 1, 0);
                                                            }
                                                        }
                                                    });
                                                    Gdx.app.postRunnable(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The code is read from the text field when the
                                                            // posted runnable runs, so it is the text shown
                                                            // after the prompt returned.
                                                            EnterFrenCodeRequest request = new EnterFrenCodeRequest(DouDiZhu.getPlayer().getPlayerID(), mPopupWidget.mTextField.getText());
                                                            // A failed push again turns the popup into a
                                                            // disconnect message, and its OK ends the game.
                                                            if (!MessagingAPI.push(request)) {

                                                                mPopupWidget.setVisible(true);
                                                                mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                                mPopupWidget.showPopupType(0);
                                                                mPopupWidget.hideWaitingDot();
                                                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                                mPopupWidget.mOKButton.clearListeners();
                                                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                                    public void clicked(InputEvent event, float x, float y) {
                                                                        super.clicked(event, x, y);
                                                                        try {
                                                                            DouDiZhu.getThreadPool().execute(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                                        Res.playSound(R.sound.click, 1, 0);
                                                                                    }
                                                                                }
                                                                            });
                                                                            DouDiZhu.getThreadPool().execute(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // Like the first disconnect path, ending the game is
                                                                                    // its own pool task, separate from the click sound.
                                                                                    Game.getPlatformAPI().onGameEnded();
                                                                                }
                                                                            });
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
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
                                    // The label is set after the mode and buttons, so the prompt
                                    // text replaces the error text that is still showing.
                                    mPopupWidget.setNoLabel(R.strings.common_label_skip.getString());
                                    mPopupWidget.setLabel(R.strings.friend_label_friendcode.getString());
                                    // Clearing removes the No handler set by an earlier popup use,
                                    // such as onBackPressed's cancel, so No is back to being skip.
                                    mPopupWidget.mNoButton.clearListeners();
                                    mPopupWidget.mNoButton.addListener(new ClickListener() {
                                        public void clicked(InputEvent event, float x, float y) {
                                            super.clicked(event, x, y);
                                            try {
                                                // Like the first skip handler, it does nothing while
                                                // a request is pending and only hides the popup
                                                // otherwise.
                                                if (!DouDiZhu.isWaitingResponse()) {
                                                    DouDiZhu.getThreadPool().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                Res.playSound(R.sound.click, 1, 0);
                                                            }
                                                        }
                                                    });
                                                    Gdx.app.postRunnable(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Posted to the render thread, matching the first
                                                            // skip handler.
                                                            mPopupWidget.setVisible(false);
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }
    }
}
