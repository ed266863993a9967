/*
 * Builds the ranking panel: a title, an event countdown, two scrollable lists of 50 rows each and
 * a bottom status bar, and switches it between five ranking pages. A tab click or setPage records
 * the page index, updates the title, countdown and info button, and pushes a GetRankingInfoRequest
 * whose ranking ID depends on the page. setRanking later reads the response held by RankingScreen
 * and fills the list for the current page while blanking the other list. The actors and the page
 * index are static, so every instance shares them and each construction replaces them. Actor
 * updates from setEventTime and setRanking go through a thread-pool task that posts to the render
 * thread with Gdx.app.postRunnable, and those posted runnables clear the waiting flag and hide the
 * loading icon that a request set.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.RankingScreen;
import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.game.doudizhu.shared.request.async.GetRankingInfoRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The constructor must run before setPage, setEventTime or setRanking is called, because those
 * methods read the static actors it creates and the fields start as null.
 */
public class RankingScreenBGWidget extends SchemeWidget {
    /**
     * Shared by all instances and replaced on each construction. It is re-centered after every
     * setText because its width follows the text.
     */
    private static ImageLabel mTitleLabel = null;
    /**
     * Created once at construction. The click handlers and setPage take a fresh Calendar for each
     * request and use the date of that request.
     */
    final Calendar cal = Calendar.getInstance();
    /**
     * Shared countdown. setEventTime fills it for the event pages, and the global page hides it.
     */
    private static EventEndCountDownTimer mEndingTime = null;
    /**
     * Both panes get the same rectangle, 1000 by 450 at (140, 75), so only one may be visible at a
     * time. setRanking shows the global pane for page 0 and the other pane for pages 1 to 4.
     */
    private static ScrollPane mScrollPanelGlobal = null, mScrollPanel = null;
    /**
     * Holds the 50 rows for the event pages 1 to 4. mContainerGlobal holds the rows for page 0.
     */
    private static VerticalGroup mContainer = null;
    /**
     * Each map key i, from 0 to 49, holds the row that shows rank i + 1. Rows are created once and
     * only overwritten later: setRanking never adds or removes them, so a list can show at most 50
     * entries.
     */
    private static Map<Integer, RankingPlayerInfoWidget> mContainerMap = null, mContainerGloablMap = null;
    private static VerticalGroup mContainerGlobal = null;
    /**
     * 0 is global, 1 puzzle, 2 beginner, 3 master and 4 honor, going by the title each sets.
     * Clicks and setPage write it. setRanking reads it on the render thread when it runs, so it
     * must still hold the page of the pending request when the response is applied.
     */
    private static int page = 0;
    /**
     * Names of the actors in the rankingbg scheme that the constructor looks up. getIDs returns
     * all of these constants.
     */
    public enum id {
        RankingBG,
        CloseButton,
    }


