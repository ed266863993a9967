/*
 * Drives the login screen of the card game. It shows a background and a login widget, signs the
 * player in as a guest saved in a local file or through the FacebookAPI login, and then loads the
 * player's data before moving to another screen. A click sets the shared DouDiZhu waiting flag and
 * shows the loading icon. MessagingAPI.login reports back through onLoginResult, and a successful
 * login pushes a GetPlayerRequest whose answer arrives in onMessageReceived. That handler pushes
 * further requests and routes each later response to a setter on DouDiZhu or a MainMenuScreen
 * widget, while show registers the screen with MessagingAPI under its class name and hide removes
 * it. Widget changes from callbacks are mostly posted to the libGDX render thread, and one static
 * popup is reused for every error and quit prompt.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.common.io.Encoder;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.LoginWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.shared.model.Event;
import com.galronix.game.doudizhu.shared.model.request.async.GetPlayerRequest;
import com.galronix.game.doudizhu.shared.model.response.async.GetPlayerResponse;
import com.galronix.game.doudizhu.shared.model.security.LoginInfo;
import com.galronix.game.doudizhu.shared.request.async.GetJackpotDetailRequest;
import com.galronix.game.doudizhu.shared.request.async.GetLobbyConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.GetRunningEventRequest;
import com.galronix.game.doudizhu.shared.request.async.GetScoreHonorRequest;
import com.galronix.game.doudizhu.shared.request.async.GetStoryInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTeamConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.MatchResumeRequest;
import com.galronix.game.doudizhu.shared.response.async.GetDailyLoginInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetJackpotDetailResponse;
import com.galronix.game.doudizhu.shared.response.async.GetLobbyConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.GetRunningEventResponse;
import com.galronix.game.doudizhu.shared.response.async.GetScoreHonorResponse;
import com.galronix.game.doudizhu.shared.response.async.GetStoryInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTeamConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchResumeResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.platform.FacebookAPI;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Serves both as the login callback passed to MessagingAPI.login and as the general message
 * listener registered in show; both callbacks update the same loading icon and popup fields.
 */
public class LoginScreen extends Screen implements MessagingAPI.LoginListener, MessagingAPI.MessageListener {
    
    /**
     * Static, so every LoginScreen shares one popup; building a new LoginScreen replaces it, and
     * the listeners below use whichever popup the field holds when they run.
     */
    private static PopUpWidget mPopupWidget = null;
    
    /**
     * Computed once when the screen object is built, in GMT rather than device time, so a screen
     * kept past midnight GMT keeps the earlier day; for example, 1 February gives a dayOfYear of
     * 32. It is compared with the player's collected days in the daily login handler.
     */
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    
    public LoginScreen() {
        // Centers the background: with a screen 1280 wide and an image 1024 wide, x is (1280 -
        // 1024) / 2 = 128, and y is found the same way.
        Image image = new Image(R.texture.loading_texture_background.toDrawable());
        image.setPosition((getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2);
        addActor(image);
        
        // Assigned here although its field is declared further down; Java runs the null field
        // initializer before the constructor body, so this value is kept. It stays hidden until a
        // login starts and is added later with addActor.
        mLoadingIcon = new LoadingWidget();
        mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth()) / 2, (getHeight() - mLoadingIcon.getHeight()) / 2);
        mLoadingIcon.setVisible(false);
        
        mLoginWidget = new LoginWidget();
        addActor(mLoginWidget);
        
