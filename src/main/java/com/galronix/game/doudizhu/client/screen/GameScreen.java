package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.BettingWidget;
import com.galronix.game.doudizhu.client.widget.BossDialogWidget;
import com.galronix.game.doudizhu.client.widget.CardCounterButtonWidget;
import com.galronix.game.doudizhu.client.widget.CardCounterUseWidget;
import com.galronix.game.doudizhu.client.widget.CardCounterWidget;
import com.galronix.game.doudizhu.client.widget.ComboAnimationWidget;
import com.galronix.game.doudizhu.client.widget.CommandWidget;
import com.galronix.game.doudizhu.client.widget.DailyMissionWidget;
import com.galronix.game.doudizhu.client.widget.DialogDotWidget;
import com.galronix.game.doudizhu.client.widget.GameTotalWidget;
import com.galronix.game.doudizhu.client.widget.GateWidget;
import com.galronix.game.doudizhu.client.widget.HandWidget;
import com.galronix.game.doudizhu.client.widget.HonorScoreInformationWidget;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.LobbyDescriptionWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierAnimeWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierWidget;
import com.galronix.game.doudizhu.client.widget.PassDisplayWidget;
import com.galronix.game.doudizhu.client.widget.PlayerCountDownTimer;
import com.galronix.game.doudizhu.client.widget.PlayerNextWidget;
import com.galronix.game.doudizhu.client.widget.PlayerPreviousWidget;
import com.galronix.game.doudizhu.client.widget.PlayerSelfWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.RankAnimationWidget;
import com.galronix.game.doudizhu.client.widget.StatusBarBottomWidget;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.StoryStage;
import com.galronix.game.doudizhu.shared.model.StoryStarCondition;
import com.galronix.game.doudizhu.shared.request.async.ShowHonorRequest;
import com.galronix.game.doudizhu.shared.response.async.MatchResumeResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds every game widget once and stores each in a static field, so other classes reach them
 * through GameScreen. Building a new GameScreen replaces all of them. Actors are drawn in the
 * order they are added, so later actors cover earlier ones.
 */
public class GameScreen extends Screen implements MessagingAPI.MessageListener {
    public static Image mBackground = null;

// All widget object declaration

    //Waiting Dot Label
    public static DialogDotWidget mWaitingDotLabel = null;

    //Self Profile Panel
    private static PlayerSelfWidget mSelfProfile = null;

    //countdown timer
    private static PlayerCountDownTimer mCountDownTimer = null;

    //Bet Panel
    private static BettingWidget mBettingPanel = null;

    //Multiplier Indicator
    public static MultiplierWidget mMultiplier = null;

    public static MultiplierAnimeWidget mMultiplierAnimate = null;

    //Card Counter Panel
    public static CardCounterWidget mCardCounter = null;

    public static CardCounterButtonWidget mCardCounterButton = null;

    //PopUpWidget
    public static PopUpWidget mPopupWidget = null;

    //Command Panel
    public static CommandWidget mCommandSelf = null;

    //Status bar
    public static StatusBarBottomWidget mStatusBarBottom = null;

    //Player Card Deck
    public static HandWidget mCardDeckSelf = null;

    //Last Played Card
    private static HandWidget mLastPlayedCardSelf = null;

    private static HandWidget mLastPlayedCardNext = null;

    private static HandWidget mLastPlayedCardPrevious = null;

    public static ImageLabel mTutorialLabel = null;

    public static ImageLabel mTutorialTapLabel = null;

    public static Image mTutorialDialog = null;

    public static Image mFinger = null;

    private static PlayerPreviousWidget mPreviousPlayer = null;

    private static PlayerNextWidget mNextPlayer = null;

    public static Image mLordIcon = null;

    private static GameTotalWidget mGameTotal = null;

    public static CardCounterUseWidget mCardCounterPanel = null;

    private static PassDisplayWidget mPassWidget = null;

    public static Image mExplosion = null;

    public static Image mRocket1 = null;

    public static Image mRocket2 = null;

    public static Image mRocket3 = null;

    public static ComboAnimationWidget mComboAnimation = null;

    public static DailyMissionWidget mDailyMission = null;

    public static LobbyDescriptionWidget mLobbyDescWidget = null;