    /**
     * Reference size for placing the title and the countdown; its width and height enter every
     * position formula below.
     */
    private Image mBackground = null;
    public Button mCloseButton = null;
    /**
     * Holds the five tab buttons and the info button. Only the honor page makes the info button
     * visible.
     */
    public RankingButtonWidget mRankingButton = null;
    /**
     * Shows chips, gems, honor and the player's ranking position. setRanking updates the ranking
     * label from each response.
     */
    public StatusBarBottomWidget mStatusBarBottom = null;
    /**
     * Loads the scheme, then builds the title, the countdown, both row lists, the status bar and
     * the tabs, in that order of addActor, and attaches one click handler to each tab.
     */
    public RankingScreenBGWidget() {
        super(R.raw.rankingbg);

        // The casts throw ClassCastException if the scheme gives these IDs an actor of another
        // type.
        mBackground = (Image)findActorByID(id.RankingBG);
        mCloseButton = (Button)findActorByID(id.CloseButton);


        // The first text joins two strings with a space. It matches the global chips page, page 0.
        mTitleLabel = new ImageLabel(R.strings.ranking_label_global.getString() + " " + R.strings.ranking_label_chips.getString(), 40, Color.WHITE.toIntBits(), true, true);
        mTitleLabel.setTouchable(Touchable.disabled);
        // Centers the label, shifts it 60 left and places it 280 below the top. For a 1280-wide
        // background and a 300-wide label, x is (1280 - 300) / 2 - 60 = 430.
        mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
        addActor(mTitleLabel);

        // Starts hidden through both setVisible(false) and hide(). Only a later setEventTime call
        // fills and shows it.
        mEndingTime = new EventEndCountDownTimer();
        mEndingTime.setPosition((mBackground.getWidth() - mEndingTime.getWidth()) / 2 - 300, mBackground.getHeight() - mEndingTime.getHeight() - 360);
        mEndingTime.setVisible(false);
        mEndingTime.hide();
        addActor(mEndingTime);

        // Global list: a vertical group of 50 rows inside its own scroll pane.
        mContainerGlobal = new VerticalGroup();
        mScrollPanelGlobal = new ScrollPane(mContainerGlobal);
        mScrollPanelGlobal.setScrollingDisabled(true, false);
        mScrollPanelGlobal.setFlickScroll(true);

        addActor(mScrollPanelGlobal);

        mContainerGloablMap = new HashMap<Integer,RankingPlayerInfoWidget>();
        // i is declared outside the loop so the second row loop below can reuse it.
        int i;
        // Builds 50 rows, and the same count bounds every loop in setRanking. The maps hold keys 0
        // to 49, so a larger loop bound there would get null from the map.
        for(i = 0; i < 50; i++) {
            RankingPlayerInfoWidget playerInfoWidget = new RankingPlayerInfoWidget();
            mContainerGloablMap.put(i, playerInfoWidget);
            mContainerGlobal.addActor(playerInfoWidget);
        }

        // Packs once after all rows are added, not per row.
        mContainerGlobal.pack();

        mScrollPanelGlobal.setSize(1000.0f, 450.0f);
        mScrollPanelGlobal.setPosition(140.0f, 75.0f);

        // Event list, built like the global one but hidden at first, because the panel opens on
        // the global page.
        mContainer = new VerticalGroup();
        mScrollPanel = new ScrollPane(mContainer);
        mScrollPanel.setScrollingDisabled(true, false);
        mScrollPanel.setVisible(false);

        addActor(mScrollPanel);

        // A separate set of 50 row widgets, so each pane keeps its own rows and switching panes
        // does not move actors between groups.
        mContainerMap = new HashMap<Integer,RankingPlayerInfoWidget>();
        for(i = 0; i < 50; i++) {
            RankingPlayerInfoWidget playerInfoWidget = new RankingPlayerInfoWidget();
            mContainerMap.put(i, playerInfoWidget);
            mContainer.addActor(playerInfoWidget);
        }

        mContainer.pack();

        mScrollPanel.setSize(1000.0f, 450.0f);
        mScrollPanel.setPosition(140.0f, 75.0f);

        // Fills the status bar from the current player when the panel is built.
        mStatusBarBottom = new StatusBarBottomWidget();
        addActor(mStatusBarBottom);
        mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
        // The gems label shows free and paid gems added together.
        mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
        mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
        // The ranking label starts at (0, 0) until setRanking applies a response.
        mStatusBarBottom.setRankingLabel(0, 0);

        mRankingButton = new RankingButtonWidget();
        addActor(mRankingButton);

        // Global tab. It is the only tab handler that checks isWaitingResponse, so a click while a
        // request is pending does nothing here. The other tabs send regardless.
        mRankingButton.mRankingButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if(!DouDiZhu.isWaitingResponse()) {
                        // Sets the waiting flag and shows the loading icon before the request. On
                        // this page nothing calls setEventTime, so they stay on until setRanking
                        // runs.
                        DouDiZhu.setWaitingResponse(true);
                        RankingScreen.mLoadingIcon.setVisible(true);
                        // The click sound runs in a pool task, away from the input handler. It
                        // plays only when the SE setting reads "ON".
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                    Res.playSound(R.sound.click, 1, 0);
                            }
                        });

                        // Requests "ranking_global" with the numeric argument 12, the same value
                        // setPage uses for page 0. Every request in this file passes 0 and 50 as
                        // the last two arguments, and 50 equals the number of rows in each list.
                        GetRankingInfoRequest request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), "ranking_global", 12, 0, 50);
                        // push returning false shows the shared popup in place of waiting for a
                        // response.
                        if(!MessagingAPI.push(request)) {
                            // Shows the disconnect message as popup type 0 with the waiting dot
                            // hidden and an OK label.
                            RankingScreen.mPopupWidget.setVisible(true);
                            RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                            RankingScreen.mPopupWidget.showPopupType(0);
                            RankingScreen.mPopupWidget.hideWaitingDot();
                            RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            // The OK button belongs to the popup that RankingScreen shares.
                            // Clearing its listeners first keeps exactly one handler on it, since
                            // each failed push would otherwise stack another one.
                            RankingScreen.mPopupWidget.mOKButton.clearListeners();
                            // The OK handler only plays the click sound and hides the popup. It
                            // does not clear the waiting flag or hide the loading icon.
                            RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    try {
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                            Res.playSound(R.sound.click, 1, 0);
                                        RankingScreen.mPopupWidget.setVisible(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        // The page and the title change whether or not the push succeeded, so a
                        // later response is applied to the global list.
                        page = 0;
                        mRankingButton.mInfoButton.setVisible(false);
                        // The global page has no event, so the countdown is hidden, and so is the
                        // honor-only info button.
                        mEndingTime.setVisible(false);
                        mTitleLabel.setText(R.strings.ranking_label_globalchips.getString());
                        // Re-centers with the new text width, using the same formula as in the
                        // constructor.
                        mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Puzzle tab. Unlike the other tabs, it plays the click sound directly on the input thread
        // and not through the thread pool.
        mRankingButton.mRankingButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                        Res.playSound(R.sound.click, 1, 0);

                    // With no puzzle event, the else branch sends no request and only shows the
                    // countdown with -1.
                    if (DouDiZhu.getEventPuzzle() != null) {
                        // The setEventTime call below clears this flag and hides the icon again
                        // once its posted runnable runs, which can be before the response arrives.
                        DouDiZhu.setWaitingResponse(true);
                        RankingScreen.mLoadingIcon.setVisible(true);

                        // Remaining milliseconds until the event ends. An end one hour away gives
                        // about 3,600,000, and an end that has passed gives a negative value.
                        setEventTime((long) (DouDiZhu.getEventPuzzle().getEventEndTime() - System.currentTimeMillis()));
                        mEndingTime.setVisible(true);

                        // The ID joins the prefix, the league ID and the current date in
                        // yyyy_MM_dd form with underscores.
                        String rankingID = "ranking_puzzle_" + DouDiZhu.getPlayer().getPlayerLeagueID() + "_" + new SimpleDateFormat("yyyy_MM_dd").format(Calendar.getInstance().getTime());

                        // The numeric argument is 6 here, and setPage case 1 sends the same value.
                        GetRankingInfoRequest request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID, 6, 0, 50);
                        if(!MessagingAPI.push(request)) {
                            RankingScreen.mPopupWidget.setVisible(true);
                            RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                            RankingScreen.mPopupWidget.showPopupType(0);
                            RankingScreen.mPopupWidget.hideWaitingDot();
                            RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            RankingScreen.mPopupWidget.mOKButton.clearListeners();
                            RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    try {
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                            Res.playSound(R.sound.click, 1, 0);
                                        RankingScreen.mPopupWidget.setVisible(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        setEventTime(-1);
                        mEndingTime.setVisible(true);
                    }

                    // Set in both branches, so a later setRanking treats the event list as the
                    // puzzle page even when no request was sent.
                    page = 1;
                    mRankingButton.mInfoButton.setVisible(false);
                    mTitleLabel.setText(R.strings.ranking_label_puzzle.getString());
                    mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Beginner tab. It follows the puzzle tab's steps, with the beginner event, the
        // "ranking_beginner_" prefix and the numeric argument 10.
        mRankingButton.mRankingButton3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                Res.playSound(R.sound.click, 1, 0);
                        }
                    });

                    // Only an existing beginner event sends a request. Otherwise the countdown
                    // shows -1.
                    if (DouDiZhu.getEventDailyChipsBeginner() != null) {
                        DouDiZhu.setWaitingResponse(true);
                        RankingScreen.mLoadingIcon.setVisible(true);
                        setEventTime((long) (DouDiZhu.getEventDailyChipsBeginner().getEventEndTime() - System.currentTimeMillis()));
                        mEndingTime.setVisible(true);

                        DouDiZhu.getEventDailyChipsBeginner().getEventID().split(DouDiZhu.getPlayer().getPlayerLeagueID());

                        // Calendar.getInstance and SimpleDateFormat use the device's default time
                        // zone, so the date part follows the device's local day.
                        String rankingID = "ranking_beginner_" + DouDiZhu.getPlayer().getPlayerLeagueID() + "_" + new SimpleDateFormat("yyyy_MM_dd").format(Calendar.getInstance().getTime());

                        // Numeric argument 10, matching setPage case 2.
                        GetRankingInfoRequest request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID, 10, 0, 50);
                        if(!MessagingAPI.push(request)) {
                            RankingScreen.mPopupWidget.setVisible(true);
                            RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                            RankingScreen.mPopupWidget.showPopupType(0);
                            RankingScreen.mPopupWidget.hideWaitingDot();
                            RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            RankingScreen.mPopupWidget.mOKButton.clearListeners();
                            RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    try {
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                            Res.playSound(R.sound.click, 1, 0);
                                        RankingScreen.mPopupWidget.setVisible(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        setEventTime(-1);
                        mEndingTime.setVisible(true);
                    }

                    // Page 2 selects the beginner branch in setRanking.
                    page = 2;
                    mRankingButton.mInfoButton.setVisible(false);
                    mTitleLabel.setText(R.strings.ranking_label_beginnerchips.getString());
                    mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Master tab. It follows the beginner tab's steps, with the master event, the
        // "ranking_master_" prefix and the numeric argument 11.
        mRankingButton.mRankingButton4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                Res.playSound(R.sound.click, 1, 0);
                        }
                    });

                    if (DouDiZhu.getEventDailyChipsMaster() != null) {
                        DouDiZhu.setWaitingResponse(true);
                        RankingScreen.mLoadingIcon.setVisible(true);
                        setEventTime((long) (DouDiZhu.getEventDailyChipsMaster().getEventEndTime() - System.currentTimeMillis()));
                        mEndingTime.setVisible(true);

                        // Same ID shape as the beginner and puzzle IDs, only with the
                        // "ranking_master_" prefix.
                        String rankingID = "ranking_master_" + DouDiZhu.getPlayer().getPlayerLeagueID() + "_" + new SimpleDateFormat("yyyy_MM_dd").format(Calendar.getInstance().getTime());

                        // Numeric argument 11, matching setPage case 3.
                        GetRankingInfoRequest request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID, 11, 0, 50);
                        if(!MessagingAPI.push(request)) {
                            RankingScreen.mPopupWidget.setVisible(true);
                            RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                            RankingScreen.mPopupWidget.showPopupType(0);
                            RankingScreen.mPopupWidget.hideWaitingDot();
                            RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            RankingScreen.mPopupWidget.mOKButton.clearListeners();
                            RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    try {
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                            Res.playSound(R.sound.click, 1, 0);
                                        RankingScreen.mPopupWidget.setVisible(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        setEventTime(-1);
                        mEndingTime.setVisible(true);
                    }

                    // Page 3 selects the master branch in setRanking.
                    page = 3;
                    mRankingButton.mInfoButton.setVisible(false);
                    mTitleLabel.setText(R.strings.ranking_label_masterchips.getString());
                    mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Honor tab. It uses the rank event and, unlike the other tabs, leaves the info button
        // visible.
        mRankingButton.mRankingButton5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                Res.playSound(R.sound.click, 1, 0);
                        }
                    });

                    if (DouDiZhu.getEventRank() != null) {
                        DouDiZhu.setWaitingResponse(true);
                        RankingScreen.mLoadingIcon.setVisible(true);
                        // The countdown runs to the rank event's end, computed like the other
                        // events.
                        setEventTime((long) (DouDiZhu.getEventRank().getEventEndTime() - System.currentTimeMillis()));
                        mEndingTime.setVisible(true);

                        // Honor IDs use the event counter rather than the league and date, so they
                        // do not depend on the day.
                        String rankingID = "ranking_rank_" + DouDiZhu.getEventRank().getEventCounter();

                        // Numeric argument 9, matching setPage case 4.
                        GetRankingInfoRequest request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID, 9, 0, 50);
                        if(!MessagingAPI.push(request)) {
                            RankingScreen.mPopupWidget.setVisible(true);
                            RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                            RankingScreen.mPopupWidget.showPopupType(0);
                            RankingScreen.mPopupWidget.hideWaitingDot();
                            RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            RankingScreen.mPopupWidget.mOKButton.clearListeners();
                            RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    super.clicked(event, x, y);
                                    try {
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                            Res.playSound(R.sound.click, 1, 0);
                                        RankingScreen.mPopupWidget.setVisible(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        setEventTime(-1);
                        mEndingTime.setVisible(true);
                    }

                    // Page 4 is the only page that turns on the info button.
                    page = 4;
                    mRankingButton.mInfoButton.setVisible(true);
                    mTitleLabel.setText(R.strings.ranking_label_honor.getString());
                    mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns both id constants. The constructor looks up RankingBG and CloseButton by them.
     */
    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    /**
     * Selects a page without a click, doing what the matching tab does but without the click
     * sound. Page 0 here does not check or set the waiting flag. Any p outside 0 to 4 is still
     * stored in page, and the switch then changes nothing.
     */
    public void setPage(int p) {
        // A local Calendar taken once per call, so the date in any ID built by this call comes
        // from the moment setPage started.
        final Calendar cal = Calendar.getInstance();
        // Stored before the switch, so even the default case leaves page set to p for setRanking.
        page = p;

        switch(p) {
            case 0:
                // request is declared in case 0 but its scope is the whole switch block, so cases
                // 1 to 4 assign to it without declaring it again.
                GetRankingInfoRequest request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), "ranking_global", 12, 0, 50);
                if(!MessagingAPI.push(request)) {
                    RankingScreen.mPopupWidget.setVisible(true);
                    RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                    RankingScreen.mPopupWidget.showPopupType(0);
                    RankingScreen.mPopupWidget.hideWaitingDot();
                    RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                    RankingScreen.mPopupWidget.mOKButton.clearListeners();
                    RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            try {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                    Res.playSound(R.sound.click, 1, 0);
                                RankingScreen.mPopupWidget.setVisible(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                    page = 0;
                    // Page 0 hides the countdown and the info button, as the global tab does.
                    mEndingTime.setVisible(false);
                    mRankingButton.mInfoButton.setVisible(false);
                    mTitleLabel.setText(R.strings.ranking_label_globalchips.getString());
                    mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                break;
            case 1:
                // Each event case sends a request only when its event exists, and otherwise passes
                // -1 to the countdown.
                if (DouDiZhu.getEventPuzzle() != null) {
                    DouDiZhu.setWaitingResponse(true);
                    RankingScreen.mLoadingIcon.setVisible(true);
                    setEventTime((long) (DouDiZhu.getEventPuzzle().getEventEndTime() - System.currentTimeMillis()));
                    mEndingTime.setVisible(true);

                    // Built from the local cal, where the tab handler uses a new Calendar.
                    String rankingID = "ranking_puzzle_" + DouDiZhu.getPlayer().getPlayerLeagueID() + "_" + new SimpleDateFormat("yyyy_MM_dd").format(cal.getTime());

                    request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID, 6, 0, 50);
                    if(!MessagingAPI.push(request)) {
                        RankingScreen.mPopupWidget.setVisible(true);
                        RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                        RankingScreen.mPopupWidget.showPopupType(0);
                        RankingScreen.mPopupWidget.hideWaitingDot();
                        RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        RankingScreen.mPopupWidget.mOKButton.clearListeners();
                        RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                        Res.playSound(R.sound.click, 1, 0);
                                    RankingScreen.mPopupWidget.setVisible(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    setEventTime(-1);
                    mEndingTime.setVisible(true);
                }

                // Title and info-button state are set whether or not the event exists.
                mRankingButton.mInfoButton.setVisible(false);
                mTitleLabel.setText(R.strings.ranking_label_puzzle.getString());
                mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                break;
            case 2:
                if (DouDiZhu.getEventDailyChipsBeginner() != null) {
                    DouDiZhu.setWaitingResponse(true);
                    RankingScreen.mLoadingIcon.setVisible(true);
                    setEventTime((long) (DouDiZhu.getEventDailyChipsBeginner().getEventEndTime() - System.currentTimeMillis()));
                    mEndingTime.setVisible(true);

                    // Same beginner ID as the tab handler, dated from cal.
                    String rankingID = "ranking_beginner_" + DouDiZhu.getPlayer().getPlayerLeagueID() + "_" + new SimpleDateFormat("yyyy_MM_dd").format(cal.getTime());

                    request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID, 10, 0, 50);
                    if(!MessagingAPI.push(request)) {
                        RankingScreen.mPopupWidget.setVisible(true);
                        RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                        RankingScreen.mPopupWidget.showPopupType(0);
                        RankingScreen.mPopupWidget.hideWaitingDot();
                        RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        RankingScreen.mPopupWidget.mOKButton.clearListeners();
                        RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                        Res.playSound(R.sound.click, 1, 0);
                                    RankingScreen.mPopupWidget.setVisible(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    setEventTime(-1);
                    mEndingTime.setVisible(true);
                }

                mRankingButton.mInfoButton.setVisible(false);
                mTitleLabel.setText(R.strings.ranking_label_beginnerchips.getString());
                mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                break;
            case 3:
                if (DouDiZhu.getEventDailyChipsMaster() != null) {
                    DouDiZhu.setWaitingResponse(true);
                    RankingScreen.mLoadingIcon.setVisible(true);
                    setEventTime((long) (DouDiZhu.getEventDailyChipsMaster().getEventEndTime() - System.currentTimeMillis()));
                    mEndingTime.setVisible(true);

                    // Same master ID as the tab handler, dated from cal.
                    String rankingID = "ranking_master_" + DouDiZhu.getPlayer().getPlayerLeagueID() + "_" + new SimpleDateFormat("yyyy_MM_dd").format(cal.getTime());

                    request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID, 11, 0, 50);
                    if(!MessagingAPI.push(request)) {
                        RankingScreen.mPopupWidget.setVisible(true);
                        RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                        RankingScreen.mPopupWidget.showPopupType(0);
                        RankingScreen.mPopupWidget.hideWaitingDot();
                        RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        RankingScreen.mPopupWidget.mOKButton.clearListeners();
                        RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                        Res.playSound(R.sound.click, 1, 0);
                                    RankingScreen.mPopupWidget.setVisible(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    setEventTime(-1);
                    mEndingTime.setVisible(true);
                }

                mRankingButton.mInfoButton.setVisible(false);
                mTitleLabel.setText(R.strings.ranking_label_masterchips.getString());
                mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                break;
            case 4:
                if (DouDiZhu.getEventRank() != null) {
                    DouDiZhu.setWaitingResponse(true);
                    RankingScreen.mLoadingIcon.setVisible(true);
                    DouDiZhu.setWaitingResponse(true);
                    RankingScreen.mLoadingIcon.setVisible(true);
                    setEventTime((long) (DouDiZhu.getEventRank().getEventEndTime() - System.currentTimeMillis()));
                    mEndingTime.setVisible(true);

                    // The honor ID does not use cal. It depends only on the rank event's counter.
                    String rankingID = "ranking_rank_" + DouDiZhu.getEventRank().getEventCounter();

                    request = new GetRankingInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID, 9, 0, 50);
                    if(!MessagingAPI.push(request)) {
                        RankingScreen.mPopupWidget.setVisible(true);
                        RankingScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                        RankingScreen.mPopupWidget.showPopupType(0);
                        RankingScreen.mPopupWidget.hideWaitingDot();
                        RankingScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        RankingScreen.mPopupWidget.mOKButton.clearListeners();
                        RankingScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                        Res.playSound(R.sound.click, 1, 0);
                                    RankingScreen.mPopupWidget.setVisible(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    setEventTime(-1);
                    mEndingTime.setVisible(true);
                }

                // Only page 4 shows the info button.
                mRankingButton.mInfoButton.setVisible(true);
                mTitleLabel.setText(R.strings.ranking_label_honor.getString());
                mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 280);
                break;
            // Unknown page values leave every actor as it was.
            default:
                break;
        }
    }

    /**
     * Updates the countdown in two hops: a pool task posts a runnable, and that runnable changes
     * the actors on the render thread during a later frame. time is final so both anonymous
     * classes can capture it.
     */
    public void setEventTime(final long time) {
        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the value unchanged: a remaining duration in milliseconds from
                        // the callers above, or -1 when there is no event.
                        mEndingTime.show(time);
                        // Re-centers after show, using the width at this point, with a 300 shift
                        // left and 360 below the top.
                        mEndingTime.setPosition((mBackground.getWidth() - mEndingTime.getWidth()) / 2 - 300, mBackground.getHeight() - mEndingTime.getHeight() - 360);
                        // Clears the waiting flag and hides the loading icon that the event
                        // branches set just before calling here.
                        DouDiZhu.setWaitingResponse(false);
                        RankingScreen.mLoadingIcon.setVisible(false);
                    }
                });
            }
        });

    }

    /**
     * Applies RankingScreen's ranking response to the list for the current page, on the render
     * thread through the same pool-then-post hop as setEventTime. The response must be stored in
     * RankingScreen before the posted runnable runs, and page is read at that moment, not when
     * this method is called.
     */
    public void setRanking() {
        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the response's position as the ranking label first. A row that
                        // matches the player's ID later overwrites it: a response position of 120
                        // with the player at list index 4 ends with rank 5 shown.
                        mStatusBarBottom.setRankingLabel(RankingScreen.getRankingResponse().getResponsePlayerRankingPos(), 0);
                        // Only cases 0 to 4 exist. Any other page fills no rows but still clears
                        // the waiting flag below.
                        switch(page) {
                            case 0:
                                mScrollPanel.setVisible(false);
                                // Shows the global pane and hides the event pane, since both
                                // occupy the same rectangle.
                                mScrollPanelGlobal.setVisible(true);

                                for(int i = 0; i < 50; i++) {
                                    // A null entry list blanks all 50 rows. A list with 12 entries
                                    // fills rows 1 to 12 and blanks rows 13 to 50.
                                    if(RankingScreen.getRankingResponse().getResponsePlayerRankingInfo() != null) {
                                        if(i < RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().size()) {
                                            PlayerRankingInfo playerRankingInfo = RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().get(i);
                                            // Passes name, score, avatar, rank i + 1, country and
                                            // two null reward values, since global rows carry no
                                            // rewards.
                                            mContainerGloablMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), null, null);
                                            // Compares IDs with equals, so a null ranking ID in an
                                            // entry throws NullPointerException here.
                                            if(playerRankingInfo.getPlayerRankingID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                                                mStatusBarBottom.setRankingLabel(i + 1, 0);
                                            }
                                        } else {
                                            // A blank row keeps its rank number i + 1 and gets a
                                            // space as name, score 0.0, a null avatar and country
                                            // 0.
                                            mContainerGloablMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                        }
                                    } else {
                                        mContainerGloablMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                    }
                                }
                                mContainerGlobal.pack();

                                // Blanks every row of the hidden event list, so that list shows no
                                // leftover entries when another page is selected later.
                                for(int i = 0; i < 50; i++) {
                                    mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                }
                                mContainer.pack();
                                break;
                            // Puzzle page: the event pane becomes visible. The rest follows the
                            // same steps as case 0, with rewards added to each row.
                            case 1:
                                mScrollPanel.setVisible(true);
                                mScrollPanelGlobal.setVisible(false);
                                for(int i = 0; i < 50; i++) {
                                    // The event check sits inside the loop. With no puzzle event,
                                    // no row is touched and the list keeps the rows from the
                                    // previous fill.
                                    if(DouDiZhu.getEventPuzzle() != null) {
                                        if (RankingScreen.getRankingResponse().getResponsePlayerRankingInfo() != null) {
                                            if (i < RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().size()) {
                                                PlayerRankingInfo playerRankingInfo = RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().get(i);
                                                // Rewards are looked up by rank under key i + 1, and
                                                // each entry is read at positions 0 and 1. A rank
                                                // without a reward entry gets null rewards.
                                                if (DouDiZhu.getEventPuzzle().getEventReward().get(i+1) != null) {
                                                    mContainerMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), DouDiZhu.getEventPuzzle().getEventReward().get(i+1).get(0), DouDiZhu.getEventPuzzle().getEventReward().get(i+1).get(1));
                                                } else {
                                                    mContainerMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), null, null);
                                                }
                                                if (playerRankingInfo.getPlayerRankingID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                                                    mStatusBarBottom.setRankingLabel(i + 1, 0);
                                                }
                                            } else {
                                                mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                            }
                                        } else {
                                            mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                        }
                                    }
                                }
                                // Packed after the loop, as in case 0, then the global list is
                                // blanked and packed too.
                                mContainer.pack();

                                for(int i = 0; i < 50; i++) {
                                    mContainerGloablMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                }
                                mContainerGlobal.pack();
                                break;
                            // Beginner page: the same steps as case 1, with rewards from the
                            // beginner event.
                            case 2:
                                mScrollPanel.setVisible(true);
                                mScrollPanelGlobal.setVisible(false);

                                for(int i = 0; i < 50; i++) {
                                    if(DouDiZhu.getEventDailyChipsBeginner() != null) {
                                        if (RankingScreen.getRankingResponse().getResponsePlayerRankingInfo() != null) {
                                            if (i < RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().size()) {
                                                PlayerRankingInfo playerRankingInfo = RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().get(i);
                                                // A rank with no beginner reward entry gets a row
                                                // with null rewards.
                                                if (DouDiZhu.getEventDailyChipsBeginner().getEventReward().get(i+1) != null) {
                                                    mContainerMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), DouDiZhu.getEventDailyChipsBeginner().getEventReward().get(i+1).get(0), DouDiZhu.getEventDailyChipsBeginner().getEventReward().get(i+1).get(1));
                                                } else {
                                                    mContainerMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), null, null);
                                                }
                                                if (playerRankingInfo.getPlayerRankingID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                                                    mStatusBarBottom.setRankingLabel(i + 1, 0);
                                                }
                                            } else {
                                                mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                            }
                                        } else {
                                            mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                        }
                                    }
                                }
                                mContainer.pack();

                                for(int i = 0; i < 50; i++) {
                                    mContainerGloablMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                }
                                mContainerGlobal.pack();
                                break;
                            // Master page: the same steps as case 1, with rewards from the master
                            // event.
                            case 3:
                                mScrollPanel.setVisible(true);
                                mScrollPanelGlobal.setVisible(false);

                                for(int i = 0; i < 50; i++) {
                                    if(DouDiZhu.getEventDailyChipsMaster() != null) {
                                        if (RankingScreen.getRankingResponse().getResponsePlayerRankingInfo() != null) {
                                            if (i < RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().size()) {
                                                PlayerRankingInfo playerRankingInfo = RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().get(i);
                                                // A rank with no master reward entry gets a row with
                                                // null rewards.
                                                if (DouDiZhu.getEventDailyChipsMaster().getEventReward().get(i+1) != null) {
                                                    mContainerMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), DouDiZhu.getEventDailyChipsMaster().getEventReward().get(i+1).get(0), DouDiZhu.getEventDailyChipsMaster().getEventReward().get(i+1).get(1));
                                                } else {
                                                    mContainerMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), null, null);
                                                }
                                                if (playerRankingInfo.getPlayerRankingID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                                                    mStatusBarBottom.setRankingLabel(i + 1, 0);
                                                }
                                            } else {
                                                mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                            }
                                        } else {
                                            mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                        }
                                    }
                                }
                                mContainer.pack();

                                for(int i = 0; i < 50; i++) {
                                    mContainerGloablMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                }
                                mContainerGlobal.pack();
                                break;
                            // Honor page: the same steps as case 1, with rewards from the rank
                            // event, but the reward check works differently.
                            case 4:
                                mScrollPanel.setVisible(true);
                                mScrollPanelGlobal.setVisible(false);

                                for(int i = 0; i < 50; i++) {
                                    if(DouDiZhu.getEventRank() != null) {
                                        if (RankingScreen.getRankingResponse().getResponsePlayerRankingInfo() != null) {
                                            if (i < RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().size()) {
                                                PlayerRankingInfo playerRankingInfo = RankingScreen.getRankingResponse().getResponsePlayerRankingInfo().get(i);
                                                // A reward is read only when the reward collection
                                                // is non-null and holds more than i entries, and the
                                                // entry is then read under i + 1. With 3 entries,
                                                // rows i = 0, 1 and 2 read keys 1, 2 and 3.
                                                if(DouDiZhu.getEventRank().getEventReward() != null && DouDiZhu.getEventRank().getEventReward().size() > i) {
                                                    mContainerMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), DouDiZhu.getEventRank().getEventReward().get(i + 1).get(0), DouDiZhu.getEventRank().getEventReward().get(i + 1).get(1));
                                                } else {
                                                    mContainerMap.get(i).updateInfoDetail(playerRankingInfo.getPlayerRankingName(), playerRankingInfo.getPlayerRankingInfoScore(), playerRankingInfo.getPlayerRankingAvatar(), i + 1, playerRankingInfo.getPlayerRankingCountry(), null, null);
                                                }
                                                if (playerRankingInfo.getPlayerRankingID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                                                    mStatusBarBottom.setRankingLabel(i + 1, 0);
                                                }
                                            } else {
                                                mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                            }
                                        } else {
                                            mContainerMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                        }
                                    }
                                }
                                mContainer.pack();

                                for(int i = 0; i < 50; i++) {
                                    mContainerGloablMap.get(i).updateInfoDetail(" ", 0.0, null, i + 1, 0, null, null);
                                }
                                mContainerGlobal.pack();
                                break;
                        }

                        // Runs after every case, so the waiting flag and the loading icon are
                        // cleared once the response has been applied.
                        DouDiZhu.setWaitingResponse(false);
                        RankingScreen.mLoadingIcon.setVisible(false);
                    }
                });
            }
        });
    }
}