        // Guest login reuses the identity saved in the GUEST_ACCOUNT file or makes a new one,
        // saves it, then calls MessagingAPI.login with this screen as the listener.
        LoginWidget.mGuestButton.addListener(new ClickListener() {
            
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // The shared waiting flag blocks a second login while one is pending. It is
                    // set before any work starts and cleared by the catch block, by a failed
                    // onLoginReturn or onLoginResult, or when any response arrives in
                    // onMessageReceived.
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.setWaitingResponse(true);
                        mLoadingIcon.setVisible(true);
                        final String GUEST_ACCOUNT = "GUEST_ACCOUNT";
                        byte[] data = Game.getPlatformAPI().readFile(GUEST_ACCOUNT);
                        LoginInfo info;
                        // A missing or empty file means no guest exists yet, so a random UUID
                        // becomes both of the first two LoginInfo values, together with the device
                        // name and the Guest type.
                        if (data == null || data.length == 0) {
                            String newGuestID = UUID.randomUUID().toString();
                            info = new LoginInfo(newGuestID, newGuestID, Game.getPlatformAPI().getDeviceName(), LoginInfo.Type.Guest, true);
                        } else {
                            // A stored guest keeps its identity but gets the current time as its
                            // login requested date, so each attempt carries a fresh timestamp.
                            info = Encoder.jsonDecode(new String(data, "UTF-8"), LoginInfo.class);
                            info.setLoginRequestedDate(new Date());
                        }
                        // Saving happens before login in both cases, so a newly made UUID stays on
                        // the device even if the login fails, and the next guest click reads it
                        // back.
                        String json = Encoder.jsonEncode(info);
                        Game.getPlatformAPI().saveFile(GUEST_ACCOUNT, json.getBytes("UTF-8"));
                        MessagingAPI.login(info, LoginScreen.this);
                    }
                } catch (Exception e) {
                    // Any failure reading, decoding or saving the guest file, such as malformed
                    // JSON, lands here and clears the waiting flag and loading icon so the button
                    // works again.
                    e.printStackTrace();
                    DouDiZhu.setWaitingResponse(false);
                    mLoadingIcon.setVisible(false);
                }
            }
            
        });
        
        // The FacebookAPI login asks for the three read permissions below and passes an empty
        // second list; the result comes back later in onLoginReturn.
        LoginWidget.mFacebookButton.addListener(new ClickListener() {
            
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.setWaitingResponse(true);
                        mLoadingIcon.setVisible(true);
                        List<String> readPermission = new ArrayList<String>();
                        readPermission.add("email");
                        readPermission.add("public_profile");
                        readPermission.add("user_friends");
                        Game.getFacebookAPI().login(readPermission, new ArrayList<String>(), new FacebookAPI.LoginListener() {
                            
                            @Override
                            public void onLoginReturn(String facebookToken, int status, String error) {
                                // Only status 1 continues to the game-server login. Other statuses
                                // clear the waiting flag, so the player can try again.
                                if (status == 1) {
                                    // The returned token fills all three string values of the
                                    // LoginInfo, with the Facebook type, before the same
                                    // MessagingAPI.login call used by guest login.
                                    LoginInfo info = new LoginInfo(facebookToken, facebookToken, facebookToken, LoginInfo.Type.Facebook, true);
                                    MessagingAPI.login(info, LoginScreen.this);
                                } else {
                                    DouDiZhu.setWaitingResponse(false);
                                    mLoadingIcon.setVisible(false);
                                }
                            }
                        });
                        
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        });
        // Added after the login widget so it is drawn above it; the popup is added last so it
        // covers both.
        addActor(mLoadingIcon);
        
        // Creates the shared popup hidden and without its text field; pack sizes it once here, and
        // later code mostly changes only its labels and button listeners.
        mPopupWidget = new PopUpWidget();
        mPopupWidget.setVisible(false);
        mPopupWidget.hideTextField();
        mPopupWidget.pack();
        addActor(mPopupWidget);
    }
    
    @Override
    public void dispose() {
        super.dispose();
        // Releases the login atlas and the loading background by path through Res when the screen
        // is disposed.
        Res.getInstance().unload(R.atlas.login.getPath());
        Res.getInstance().unload(R.texture.loading_texture_background.getPath());
    }
    
    @Override
    public void show() {
        super.show();
        // The class name is the key, and hide removes the listener under that same key.
        MessagingAPI.addListener(getClass().getName(), this);
    }
    
    @Override
    public void hide() {
        super.hide();
        MessagingAPI.removeListener(getClass().getName());
    }
    
    @Override
    public Screen.ScreenIdentifier getScreenID() {
        return DouDiZhu.ScreenIdentifiers.LOGIN;
    }
    
    @Override
    public boolean onBackPressed() {
        
        // The prompt is built inside a posted runnable so widget changes happen on the render
        // thread; the method itself returns true in every case.
        Gdx.app.postRunnable(new Runnable() {
            
            @Override
            public void run() {
                mPopupWidget.setVisible(true);
                mPopupWidget.setLabel(R.strings.game_label_quit.getString());
                mPopupWidget.showPopupType(1);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setYesLabel(R.strings.common_label_yes.getString());
                
                // Clearing listeners before adding one stops repeated back presses, or earlier
                // uses of the shared popup, from stacking several handlers on the same button.
                mPopupWidget.mYesButton.clearListeners();
                mPopupWidget.mYesButton.addListener(new ClickListener() {
                    
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {
                            // Yes is ignored while a request is pending; otherwise it sets the
                            // waiting flag, plays the click sound if the SE setting is ON, and
                            // calls onGameEnded on the platform API.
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
                
                mPopupWidget.mNoButton.clearListeners();
                mPopupWidget.mNoButton.addListener(new ClickListener() {
                    
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {
                            // Cancel only plays the click sound when SE is ON and hides the popup,
                            // leaving the login screen as it was.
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
    
    /**
     * The body is empty, so any exception passed here is dropped without logging.
     */
    @Override
    protected void handleRenderException(Exception e) {
    }
    
    /**
     * Declared after the constructor but set to null before the constructor body runs, so the
     * widgets created in the constructor are the ones every listener sees.
     */
    private LoadingWidget mLoadingIcon = null;
    private LoginWidget mLoginWidget = null;
    
    @Override
    public void onLoginResult(int status, final String loginID, String sessionID) {
        // Only status 1 stores the session and requests the player. Other statuses clear the
        // waiting flag, so the player can try again.
        if (status == 1) {
            // The session ID is stored before the player request is pushed, and the loginID
            // captured as final is the one used to fetch the player.
            DouDiZhu.setSessionID(sessionID);
            // The push runs on the DouDiZhu thread pool rather than the caller's thread. If
            // MessagingAPI.push returns false, the disconnect popup is posted back to the render
            // thread, and its OK button ends the game.
            DouDiZhu.getThreadPool().execute(new Runnable() {
                
                @Override
                public void run() {
                    GetPlayerRequest request = new GetPlayerRequest(loginID);
                    if (!MessagingAPI.push(request)) {
                        Gdx.app.postRunnable(new Runnable() {
                            
                            @Override
                            public void run() {
                                mPopupWidget.setVisible(true);
                                mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                mPopupWidget.showPopupType(0);
                                mPopupWidget.hideWaitingDot();
                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        
                                mPopupWidget.mOKButton.clearListeners();
                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                            
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        super.clicked(event, x, y);
                                        try {
                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                Res.playSound(R.sound.click, 1, 0);
                                            }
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
        } else {
            DouDiZhu.setWaitingResponse(false);
            mLoadingIcon.setVisible(false);
        }
    }
    
    @Override
    public void onMessageReceived(final BaseAsyncResponse response) {
        // Every incoming response clears the waiting flag and hides the loading icon first,
        // whether or not this screen handles it; a request below that needs the flag again sets it
        // afresh.
        DouDiZhu.setWaitingResponse(false);
        mLoadingIcon.setVisible(false);
        // Responses are acted on only while Game reports this object as the current screen;
        // otherwise nothing happens beyond the reset above.
        if (this.equals(Game.getCurrentScreen())) {
            if (response instanceof GetPlayerResponse) {
                // On status 1 the player is stored and loading continues; any other status shows
                // the error popup with the status number, built in the else branch.
                if (response.getResponseStatus() == 1) {
                    // Runs on the render thread, so setPlayer finishes before the player ID is
                    // read for each request below, and the popup can be changed directly here.
                    Gdx.app.postRunnable(new Runnable() {
                        
                        @Override
                        public void run() {
                            DouDiZhu.setPlayer(((GetPlayerResponse)response).getResponsePlayer());
                            // Four requests are pushed in order: running events, team config,
                            // story info and jackpot. A failed push shows the disconnect popup,
                            // but the later pushes are still tried, and each failure reuses the
                            // same popup and replaces its OK listener.
                            GetRunningEventRequest request = new GetRunningEventRequest(DouDiZhu.getPlayer().getPlayerID());
                            if (!MessagingAPI.push(request)) {
                                mPopupWidget.setVisible(true);
                                mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                mPopupWidget.showPopupType(0);
                                mPopupWidget.hideWaitingDot();
                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                
                                mPopupWidget.mOKButton.clearListeners();
                                // On a running event failure the OK button only hides the popup,
                                // while team, story, jackpot and match resume failures end the
                                // game.
                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                                    
                                    @Override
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
                            GetTeamConfigRequest request2 = new GetTeamConfigRequest(DouDiZhu.getPlayer().getPlayerID());
                            if (!MessagingAPI.push(request2)) {
                                
                                // This code already runs on the render thread, so posting again
                                // delays the popup to a later frame instead of showing it at once
                                // as the running event branch does.
                                Gdx.app.postRunnable(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        mPopupWidget.setVisible(true);
                                        mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                        mPopupWidget.showPopupType(0);
                                        mPopupWidget.hideWaitingDot();
                                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                        
                                        mPopupWidget.mOKButton.clearListeners();
                                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                                            
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                try {
                                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                        Res.playSound(R.sound.click, 1, 0);
                                                    }
                                                    Game.getPlatformAPI().onGameEnded();
                                                    
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            
                                        });
                                    }
                                });
                                
                            }
                            GetStoryInfoRequest request3 = new GetStoryInfoRequest(DouDiZhu.getPlayer().getPlayerID());
                            if (!MessagingAPI.push(request3)) {
                                
                                Gdx.app.postRunnable(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        mPopupWidget.setVisible(true);
                                        mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                        mPopupWidget.showPopupType(0);
                                        mPopupWidget.hideWaitingDot();
                                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                        
                                        mPopupWidget.mOKButton.clearListeners();
                                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                                            
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                try {
                                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                        Res.playSound(R.sound.click, 1, 0);
                                                    }
                                                    Game.getPlatformAPI().onGameEnded();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            
                                        });
                                    }
                                });
                            }
                            GetJackpotDetailRequest jackpotDetailRequest = new GetJackpotDetailRequest(DouDiZhu.getPlayer().getPlayerID());
                            if (!MessagingAPI.push(jackpotDetailRequest)) {
                                mPopupWidget.setVisible(true);
                                mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                mPopupWidget.showPopupType(0);
                                mPopupWidget.hideWaitingDot();
                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                
                                mPopupWidget.mOKButton.clearListeners();
                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                                    
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        super.clicked(event, x, y);
                                        try {
                                            // The click sound and onGameEnded are handed to the
                                            // thread pool as two separate tasks, so this code does
                                            // not fix their order.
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
                                                    Game.getPlatformAPI().onGameEnded();
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    
                                });
                            }
                            // Picks one of three routes. A player with a last match resumes it, a
                            // player whose country type is 0 goes to country selection, and anyone
                            // else goes to the main menu with lobby data requested.
                            if (((GetPlayerResponse)response).getResponsePlayer().getPlayerLastMatch() != null) {
                                // The flag and icon, cleared at the top of this method, are set
                                // again because the MatchResumeResponse handler chooses the next
                                // screen and clears them when it arrives.
                                DouDiZhu.setWaitingResponse(true);
                                mLoadingIcon.setVisible(true);
                                MatchResumeRequest matchResumeRequest = new MatchResumeRequest(((GetPlayerResponse)response).getResponsePlayer().getPlayerID(), ((GetPlayerResponse)response)
                                        .getResponsePlayer().getPlayerLastMatch());
                                if (!MessagingAPI.push(matchResumeRequest)) {
                                    mPopupWidget.setVisible(true);
                                    mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                    mPopupWidget.showPopupType(0);
                                    mPopupWidget.hideWaitingDot();
                                    mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                    
                                    mPopupWidget.mOKButton.clearListeners();
                                    mPopupWidget.mOKButton.addListener(new ClickListener() {
                                        
                                        @Override
                                        public void clicked(InputEvent event, float x, float y) {
                                            super.clicked(event, x, y);
                                            try {
                                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                    Res.playSound(R.sound.click, 1, 0);
                                                }
                                                Game.getPlatformAPI().onGameEnded();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        
                                    });
                                }
                            } else {
                                // Country type 0 sends the player to country selection without
                                // pushing lobby or score requests here.
                                if (((GetPlayerResponse)response).getResponsePlayer().getPlayerCountryType() == 0) {
                                    Game.setScreen(DouDiZhu.ScreenIdentifiers.SELECTCOUNTRY);
                                } else {
                                    // The flag is raised again for the lobby request, whose
                                    // response clears it; the lobby and score pushes run on the
                                    // thread pool, with failure popups posted back to the render
                                    // thread.
                                    DouDiZhu.setWaitingResponse(true);
                                    mLoadingIcon.setVisible(true);
                                    DouDiZhu.getThreadPool().execute(new Runnable() {
                                        
                                        @Override
                                        public void run() {
                                            GetLobbyConfigRequest request = new GetLobbyConfigRequest(DouDiZhu.getPlayer().getPlayerID());
                                            if (!MessagingAPI.push(request)) {
                                                Gdx.app.postRunnable(new Runnable() {
                                                    
                                                    @Override
                                                    public void run() {
                                                        mPopupWidget.setVisible(true);
                                                        mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                        mPopupWidget.showPopupType(0);
                                                        mPopupWidget.hideWaitingDot();
                                                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                
                                                        mPopupWidget.mOKButton.clearListeners();
                                                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                    
                                                            @Override
                                                            public void clicked(InputEvent event, float x, float y) {
                                                                super.clicked(event, x, y);
                                                                try {
                                                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                        Res.playSound(R.sound.click, 1, 0);
                                                                    }
                                                                    Game.getPlatformAPI().onGameEnded();
                                                            
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                    
                                                        });
                                                    }
                                                });
                                            }
                                            GetScoreHonorRequest request2 = new GetScoreHonorRequest(DouDiZhu.getPlayer().getPlayerID());
                                            if (!MessagingAPI.push(request2)) {
                                                Gdx.app.postRunnable(new Runnable() {
                                                    
                                                    @Override
                                                    public void run() {
                                                        mPopupWidget.setVisible(true);
                                                        mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                        mPopupWidget.showPopupType(0);
                                                        mPopupWidget.hideWaitingDot();
                                                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                
                                                        mPopupWidget.mOKButton.clearListeners();
                                                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                    
                                                            @Override
                                                            public void clicked(InputEvent event, float x, float y) {
                                                                super.clicked(event, x, y);
                                                                try {
                                                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                        Res.playSound(R.sound.click, 1, 0);
                                                                    }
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
                                    // The main menu is set right after the task is queued, not
                                    // after the lobby reply. The GetLobbyConfigResponse branch
                                    // later stores the config and calls MainMenuScreen.setLobby.
                                    Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                                }
                                
                            }
                        }
                    });
                } else {
                    Gdx.app.postRunnable(new Runnable() {
                        
                        @Override
                        public void run() {
                            mPopupWidget.setVisible(true);
                            mPopupWidget.showPopupType(0);
                            // The status is appended to the error label, so status 3 shows the
                            // error text followed by 3, and pack resizes the popup for that label.
                            mPopupWidget.setLabel(R.strings.common_label_error.getString() + response.getResponseStatus());
                            mPopupWidget.pack();
                            mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            
                            mPopupWidget.mOKButton.clearListeners();
                            mPopupWidget.mOKButton.addListener(new ClickListener() {
                                
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    try {
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                            Res.playSound(R.sound.click, 1, 0);
                                        }
                                        // OK only hides the popup; the waiting flag was already
                                        // cleared at the top of the method, so the login buttons
                                        // accept another try.
                                        mPopupWidget.setVisible(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    
                                }
                                
                            });
                        }
                    });
                    
                }
            } else if (response instanceof GetLobbyConfigResponse) {
                Gdx.app.postRunnable(new Runnable() {
                    
                    @Override
                    public void run() {
                        // The config is stored first, so MainMenuScreen.setLobby runs after the
                        // new config is in place.
                        DouDiZhu.setLobbyConfig(((GetLobbyConfigResponse)response).getReponseLobbyConfig());
                        MainMenuScreen.setLobby();
                    }
                });
            } else if (response instanceof GetScoreHonorResponse) {
                Gdx.app.postRunnable(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Like the team and story branches, this stores its value on DouDiZhu on
                        // the render thread without checking the response status.
                        DouDiZhu.setScoreConfig(((GetScoreHonorResponse)response).getResponseHonorScore());
                    }
                    
                });
            } else if (response instanceof GetTeamConfigResponse) {
                Gdx.app.postRunnable(new Runnable() {
                    
                    @Override
                    public void run() {
                        DouDiZhu.setTeamConfig(((GetTeamConfigResponse)response).getReponseTeamConfig());
                    }
                });
            } else if (response instanceof GetJackpotDetailResponse) {
                Gdx.app.postRunnable(new Runnable() {
                    
                    @Override
                    public void run() {
                        // The old amount is read before setJackpot replaces it, with 0 when no
                        // jackpot was stored yet, so mJackpotShow gets both the previous and the
                        // new amount. Each MainMenuScreen widget is updated only when it is not
                        // null.
                        double oldAmount = 0;
                        if (DouDiZhu.getJackpot() != null) {
                            oldAmount = DouDiZhu.getJackpot().getJackpotAmount();
                        }
                        DouDiZhu.setJackpot(((GetJackpotDetailResponse)response).getResponseJackpot());
                        if (MainMenuScreen.mJackpot != null) {
                            MainMenuScreen.mJackpot.updateJackpotAmount(((GetJackpotDetailResponse)response).getResponseJackpot().getJackpotAmount());
                        }
                        if (MainMenuScreen.mJackpotShow != null) {
                            MainMenuScreen.mJackpotShow.updateJackpotAmount(oldAmount, ((GetJackpotDetailResponse)response).getResponseJackpot().getJackpotAmount());
                        }
                    }
                });
            } else if (response instanceof GetStoryInfoResponse) {
                Gdx.app.postRunnable(new Runnable() {
                    
                    @Override
                    public void run() {
                        DouDiZhu.setStoryConfig(((GetStoryInfoResponse)response).getReponseStoryInfo());
                    }
                });
                
            } else if (response instanceof GetRunningEventResponse) {
                // Only status 1 changes the events; otherwise the previous event slots stay as
                // they were.
                if (response.getResponseStatus() == 1) {
                    // All four slots are cleared first, so an event missing from this response
                    // does not linger. Each matching pair of event type and type time then fills
                    // one slot, a later event with the same pair replaces an earlier one, and
                    // other events are skipped.
                    DouDiZhu.setEventPuzzle(null);
                    DouDiZhu.setEventDailyChipsBeginner(null);
                    DouDiZhu.setEventDailyChipsMaster(null);
                    DouDiZhu.setEventRank(null);
                    for (Event e : ((GetRunningEventResponse)response).getReponseEvent()) {
                        if (e.getEventType() == 6 && e.getEventTypeTime() == 0) {
                            DouDiZhu.setEventPuzzle(e);
                        } else if (e.getEventType() == 10 && e.getEventTypeTime() == 0) {
                            DouDiZhu.setEventDailyChipsBeginner(e);
                        } else if (e.getEventType() == 11 && e.getEventTypeTime() == 0) {
                            DouDiZhu.setEventDailyChipsMaster(e);
                        } else if (e.getEventType() == 9 && e.getEventTypeTime() == 5) {
                            DouDiZhu.setEventRank(e);
                        }
                    }
                }
            } else if (response instanceof MatchResumeResponse) {
                if (response.getResponseStatus() == 1) {
                    // The music is switched only when the BGM setting is ON; the screen change
                    // itself is posted to the render thread.
                    if (Game.getPlatformAPI().readSetting("BGM").equals("ON")) {
                        DouDiZhu.stopBGM();
                        DouDiZhu.changeBGM("music/gameplay_bgm.mp3");
                    }
                    
                    Gdx.app.postRunnable(new Runnable() {
                        
                        @Override
                        public void run() {
                            Game.setScreen(DouDiZhu.ScreenIdentifiers.GAME);
                        }
                    });
                    
                    // The resume response is stored on GameScreen directly rather than inside the
                    // posted runnable, and a lobby type of 0 also marks the player as in the
                    // tutorial.
                    GameScreen.setMatchResumeResponse((MatchResumeResponse)response);
                    if (((MatchResumeResponse)response).getResponseMatch().getMatchLobby().getLobbyType() == 0) {
                        DouDiZhu.setInTutorial(true);
                    }
                } else {
                    // Any status other than 1 falls back to the main menu instead of the game.
                    Gdx.app.postRunnable(new Runnable() {
                        
                        @Override
                        public void run() {
                            Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                        }
                    });
                    
                }
            } else if (response instanceof GetDailyLoginInfoResponse) {
                Gdx.app.postRunnable(new Runnable() {
                    
                    @Override
                    public void run() {
                        DouDiZhu.setDailyLoginInfo(((GetDailyLoginInfoResponse)response).getResponseDailyLoginInfo());
                        // Days shown count up from the stored streak and wrap back to 1 after 7.
                        // For example, a streak of 3 gives 4, or 3 if today is already collected.
                        // A streak of 7 or more gives 1, or 7 if today is already collected.
                        int days = 1;
                        if (DouDiZhu.getPlayer().getPlayerDailyLoginDays() < 7) {
                            days = DouDiZhu.getPlayer().getPlayerDailyLoginDays() + 1;
                        }
                        boolean todayCollected = false;
                        // contains checks today's GMT dayOfYear, fixed when this screen was built,
                        // against the days the player has already collected.
                        if (DouDiZhu.getPlayer().getPlayerDailyLogin().contains(dayOfYear)) {
                            todayCollected = true;
                            days = days > 1 ? days - 1 : 7;
                        }
                        // The computed days, the VIP flag and the collected state go to the main
                        // menu's daily login widget, which is then made visible.
                        MainMenuScreen.mDailyLogin.updateDetail(DouDiZhu.getDailyLoginInfo(), days, DouDiZhu.getPlayer().isPlayerVIP(), todayCollected);
                        MainMenuScreen.mDailyLogin.setVisible(true);
                    }
                });
            }
        }
    }
}