    public static LoadingWidget mLoadingIcon = null;

    public static boolean isStoryLobby = false;

    public static GateWidget mGateWidget = null;

    public static BossDialogWidget mBossDialogWidget = null;

    public static RankAnimationWidget mRankAnimation = null;

    public static HonorScoreInformationWidget mScoreInfo = null;

    public static Image mStoryStarIcon = null;

    public static List<Card> mSelectedCard;

    public static boolean mSelectedPossibleCard;

    public static Hand mLastHand;

    public static Hand mCurrentHand;

    public static List<Card> mPossibleCombo;

    public static int mLastResponseSequence;

    public static int mResumeLastSequence;

    public static PromptResponse mLastResponsePrompt;

    public static boolean mMatchResuming;

    public static MatchResumeResponse mMatchResumeResponse;

    public static String mNextPlayerID;

    public static String mNextPlayerName;

    public static String mNextPlayerAvatar;

    public static Player.Gender mNextPlayerGender;

    public static int mNextPlayerHonorLevel;

    public static int mNextCards;

    public static String mLastGoPlayer;

    public static String mDiZhuID;

    public static String mPreviousPlayerID;

    public static String mPreviousPlayerName;

    public static String mPreviousPlayerAvatar;

    public static Player.Gender mPreviousPlayerGender;

    public static int mPreviousPlayerHonorLevel;

    public static int mPreviousCards;

    public static List<Card> mPlayerCard;

    public static boolean mUsedCardCounter;

    public static List<Card> mCardCounterDeck;

    public static int mLastMultiplier;

    private static float mScreenHeight;

    public static boolean mCanPass;

    private static float mScreenWidth;

    /**
     * Groups thousands with commas, for example 1234567 becomes "1,234,567".
     */
    DecimalFormat format = new DecimalFormat("###,###");

    public GameScreen() {

        super(true, false);

        mLoadingIcon = new LoadingWidget();

        // Centred using the screen size known at construction.
        mLoadingIcon.setPosition((this.getWidth() - mLoadingIcon.getWidth()) / 2, (this.getHeight() - mLoadingIcon.getHeight()) / 2);

        mLoadingIcon.setVisible(false);

        // Starts each screen with an empty selection, because the static list would otherwise keep
        // cards from the previous instance.
        setSelectedCard(new ArrayList<Card>());

        mScreenWidth = getWidth();

        mScreenHeight = getHeight();

        // This writes the static field through the instance, so it replaces the background held by
        // any earlier GameScreen.
        this.mBackground = new Image(R.texture.game_texture_background2.toDrawable());

        mBackground.setPosition((getWidth() - mBackground.getWidth()) / 2, (getHeight() - mBackground.getHeight()) / 2);

        this.addActor(mBackground);

        mPreviousPlayer = new PlayerPreviousWidget();

        mPreviousPlayer.setLandlordVisible(false);

        this.addActor(mPreviousPlayer);

        mNextPlayer = new PlayerNextWidget();

        mNextPlayer.setLandlordVisible(false);

        this.addActor(mNextPlayer);

        mSelfProfile = new PlayerSelfWidget();

        // Raised by 50 from the widget's own default position.
        mSelfProfile.setPosition(mSelfProfile.getX(), mSelfProfile.getY() + 50);

        mSelfProfile.setLandlordVisible(false);

        this.addActor(mSelfProfile);

        mCardDeckSelf = new HandWidget(new ArrayList<Card>());

        // The scale grows the widget from its bottom-left origin, so the centring below uses the
        // scaled width.
        mCardDeckSelf.setScale(1.2f);

        // For example, a screen 1280 wide and a deck 800 wide scale to 960, which gives x = 640 -
        // 480 = 160.
        mCardDeckSelf.setPosition(this.getWidth() / 2 - mCardDeckSelf.getWidth() * 1.2f / 2, 0);

        this.addActor(mCardDeckSelf);

        mLastPlayedCardSelf = new HandWidget(new ArrayList<Card>());

        mLastPlayedCardSelf.setPosition((this.getWidth() - mLastPlayedCardSelf.getWidth()) / 2, 300);

        this.addActor(mLastPlayedCardSelf);

        mLastPlayedCardNext = new HandWidget(new ArrayList<Card>());

        mLastPlayedCardNext.setPosition(800, 200);

        this.addActor(mLastPlayedCardNext);

        mLastPlayedCardPrevious = new HandWidget(new ArrayList<Card>());

        mLastPlayedCardPrevious.setPosition(300, 200);

        this.addActor(mLastPlayedCardPrevious);

        mStoryStarIcon = new Image(R.region.IconStoryModeLobbyOneStar.toDrawable());

        mStoryStarIcon.setScale(2f);

        // With a scale of 2 from the bottom-left origin, the y offset uses twice the height so the
        // icon's top meets the screen top.
        mStoryStarIcon.setPosition(0, this.getHeight() - (mStoryStarIcon.getHeight() * 2));

        mStoryStarIcon.setVisible(false);

        this.addActor(mStoryStarIcon);
        mStoryStarIcon.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);

