/*
 * Shows the ranking screen: a background that holds the ranking lists, an explanation panel that
 * the info button opens and its own close button hides, an error popup and a loading icon. Ranking
 * and clan-war responses are kept in static fields that the background reads when setRanking is
 * called, so the last data outlives any one screen instance. While shown, the screen is registered
 * with MessagingAPI and handles ranking, clan-war and running-event responses. Running events
 * refill DouDiZhu's four event slots. The close button and the back key return to the main menu.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.RankExplainWidget;
import com.galronix.game.doudizhu.client.widget.RankingScreenBGWidget;
import com.galronix.game.doudizhu.shared.model.Event;
import com.galronix.game.doudizhu.shared.response.async.GetClanWarRankingResponse;
import com.galronix.game.doudizhu.shared.response.async.GetRankingInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetRunningEventResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class RankingScreen extends Screen implements MessagingAPI.MessageListener{

    /**
     * Static so other code reaches the background of the most recently built screen; each
     * construction replaces it.
     */
    public static RankingScreenBGWidget mRankingBG = null;

    public static PopUpWidget mPopupWidget = null;

    public static LoadingWidget mLoadingIcon = null;

    public static RankExplainWidget mRankExplain = null;

    /**
     * Last ranking response received; unlike the clan-war field, it is stored even when the status
     * is not 1.
     */
    public static GetRankingInfoResponse mRankingResponse;

    /**
     * Last clan-war ranking response, stored only when its status is 1.
     */
    public static GetClanWarRankingResponse mClanWarResponse;

    public static GetRankingInfoResponse getRankingResponse() {
        return mRankingResponse;
    }

    public static void setRankingResponse(GetRankingInfoResponse rankingResponse) {
        RankingScreen.mRankingResponse = rankingResponse;
    }

    public static GetClanWarRankingResponse getClanWarResponse() {
        return mClanWarResponse;
    }

    public static void setClanWarResponse(GetClanWarRankingResponse clanWarResponse) {
        RankingScreen.mClanWarResponse = clanWarResponse;
    }

    public RankingScreen() {
        super();
        mRankingBG = new RankingScreenBGWidget();
        addActor(mRankingBG);

        mRankExplain = new RankExplainWidget();
        mRankExplain.setVisible(false);
        addActor(mRankExplain);

        // Ignored while a request is pending; otherwise the click sound goes to the worker pool
        // and showing the panel is posted to the application thread.
        mRankingBG.mRankingButton.mInfoButton.addListener(new ClickListener() {
            @Override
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
                                mRankExplain.setVisible(true);
                            }
                        });
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hides the explanation panel under the same pending-request check and threading as the
        // info button.
        mRankExplain.mInfoWindow.mCloseButton.addListener(new ClickListener() {
            @Override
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
                                mRankExplain.setVisible(false);
                            }
                        });
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Added after the explanation panel and before the loading icon, so in scene2d drawing
        // order the icon sits above the popup and the popup above the panel.
        mPopupWidget = new PopUpWidget();
        mPopupWidget.hideTextField();
        mPopupWidget.setVisible(false);
        addActor(mPopupWidget);

        mLoadingIcon = new LoadingWidget();
        mLoadingIcon.setVisible(false);
        mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth()) / 2.0f, (getHeight() - mLoadingIcon.getHeight()) / 2.0f);
        addActor(mLoadingIcon);
        
        // Returns to the main menu from the application thread, hiding the main menu's loading
        // icon first.
        mRankingBG.mCloseButton.addListener(new ClickListener() {
            @Override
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
                                MainMenuScreen.mLoadingIcon.setVisible(false);
                                Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                            }
                        });
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Screen.ScreenIdentifier getScreenID() {
        return DouDiZhu.ScreenIdentifiers.RANKING;
    }

    @Override
    public void show() {
        super.show();
        MessagingAPI.addListener(getClass().getName(), this);
    }

    @Override
    public void hide() {
        super.hide();
        MessagingAPI.removeListener(getClass().getName());
    }

    @Override
    public boolean onBackPressed() {
        // Unlike the close button, the back key is not blocked by a pending request; hiding the
        // main menu's icon is posted to run later, while the screen switch happens at once on the
        // calling thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                MainMenuScreen.mLoadingIcon.setVisible(false);
            }
        });
        Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
        return true;
    }

    @Override
    protected void handleRenderException(Exception e) {
    }

    @Override
    public void onMessageReceived(final BaseAsyncResponse response) {
        // The pending flag is cleared for every message, including one that arrives while another
        // screen is current and is otherwise ignored.
        DouDiZhu.setWaitingResponse(false);
        if (equals(Game.getCurrentScreen())) {
            if (response.getResponseStatus() == 1) {
                // On status 1, ranking and clan-war responses are stored in the statics and the
                // background redraws from them; this runs on the calling thread, not a posted
                // runnable.
                if (response instanceof GetRankingInfoResponse) {
                    setRankingResponse((GetRankingInfoResponse) response);
                    mRankingBG.setRanking();
                }
                else if (response instanceof GetClanWarRankingResponse) {
                    setClanWarResponse((GetClanWarRankingResponse) response);
                    mRankingBG.setRanking();
                }
                else if (response instanceof GetRunningEventResponse) {
                    // All four slots are reset before the scan, so an event type missing from the
                    // response ends up null.
                    DouDiZhu.setEventPuzzle(null);
                    DouDiZhu.setEventDailyChipsBeginner(null);
                    DouDiZhu.setEventDailyChipsMaster(null);
                    DouDiZhu.setEventRank(null);

                    // The puzzle and both daily-chip slots need type time 0, and the rank slot
                    // needs type time 5; events matching no rule are skipped, and when two events
                    // match the same slot, the later one in the list wins.
                    for (Event e : ((GetRunningEventResponse) response).getReponseEvent()) {
                        if (e.getEventType() == Event.TYPE_PUZZLE
                                && e.getEventTypeTime() == 0) {
                            DouDiZhu.setEventPuzzle(e);
                        }
                        else if (e.getEventType() == Event.TYPE_CHIPS_BEGINNER
                                && e.getEventTypeTime() == 0) {
                            DouDiZhu.setEventDailyChipsBeginner(e);
                        }
                        else if (e.getEventType() == Event.TYPE_CHIPS_MASTER
                                && e.getEventTypeTime() == 0) {
                            DouDiZhu.setEventDailyChipsMaster(e);
                        }
                        else if (e.getEventType() == Event.TYPE_RANK
                                && e.getEventTypeTime() == 5) {
                            DouDiZhu.setEventRank(e);
                        }
                    }
                }
            }
            else {
                // A failed ranking response is still stored and drawn, with the bottom label reset
                // to 0, 0; any other failed response opens the error popup instead.
                if (response instanceof GetRankingInfoResponse) {
                    setRankingResponse((GetRankingInfoResponse) response);
                    mRankingBG.mStatusBarBottom.setRankingLabel(0, 0);
                    mRankingBG.setRanking();
                }
                else {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mPopupWidget.setVisible(true);
                            mPopupWidget.setLabel(R.strings.common_label_error.getString() + response.getResponseStatus());
                            mPopupWidget.showPopupType(0);
                            mPopupWidget.hideWaitingDot();
                            mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            // The popup is shared, so its old OK listeners are cleared first;
                            // otherwise repeated errors would stack handlers.
                            mPopupWidget.mOKButton.clearListeners();
                            mPopupWidget.mOKButton.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    try {
                                        // Here the sound setting is read and playback started on
                                        // the click's own thread rather than on the worker pool.
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                            Res.playSound(R.sound.click, 1, 0);
                                        }
                                        mPopupWidget.setVisible(false);
                                    }
                                    catch (Exception e) {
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
}