                // Taps are ignored while a server response is pending. The same guard appears in
                // the other click handlers.
                if (!DouDiZhu.isWaitingResponse()) {

                    mPopupWidget.setVisible(true);

                    String displayText = R.strings.story_label_starcondition.getString() + ":";

                    // Star conditions are read with keys 1 to 3. The stage is looked up by the
                    // player's current stage number on each pass.
                    for (int s = 1; s <= 3; s++) {

                        StoryStage storyStage = DouDiZhu.getStoryConfig().getConfigStoryStage().get(DouDiZhu.getPlayer().getPlayerStoryStageNum());

                        StoryStarCondition condition = storyStage.getStoryStarReward().get(s);

                        // Only types 1, 2 and 3 add a line. Any other type leaves the text
                        // unchanged for that star.
                        switch (condition.getStoryStarConditionType()) {
                            case 1: // win
                                displayText += "\n-" + R.strings.story_label_conditionwin.getString();
                                break;
                            case 2: // win as landlord
                                displayText += "\n-" + R.strings.story_label_conditionlandlordwin.getString();
                                break;
                            case 3: // Multiplier
                                // The template must contain "XXX" with text after it, because
                                // split drops a trailing empty piece and index 1 is read. For
                                // example, "Win at xXXX or more" with amount 24 gives "-Win at x24
                                // or more".
                                String[] newString = R.strings.story_label_conditionmultiplier.getString().split("XXX");
                                displayText += "\n-" + newString[0] + condition.getStoryStarConditionAmount() + newString[1];
                                break;
                        }

                    }

                    mPopupWidget.setLabel(displayText);
                    mPopupWidget.showPopupType(0);
                    mPopupWidget.hideWaitingDot();
                    mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                    // The popup and its OK button are shared. Old listeners are cleared so
                    // repeated taps do not stack handlers that all fire on one press.
                    mPopupWidget.mOKButton.clearListeners();

                    mPopupWidget.mOKButton.addListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {

                            super.clicked(event, x, y);

                            try {

                                // The click sound plays only when the "SE" setting reads exactly
                                // "ON". An exception here skips the hide below and is only
                                // printed.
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
            }
        });

        mPassWidget = new PassDisplayWidget();

        this.addActor(mPassWidget);

        mMultiplier = new MultiplierWidget();

        this.addActor(mMultiplier);

        mBettingPanel = new BettingWidget();

        mBettingPanel.setPosition(this.getWidth() / 2 - mBettingPanel.getWidth() / 2, this.getHeight() / 2 - mBettingPanel.getHeight() / 2);

        mBettingPanel.setVisible(false);

        // Visible and touchable are both off, so the hidden panel cannot catch taps meant for
        // widgets beneath it.
        mBettingPanel.setTouchable(Touchable.disabled);

        this.addActor(mBettingPanel);

        mLordIcon = new Image(R.region.GameIconLandlord.toDrawable());

        mLordIcon.setVisible(false);

        mLordIcon.setTouchable(Touchable.disabled);

        this.addActor(mLordIcon);

        mCommandSelf = new CommandWidget();

        // Raised by 50, matching the self profile, so the commands stay level with it.
        mCommandSelf.setPosition(mCommandSelf.getX(), mCommandSelf.getY() + 50);

        mCommandSelf.setVisible(false);

        this.addActor(mCommandSelf);

        mStatusBarBottom = new StatusBarBottomWidget();

        // Starts 200 below the bottom edge, outside the visible area.
        mStatusBarBottom.setPosition(0, -200);

        this.addActor(mStatusBarBottom);

        mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());

        // The gems label shows the sum of free and bought gems.
        mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());

        mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());

        // Starts with -1 as the ranking value until a real ranking is set.
        mStatusBarBottom.setRankingLabel(-1, 0);

        mCountDownTimer = new PlayerCountDownTimer(R.region.mainmenu_icon_level.toDrawable());

        mCountDownTimer.setPosition(this.getWidth() / 2, this.getHeight() / 2);

        this.addActor(mCountDownTimer);

        mCardCounter = new CardCounterWidget();

        mCardCounter.setVisible(false);

        this.addActor(mCardCounter);

        mCardCounterButton = new CardCounterButtonWidget();

        this.addActor(mCardCounterButton);

        mCardCounterButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);

                if (!DouDiZhu.isWaitingResponse()) {

                    // Once a counter has been used, the button only toggles the counter panel. The
                    // stored show status decides visibility, and setShow is called in both cases.
                    if (GameScreen.isUsedCardCounter()) {

                        boolean show = mCardCounter.getShowStatus();

                        if (show) {

                            mCardCounter.setVisible(true);
                            mCardCounter.setShow();
                        } else {

                            mCardCounter.setVisible(false);
                            mCardCounter.setShow();
                        }

                    } else {

                        // Free and bought counters are pooled. With at least one counter, the use
                        // panel appears; with none, the buy panel appears.
                        if (DouDiZhu.getPlayer().getPlayerFreeCardCounter() + DouDiZhu.getPlayer().getPlayerCardCounter() > 0) {

                            // The panel is removed and added again so it moves to the end of the
                            // actor list and draws above widgets added after it.
                            mCardCounterPanel.remove();
                            mCardCounterPanel.showUse();
                            GameScreen.this.addActor(mCardCounterPanel);
                        } else {
                            mCardCounterPanel.remove();
                            mCardCounterPanel.showBuy();
                            GameScreen.this.addActor(mCardCounterPanel);
                        }

                        mCardCounterPanel.setVisible(true);
                    }
                }
            }
        });

        mGameTotal = new GameTotalWidget();

        mGameTotal.setPosition(0, 50);

        mGameTotal.setVisible(false);

        this.addActor(mGameTotal);

        // Built with 1 as its starting argument.
        mMultiplierAnimate = new MultiplierAnimeWidget(1);

        this.addActor(mMultiplierAnimate);

        mCardCounterPanel = new CardCounterUseWidget();

        mCardCounterPanel.setVisible(false);

        this.addActor(mCardCounterPanel);

        mDailyMission = new DailyMissionWidget();

        mDailyMission.setPosition(600, 450);

        mDailyMission.setScale(1.5f);

        mDailyMission.setVisible(false);

        // Filled from the player's current daily missions with mode 1 before the widget is first
        // shown.
        mDailyMission.updateDetail(DouDiZhu.getPlayer().getPlayerDailyMission(), 1);

        this.addActor(mDailyMission);

        mDailyMission.mCloseButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);


                try {

                    if (!DouDiZhu.isWaitingResponse()) {

                        // The sound runs on the thread pool so playback does not block the click.
                        // The hide is posted to the render thread and happens on a later frame.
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

                                mDailyMission.setVisible(false);

                            }

                        });
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        });

        mComboAnimation = new ComboAnimationWidget();

        mComboAnimation.setScale(0.5f);

        mComboAnimation.setVisible(false);

        mComboAnimation.setTouchable(Touchable.disabled);

        this.addActor(mComboAnimation);

        mExplosion = new Image(R.region.Explosion001.toDrawable());

        mExplosion.setVisible(false);

        mExplosion.setTouchable(Touchable.disabled);

        this.addActor(mExplosion);

        mRocket1 = new Image(R.region.GamScreenIconMiddleRocket.toDrawable());

        mRocket1.setVisible(false);

        mRocket1.setTouchable(Touchable.disabled);

        this.addActor(mRocket1);

        mRocket2 = new Image(R.region.GamScreenIconLeftRocket.toDrawable());

        mRocket2.setVisible(false);

        mRocket2.setTouchable(Touchable.disabled);

        this.addActor(mRocket2);

        mRocket3 = new Image(R.region.GamScreenIconRightRocket.toDrawable());

        mRocket3.setVisible(false);

        mRocket3.setTouchable(Touchable.disabled);

        this.addActor(mRocket3);

        mLobbyDescWidget = new LobbyDescriptionWidget();

        mLobbyDescWidget.setVisible(false);

        this.addActor(mLobbyDescWidget);

        mLobbyDescWidget.mCloseButton.addListener(new ClickListener() {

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

                                mLobbyDescWidget.setVisible(false);

                            }

                        });

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        });

        mBossDialogWidget = new BossDialogWidget();

        mBossDialogWidget.setVisible(false);

        this.addActor(mBossDialogWidget);

        mRankAnimation = new RankAnimationWidget();

        mRankAnimation.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);

                try {

                    // Unlike the other close handlers, this one has no pending-response guard. A
                    // tap always hides the animation, sends the honor request and resets the
                    // changed flag to 0.
                    Gdx.app.postRunnable(new Runnable() {

                        @Override
                        public void run() {

                            mRankAnimation.setVisible(false);

                            ShowHonorRequest so = new ShowHonorRequest(DouDiZhu.getPlayer().getPlayerID());

                            MessagingAPI.push(so);

                            DouDiZhu.getPlayer().setPlayerHonorLevelChanged(0);
                        }
                    });


                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        });

        mRankAnimation.setVisible(false);

        this.addActor(mRankAnimation);

        mScoreInfo = new HonorScoreInformationWidget();

        mScoreInfo.setVisible(false);

        this.addActor(mScoreInfo);

        mScoreInfo.mInfoWindow.mCloseButton.addListener(new ClickListener() {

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

                                mScoreInfo.setVisible(false);

                            }

                        });

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        });

        mGateWidget = new GateWidget();

        // The gate starts hidden through its own hide method rather than setVisible.
        mGateWidget.hide();

        this.addActor(mGateWidget);

        // Added after the game widgets so popups draw over them. The tutorial pieces and the
        // finger are added later still and draw over the popup.
        mPopupWidget = new PopUpWidget();

        mPopupWidget.setVisible(false);

        // The shared popup starts without its text field. Callers that need the field must show it
        // themselves.
        mPopupWidget.hideTextField();

        this.addActor(mPopupWidget);

        mFinger = new Image(R.region.fingerLeft.toDrawable());

        mFinger.setTouchable(Touchable.disabled);

        mFinger.setVisible(false);

        this.addActor(mFinger);

        mTutorialDialog = new Image(R.texture.tutorialTextureDialogbox.toDrawable());

        mTutorialDialog.setVisible(false);

        this.addActor(mTutorialDialog);

        mTutorialLabel = new ImageLabel(R.strings.tutorial_label_intro.getString(), 30, Color.WHITE.toIntBits(), true, false);

        mTutorialLabel.setVisible(false);

        // Tutorial text cannot be touched, so taps reach the actors underneath.
        mTutorialLabel.setTouchable(Touchable.disabled);

        this.addActor(mTutorialLabel);

        mTutorialTapLabel = new ImageLabel(R.strings.tutorial_label_tap.getString(), 30, Color.WHITE.toIntBits(), true, false);

        // Right-aligned with a 10-unit margin. Its height comes from the dialog's y as it stands
        // at this point in construction.
        mTutorialTapLabel.setPosition(getWidth() - mTutorialTapLabel.getWidth() - 10, mTutorialDialog.getY() + 25);

        mTutorialTapLabel.setVisible(false);

        mTutorialTapLabel.setTouchable(Touchable.disabled);

        this.addActor(mTutorialTapLabel);

        mWaitingDotLabel = new DialogDotWidget();

        mWaitingDotLabel.setVisible(false);

        this.addActor(mWaitingDotLabel);

        // Created first but added last, so the loading icon draws above every other actor,
        // including the popup and the tutorial overlay.
        this.addActor(mLoadingIcon);

        // The resume response is applied only after every widget exists, because it can touch any
        // of them.
        if (mMatchResumeResponse != null) {

            setMatchResume(mMatchResumeResponse);
        }
    }

}
