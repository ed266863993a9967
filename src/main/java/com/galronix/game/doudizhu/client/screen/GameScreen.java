/*
 * Runs the three-seat card table: the constructor builds the widgets into static fields, and
 * onMessageReceived turns each server response into widget and state changes. Widget work is
 * posted to the render thread and sounds play on the thread pool. Bid, pass and play steps carry a
 * progress sequence and are applied only when they are one past mLastResponseSequence. A gap sends
 * a GetProgressRequest, and a prompt that arrives early waits in mLastResponsePrompt until the
 * step before it is applied. setMatchResume rebuilds the table from a snapshot and replays its log
 * through the same update methods, while mMatchResuming holds back catch-up requests; tutorial
 * steps advance a shared progress counter through chained dialog taps.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Timer;
import com.galronix.common.collection.Pair;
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
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.model.StoryStage;
import com.galronix.game.doudizhu.shared.model.StoryStarCondition;
import com.galronix.game.doudizhu.shared.request.async.GetLobbyConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.GetProgressRequest;
import com.galronix.game.doudizhu.shared.request.async.ShowHonorRequest;
import com.galronix.game.doudizhu.shared.response.async.BidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.CollectMissionRewardResponse;
import com.galronix.game.doudizhu.shared.response.async.ConfirmDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.GetLobbyConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.GetProgressResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3ClanInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3InfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.game.doudizhu.shared.response.async.JoinTableResponse;
import com.galronix.game.doudizhu.shared.response.async.LeaveTableResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchEndResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchResumeResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartingResponse;
import com.galronix.game.doudizhu.shared.response.async.OpenChestResponse;
import com.galronix.game.doudizhu.shared.response.async.PassResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.game.doudizhu.shared.response.async.TopupResponse;
import com.galronix.game.doudizhu.shared.response.async.UpdateCardCounterResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds every game widget once and stores each in a static field, so other classes reach them
 * through GameScreen. Building a new GameScreen replaces all of them. Actors are drawn in the
 * order they are added, so later actors cover earlier ones.
 *
 * Static game-state fields shared across the screen, along with their plain getter and setter accessors.
 *
 * Game table screen. Its widgets are static fields, so every instance shares one table, and a
 * resume restores that shared table from a server snapshot.
 *
 * All handlers are static, so they reach one shared set of widgets. Every widget field below must
 * be assigned before a handler runs, because none of them is null-checked.
 *
 * The table screen. It turns every asynchronous server response into widget changes, keeps game
 * steps in sequence order, and drives the tutorial dialogs. Its widgets are static so other
 * screens and handlers reach the same instances.
 */
public class GameScreen extends Screen implements MessagingAPI.MessageListener {
    /**
     * The constructor adds this first and centres it by its own size, so every other actor draws
     * over it.
     */
    public static Image mBackground = null;

// All widget object declaration

    //Waiting Dot Label
    public static DialogDotWidget mWaitingDotLabel = null;

	/* Bottom Side Actor */
    //Self Profile Panel
    private static PlayerSelfWidget mSelfProfile = null;

    //countdown timer
    private static PlayerCountDownTimer mCountDownTimer = null;

    //Bet Panel
    //叫抢地主的按钮
    private static BettingWidget mBettingPanel = null;

    //Multiplier Indicator
    public static MultiplierWidget mMultiplier = null;

    /**
     * Rebuilt on every multiplier rise. The old instance is cleared and a new one, built with the
     * rise ratio, is added at (500, 400), so it draws above the actors added before it. The
     * constructor's instance starts with a ratio of 1 and is only a placeholder until the first
     * rise.
     */
    public static MultiplierAnimeWidget mMultiplierAnimate = null;

    //Card Counter Panel
    public static CardCounterWidget mCardCounter = null;

    /**
     * Its click listener, set in the constructor, toggles mCardCounter once a card counter is in
     * use this match. Otherwise it opens mCardCounterPanel, offering use or purchase depending on
     * the player's free plus paid counter stock.
     */
    public static CardCounterButtonWidget mCardCounterButton = null;

	/* Popup Widget */
    /**
     * The widgets are static so that the anonymous listeners and posted runnables reach the same
     * instances. Each one must be created before a response arrives.
     */
    //PopUpWidget
    public static PopUpWidget mPopupWidget = null;

    //Command Panel
    public static CommandWidget mCommandSelf = null;

    //Status bar
    public static StatusBarBottomWidget mStatusBarBottom = null;

	/* Centerscreen Actor */
    //Player Card Deck
    public static HandWidget mCardDeckSelf = null;

    //Last Played Card
    private static HandWidget mLastPlayedCardSelf = null;

    /**
     * Shows the next seat's last played cards. The constructor's (800, 200) is only a starting
     * place: each live play and each resume moves it to a position derived from the cached screen
     * size.
     */
    private static HandWidget mLastPlayedCardNext = null;

    /**
     * Shows the previous seat's last played cards. As with the next seat, the constructor's (300,
     * 200) is replaced by a screen-derived position on the first play.
     */
    private static HandWidget mLastPlayedCardPrevious = null;

    //教程的文本
    public static ImageLabel mTutorialLabel = null;

    //教程的点击继续文本
    public static ImageLabel mTutorialTapLabel = null;

	/* Tutorial Widget */
    //教程的对话框
    public static Image mTutorialDialog = null;

    /**
     * Tutorial pointer. Touch is disabled on it, so taps pass through to whatever it points at.
     * Tutorial steps move it, swap its drawable between the left and up images, and run endless
     * nudge or swipe actions on it.
     */
    public static Image mFinger = null;

	/* Left Side Actor */
    private static PlayerPreviousWidget mPreviousPlayer = null;

	/* Right Side Actor */
    private static PlayerNextWidget mNextPlayer = null;

    /**
     * Lord badge. It is moved beside the avatar of the seat named by mDiZhuID: on a live
     * confirmation it shrinks from triple size in the centre, and during a resume it is placed
     * directly.
     */
    public static Image mLordIcon = null;

	/* Top Side Actor */
    private static GameTotalWidget mGameTotal = null;

    /**
     * Card counter panel in its use, buy, used or not-enough form. Because the stage draws
     * later-added actors on top, each handler that needs it above newer actors removes it and adds
     * it again rather than only making it visible.
     */
    public static CardCounterUseWidget mCardCounterPanel = null;

    //不要的标签
    private static PassDisplayWidget mPassWidget = null;

    /**
     * Frame target of the bomb animation for hand types 100 to 109. updateGoResponse swaps its
     * drawable through twelve explosion regions at double scale.
     */
    public static Image mExplosion = null;

    /**
     * Centre rocket of the hand type 110 animation. It and the two below start 800 below the
     * screen and rise 2000 units in one second each, launched 0, 0.5 and 1 second apart.
     */
    public static Image mRocket1 = null;

    /**
     * Left rocket, placed 150 units left of the centre rocket's left edge.
     */
    public static Image mRocket2 = null;

    /**
     * Right rocket, placed so its right edge sits 150 units past the centre rocket's right edge.
     */
    public static Image mRocket3 = null;

    /**
     * Banner for straight, double straight, airplane and shuttle plays. It is scaled to 0.5, so
     * every placement of it multiplies its width and height by 0.5 to centre the drawn size.
     */
    public static ComboAnimationWidget mComboAnimation = null;

    /**
     * Daily mission panel, shown at scale 1.5 and refreshed from the player's daily mission data
     * at construction and again after a CollectMissionRewardResponse.
     */
    public static DailyMissionWidget mDailyMission = null;

    /**
     * Lobby description panel. Its top-three lists are filled by GetTop3InfoResponse and
     * GetTop3ClanInfoResponse, and its close button hides it once no response is pending.
     */
    public static LobbyDescriptionWidget mLobbyDescWidget = null;

    /**
     * Shown while a request is outstanding. onMessageReceived hides it on every response. It is
     * added last in the constructor, so it covers every other actor.
     */
    public static LoadingWidget mLoadingIcon = null;

	// Story Related
    public static boolean isStoryLobby = false;

    /**
     * Gate overlay. It starts hidden, is closed when a table is joined successfully and is opened
     * by setMatchStart.
     */
    public static GateWidget mGateWidget = null;

    /**
     * Boss speech bubble. It is shown during the first three bidding steps when the prompted
     * opponent is named Boss1, Boss2 or Boss3. It is hidden after ten seconds, on the player's own
     * bid prompt, or when the lord is confirmed.
     */
    public static BossDialogWidget mBossDialogWidget = null;

    /**
     * Honour rank change animation. A tap hides it, pushes a ShowHonorRequest and zeroes the
     * player's level-changed value, so later responses find no pending change to animate.
     */
    public static RankAnimationWidget mRankAnimation = null;

    /**
     * Honour score information window. Its close button hides it once no response is pending.
     */
    public static HonorScoreInformationWidget mScoreInfo = null;

    /**
     * Visible only in lobby type 5. Tapping it lists the current story stage's three star
     * conditions in the shared popup.
     */
    public static Image mStoryStarIcon = null;

    /**
     * Cards the player has selected. It is set to a fresh empty list at construction, at match
     * start and after the player's own play, so no earlier selection carries over.
     */
    public static List<Card> mSelectedCard;

    /**
     * Set to false at match start and again on each of the player's own play prompts.
     */
    public static boolean mSelectedPossibleCard;

    /**
     * Hand most recently played by any seat, stored by updateGoResponse. setPrompt compares
     * mCurrentHand against its type and weight to decide whether the play button is enabled.
     */
    public static Hand mLastHand;

    /**
     * Hand the player has currently formed. setPrompt treats a null value as no hand formed and
     * disables the play button.
     */
    public static Hand mCurrentHand;

    /**
     * Cards suggested by the latest play prompt. It is an empty list, not null, when the prompt
     * offers none or at match start.
     */
    public static List<Card> mPossibleCombo;

    /**
     * Sequence of the last game step applied. setMatchStart sets it to -1, so the first bid, pass
     * or play accepted must carry sequence 0. Each applied step then stores its own sequence here,
     * and the next step must be exactly one higher.
     */
    public static int mLastResponseSequence;

    /**
     * Sequence at which a resume replay is complete: the resume log's size minus one, for example
     * 6 for a seven-entry log.
     */
    public static int mResumeLastSequence;

    /**
     * Play prompt held back because it arrived before the step preceding it. It is released when a
     * step whose sequence is one less than its own is applied, and setPrompt clears it to null
     * once any prompt is shown.
     */
    public static PromptResponse mLastResponsePrompt;

    /**
     * True from setMatchResume until the replay applies the step numbered mResumeLastSequence.
     * While it is true, out-of-order steps do not send a GetProgressRequest, and held prompts are
     * released only by the end of the replay.
     */
    public static boolean mMatchResuming;

    /**
     * Snapshot used to rebuild an interrupted match. If it is set before a GameScreen is built,
     * the constructor restores it; match end clears it to null.
     */
    public static MatchResumeResponse mMatchResumeResponse;

    /**
     * Next seat: the player one index after self in match order, wrapping round. Its ID, name,
     * avatar, gender, honour level and card count are filled by setMatchStart and setMatchResume.
     */
    public static String mNextPlayerID;

    public static String mNextPlayerName;

    public static String mNextPlayerAvatar;

    public static Player.Gender mNextPlayerGender;

    public static int mNextPlayerHonorLevel;

    /**
     * Card count shown for the next seat: the dealt count, plus the lord extras if this seat
     * becomes lord, minus each hand it plays live.
     */
    public static int mNextCards;

    /**
     * Player ID of the most recent play, or null at match start before anyone has played.
     */
    public static String mLastGoPlayer;

    /**
     * Lord's player ID, from ConfirmDiZhuResponse or from the resume snapshot when it names one.
     */
    public static String mDiZhuID;

    /**
     * Previous seat: the player one index before self in match order, wrapping round. It is filled
     * alongside the next seat.
     */
    public static String mPreviousPlayerID;

    public static String mPreviousPlayerName;

    public static String mPreviousPlayerAvatar;

    public static Player.Gender mPreviousPlayerGender;

    public static int mPreviousPlayerHonorLevel;

    /**
     * Card count shown for the previous seat, kept the same way as mNextCards.
     */
    public static int mPreviousCards;

    /**
     * The list fields hold references. A setter stores the caller's own list rather than a copy,
     * and the getter hands back that same live list, so adding or removing cards through any
     * holder changes what every reader sees.
     *
   * The current hand, read by the tutorial highlight loops and extended when this player becomes
   * lord.
     */
    //玩家手上的牌
    public static List<Card> mPlayerCard;

    /**
     * Whether the player has a card counter running this match. It is reset at match start, read
     * from the resume snapshot, and set by UpdateCardCounterResponse. The counter button toggles
     * the display when it is true and offers the panel when it is false.
     */
    public static boolean mUsedCardCounter;

    /**
     * Cards the player has not yet seen: the match's counter deck minus the player's own hand,
     * then minus every played hand and, when the player becomes lord, the extra cards. removeAll
     * drops every equal element, not just one.
     */
    public static List<Card> mCardCounterDeck;

    /**
     * Highest match multiplier applied so far. A step counts as a rise only when its multiplier
     * exceeds this value. The rise ratio is the new value divided by this one in integer
     * arithmetic, and the difference sets how far the display rolls.
     */
    public static int mLastMultiplier;

    /**
     * Cached in the constructor so that the static handlers, which have no instance to ask, can
     * place widgets relative to the screen.
     */
    private static float mScreenHeight;

    /**
     * Whether the current prompt lets the player pass. It is passed to the hand widget every time
     * the hand is rebuilt.
     */
    public static boolean mCanPass;

    /**
     * Screen width cached for the static handlers, as with mScreenHeight.
     */
    private static float mScreenWidth;

    /**
     * Groups thousands with commas, for example 1234567 becomes "1,234,567".
     *
   * Groups thousands in reward amounts shown in popups.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    /**
     * Builds every widget in draw order and wires their listeners. If a resume snapshot is
     * pending, it then restores that snapshot. The status labels read DouDiZhu.getPlayer(), so the
     * player must be loaded before a GameScreen is built.
     */
    public GameScreen() {

        super(true, false);

        // Created first so it can be centred now, but added last so it draws above every other
        // actor.
        mLoadingIcon = new LoadingWidget();

        mLoadingIcon.setPosition((this.getWidth() - mLoadingIcon.getWidth()) / 2, (this.getHeight() - mLoadingIcon.getHeight()) / 2);

        mLoadingIcon.setVisible(false);

        // Gives handlers an empty selection to work with before any match data arrives.
        setSelectedCard(new ArrayList<Card>());

        // Screen size is cached here once for the static handlers.
        mScreenWidth = getWidth();

        mScreenHeight = getHeight();

        this.mBackground = new Image(R.texture.game_texture_background2.toDrawable());

        mBackground.setPosition((getWidth() - mBackground.getWidth()) / 2, (getHeight() - mBackground.getHeight()) / 2);

        this.addActor(mBackground);

        // Opponent panels start with the lord marker hidden until a lord is known.
        mPreviousPlayer = new PlayerPreviousWidget();

        mPreviousPlayer.setLandlordVisible(false);

        this.addActor(mPreviousPlayer);

        mNextPlayer = new PlayerNextWidget();

        mNextPlayer.setLandlordVisible(false);

        this.addActor(mNextPlayer);

        // The player's own panel is raised 50 above its default position, matching the command
        // panel below.
        mSelfProfile = new PlayerSelfWidget();

        mSelfProfile.setPosition(mSelfProfile.getX(), mSelfProfile.getY() + 50);

        mSelfProfile.setLandlordVisible(false);

        this.addActor(mSelfProfile);

        // The player's hand starts empty and is filled by setMatchStart or setMatchResume.
        mCardDeckSelf = new HandWidget(new ArrayList<Card>());

        // The hand is drawn at 1.2 scale while getWidth reports the unscaled width, so centring
        // uses the width times 1.2: a 600-wide hand on a 1280-wide screen sits at x 640 - 360 =
        // 280.
        mCardDeckSelf.setScale(1.2f);

        mCardDeckSelf.setPosition(this.getWidth() / 2 - mCardDeckSelf.getWidth() * 1.2f / 2, 0);

        this.addActor(mCardDeckSelf);

        mLastPlayedCardSelf = new HandWidget(new ArrayList<Card>());

        // The player's played cards start centred at height 300. Live plays and resumes move them
        // to height 225.
        mLastPlayedCardSelf.setPosition((this.getWidth() - mLastPlayedCardSelf.getWidth()) / 2, 300);

        this.addActor(mLastPlayedCardSelf);

        mLastPlayedCardNext = new HandWidget(new ArrayList<Card>());

        mLastPlayedCardNext.setPosition(800, 200);

        this.addActor(mLastPlayedCardNext);

        mLastPlayedCardPrevious = new HandWidget(new ArrayList<Card>());

        mLastPlayedCardPrevious.setPosition(300, 200);

        this.addActor(mLastPlayedCardPrevious);

        // Drawn at scale 2 in the top-left corner. The y position is the screen height minus twice
        // the icon height, for example 720 - 2 * 40 = 640 for a 40-high icon.
        mStoryStarIcon = new Image(R.region.IconStoryModeLobbyOneStar.toDrawable());

        mStoryStarIcon.setScale(2f);

        mStoryStarIcon.setPosition(0, this.getHeight() - (mStoryStarIcon.getHeight() * 2));

        mStoryStarIcon.setVisible(false);

        this.addActor(mStoryStarIcon);
        // Lists the star conditions only when no response is pending, reusing the shared popup.
        mStoryStarIcon.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);

                if (!DouDiZhu.isWaitingResponse()) {

                    mPopupWidget.setVisible(true);

                    String displayText = R.strings.story_label_starcondition.getString() + ":";

                    // Reads entries 1, 2 and 3 of the stage's star reward collection, adding one
                    // line per star.
                    for (int s = 1; s <= 3; s++) {

                        // The stage is looked up from the player's current story stage number, so
                        // all three passes read the same stage.
                        StoryStage storyStage = DouDiZhu.getStoryConfig().getConfigStoryStage().get(DouDiZhu.getPlayer().getPlayerStoryStageNum());

                        StoryStarCondition condition = storyStage.getStoryStarReward().get(s);

                        // Condition type 1 is a win, 2 a win as landlord and 3 a multiplier
                        // target. Any other type adds no line.
                        switch (condition.getStoryStarConditionType()) {
                            case 1: // win
                                displayText += "\n-" + R.strings.story_label_conditionwin.getString();
                                break;
                            case 2: // win as landlord
                                displayText += "\n-" + R.strings.story_label_conditionlandlordwin.getString();
                                break;
                            case 3: // Multiplier
                                // The template is split on its XXX placeholder and the condition
                                // amount is placed between the two pieces. A template "reach XXX
                                // times" with amount 4 yields "reach 4 times".
                                String[] newString = R.strings.story_label_conditionmultiplier.getString().split("XXX");
                                displayText += "\n-" + newString[0] + condition.getStoryStarConditionAmount() + newString[1];
                                break;
                        }

                    }

                    mPopupWidget.setLabel(displayText);
                    // Popup type 0 is paired with the single OK button everywhere in this class.
                    mPopupWidget.showPopupType(0);
                    mPopupWidget.hideWaitingDot();
                    mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                    // The popup is shared by many flows, so earlier OK handlers are removed before
                    // this one is added. Without that, one tap would also run every handler
                    // attached by earlier notices.
                    mPopupWidget.mOKButton.clearListeners();

                    mPopupWidget.mOKButton.addListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {

                            super.clicked(event, x, y);

                            try {

                                // Sound effects play only when the SE setting reads ON; the popup
                                // closes either way.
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

        // Pass and no-bid labels for all three seats live in this one widget, addressed by seat
        // index.
        mPassWidget = new PassDisplayWidget();

        this.addActor(mPassWidget);

        mMultiplier = new MultiplierWidget();

        this.addActor(mMultiplier);

        // Centred on screen, hidden and untouchable until setPromptBidDiZhu shows it for the
        // player's own bid.
        mBettingPanel = new BettingWidget();

        mBettingPanel.setPosition(this.getWidth() / 2 - mBettingPanel.getWidth() / 2, this.getHeight() / 2 - mBettingPanel.getHeight() / 2);

        mBettingPanel.setVisible(false);

        mBettingPanel.setTouchable(Touchable.disabled);

        this.addActor(mBettingPanel);

        // Touch is disabled on the badge so it never blocks taps on the avatar beneath it.
        mLordIcon = new Image(R.region.GameIconLandlord.toDrawable());

        mLordIcon.setVisible(false);

        mLordIcon.setTouchable(Touchable.disabled);

        this.addActor(mLordIcon);

        // The command panel is raised 50 like the player's panel, and stays hidden until the
        // player's own play prompt.
        mCommandSelf = new CommandWidget();

        mCommandSelf.setPosition(mCommandSelf.getX(), mCommandSelf.getY() + 50);

        mCommandSelf.setVisible(false);

        this.addActor(mCommandSelf);

        // Starts 200 units below the screen. Match end slides it up to y 0, and setMatchStart and
        // setMatchResume push it back down.
        mStatusBarBottom = new StatusBarBottomWidget();

        mStatusBarBottom.setPosition(0, -200);

        this.addActor(mStatusBarBottom);

        mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());

        // Gems shown are free plus paid gems, as on every status label this class refreshes.
        mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());

        mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());

        // A rank position of -1 with status 0 is the starting state; match end sets the real
        // position and a win or loss status.
        mStatusBarBottom.setRankingLabel(-1, 0);

        // Centred at first; each prompt moves it beside the seat whose turn it is.
        mCountDownTimer = new PlayerCountDownTimer(R.region.mainmenu_icon_level.toDrawable());

        mCountDownTimer.setPosition(this.getWidth() / 2, this.getHeight() / 2);

        this.addActor(mCountDownTimer);

        // Hidden until a counter is in use this match.
        mCardCounter = new CardCounterWidget();

        mCardCounter.setVisible(false);

        this.addActor(mCardCounter);

        mCardCounterButton = new CardCounterButtonWidget();

        this.addActor(mCardCounterButton);

        mCardCounterButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);

                // Ignored while a response is pending.
                if (!DouDiZhu.isWaitingResponse()) {

                    // Once a counter is in use, the button only toggles the counter display:
                    // visibility follows the widget's current show status before setShow is
                    // called.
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

                        // With free plus paid counters above zero the panel offers use, otherwise
                        // purchase. It is removed and added again so it draws above everything
                        // added since construction.
                        if (DouDiZhu.getPlayer().getPlayerFreeCardCounter() + DouDiZhu.getPlayer().getPlayerCardCounter() > 0) {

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

        // Placeholder built with a ratio of 1; the first multiplier rise replaces it.
        mMultiplierAnimate = new MultiplierAnimeWidget(1);

        this.addActor(mMultiplierAnimate);

        mCardCounterPanel = new CardCounterUseWidget();

        mCardCounterPanel.setVisible(false);

        this.addActor(mCardCounterPanel);

        mDailyMission = new DailyMissionWidget();

        mDailyMission.setPosition(600, 450);

        mDailyMission.setScale(1.5f);

        mDailyMission.setVisible(false);

        // Filled from the player's current daily mission data, the same call used after a mission
        // reward is collected.
        mDailyMission.updateDetail(DouDiZhu.getPlayer().getPlayerDailyMission(), 1);

        this.addActor(mDailyMission);

        mDailyMission.mCloseButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);


                try {

                    // Closes only when no response is pending. The click sound runs on the thread
                    // pool and the hide is posted to the render thread, so the sound never delays
                    // the frame.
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

        // Scale 0.5 is why every placement of this banner halves its width and height.
        mComboAnimation.setScale(0.5f);

        mComboAnimation.setVisible(false);

        mComboAnimation.setTouchable(Touchable.disabled);

        this.addActor(mComboAnimation);

        // Starts on the first explosion frame; updateGoResponse cycles the frames.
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

        // Hidden until opened elsewhere; only its close button is wired here.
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

        // Hidden until a bid prompt for a boss seat shows it.
        mBossDialogWidget = new BossDialogWidget();

        mBossDialogWidget.setVisible(false);

        this.addActor(mBossDialogWidget);

        mRankAnimation = new RankAnimationWidget();

        // A tap hides the animation, reports that the honour change was seen, and zeroes the local
        // level-changed value so the same change is not animated again. The work is posted so the
        // request and the player change happen on the render thread.
        mRankAnimation.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);

                try {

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

        // Same close pattern as the daily mission panel: sound on the pool, hide on the render
        // thread.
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

        // Hidden until a successful JoinTableResponse closes it.
        mGateWidget = new GateWidget();

        mGateWidget.hide();

        this.addActor(mGateWidget);

        // Added after the gameplay widgets so notices cover them, but before the tutorial overlay
        // and the loading icon, which stay above it.
        mPopupWidget = new PopUpWidget();

        mPopupWidget.setVisible(false);

        mPopupWidget.hideTextField();

        this.addActor(mPopupWidget);

        // Tutorial pointer, hidden and ignoring touches until a tutorial step uses it.
        mFinger = new Image(R.region.fingerLeft.toDrawable());

        mFinger.setTouchable(Touchable.disabled);

        mFinger.setVisible(false);

        this.addActor(mFinger);

        // Tutorial dialog box. It receives taps, and each tutorial step replaces its listener to
        // advance the tutorial.
        mTutorialDialog = new Image(R.texture.tutorialTextureDialogbox.toDrawable());

        mTutorialDialog.setVisible(false);

        this.addActor(mTutorialDialog);

        mTutorialLabel = new ImageLabel(R.strings.tutorial_label_intro.getString(), 30, Color.WHITE.toIntBits(), true, false);

        mTutorialLabel.setVisible(false);

        mTutorialLabel.setTouchable(Touchable.disabled);

        this.addActor(mTutorialLabel);

        mTutorialTapLabel = new ImageLabel(R.strings.tutorial_label_tap.getString(), 30, Color.WHITE.toIntBits(), true, false);

        // Right-aligned 10 units from the screen edge. Each tutorial step keeps this x and moves
        // it to 25 above the dialog's bottom.
        mTutorialTapLabel.setPosition(getWidth() - mTutorialTapLabel.getWidth() - 10, mTutorialDialog.getY() + 25);

        mTutorialTapLabel.setVisible(false);

        mTutorialTapLabel.setTouchable(Touchable.disabled);

        this.addActor(mTutorialTapLabel);

        // Waiting dots, hidden here and cleared again on every match start and resume.
        mWaitingDotLabel = new DialogDotWidget();

        mWaitingDotLabel.setVisible(false);

        this.addActor(mWaitingDotLabel);

        // Added last, so it covers every actor above.
        this.addActor(mLoadingIcon);

        // A pending snapshot is applied only after every widget exists, since setMatchResume
        // touches them all.
        if (mMatchResumeResponse != null) {

            setMatchResume(mMatchResumeResponse);
        }
    }

    public static MatchResumeResponse getMatchResumeResponse() {
        return mMatchResumeResponse;
    }

    public static void setMatchResumeResponse(MatchResumeResponse matchResumeResponse) {
        GameScreen.mMatchResumeResponse = matchResumeResponse;
    }

    public static List<Card> getSelectedCard() {
        return mSelectedCard;
    }

    public static void setSelectedCard(List<Card> selectedCard) {
        GameScreen.mSelectedCard = selectedCard;
    }

    public static Hand getLastHand() {
        return mLastHand;
    }

    public static void setLastHand(Hand lastHand) {
        GameScreen.mLastHand = lastHand;
    }

    public static Hand getCurrentHand() {
        return mCurrentHand;
    }

    public static void setCurrentHand(Hand currentHand) {
        GameScreen.mCurrentHand = currentHand;
    }

    public static String getPreviousPlayerID() {
        return mPreviousPlayerID;
    }

    public static void setPreviousPlayerID(String previousPlayerID) {
        GameScreen.mPreviousPlayerID = previousPlayerID;
    }

    public static String getNextPlayerID() {
        return mNextPlayerID;
    }

    public static void setNextPlayerID(String nextPlayerID) {
        GameScreen.mNextPlayerID = nextPlayerID;
    }

    public static String getPreviousPlayerName() {
        return mPreviousPlayerName;
    }

    public static void setPreviousPlayerName(String previousPlayerName) {
        GameScreen.mPreviousPlayerName = previousPlayerName;
    }

    public static String getNextPlayerName() {
        return mNextPlayerName;
    }

    public static void setNextPlayerName(String nextPlayerName) {
        GameScreen.mNextPlayerName = nextPlayerName;
    }

    public static String getPreviousPlayerAvatar() {
        return mPreviousPlayerAvatar;
    }

    public static void setPreviousPlayerAvatar(String previousPlayerAvatar) {
        GameScreen.mPreviousPlayerAvatar = previousPlayerAvatar;
    }

    public static String getNextPlayerAvatar() {
        return mNextPlayerAvatar;
    }

    public static void setNextPlayerAvatar(String nextPlayerAvatar) {
        GameScreen.mNextPlayerAvatar = nextPlayerAvatar;
    }

    public static Player.Gender getPreviousPlayerGender() {
        return mPreviousPlayerGender;
    }

    public static void setPreviousPlayerGender(Player.Gender previousPlayerGender) {
        GameScreen.mPreviousPlayerGender = previousPlayerGender;
    }

    public static Player.Gender getNextPlayerGender() {
        return mNextPlayerGender;
    }

    public static void setNextPlayerGender(Player.Gender nextPlayerGender) {
        GameScreen.mNextPlayerGender = nextPlayerGender;
    }

    public static int getPreviousPlayerHonorLevel() {
        return mPreviousPlayerHonorLevel;
    }

    public static void setPreviousPlayerHonorLevel(int previousPlayerHonorLevel) {
        GameScreen.mPreviousPlayerHonorLevel = previousPlayerHonorLevel;
    }

    public static int getNextPlayerHonorLevel() {
        return mNextPlayerHonorLevel;
    }

    public static void setNextPlayerHonorLevel(int nextPlayerHonorLevel) {
        GameScreen.mNextPlayerHonorLevel = nextPlayerHonorLevel;
    }

    public static List<Card> getPlayerCard() {
        return mPlayerCard;
    }

    public static void setPlayerCard(List<Card> playerCard) {
        GameScreen.mPlayerCard = playerCard;
    }

    public static int getNextCards() {
        return mNextCards;
    }

    public static void setNextCards(int nextCards) {
        GameScreen.mNextCards = nextCards;
    }

    public static int getPreviousCards() {
        return mPreviousCards;
    }

    public static void setPreviousCards(int previousCards) {
        GameScreen.mPreviousCards = previousCards;
    }

    public static int getLastResponseSequence() {
        return mLastResponseSequence;
    }

    public static void setLastResponseSequence(int lastResponseSequence) {
        mLastResponseSequence = lastResponseSequence;
    }

    public static boolean isCanPass() {
        return mCanPass;
    }

    public static void setCanPass(boolean canPass) {
        GameScreen.mCanPass = canPass;
    }

    public static String getDiZhuID() {
        return mDiZhuID;
    }

    public static void setDiZhuID(String diZhuID) {
        GameScreen.mDiZhuID = diZhuID;
    }

    public static List<Card> getPossibleCombo() {
        return mPossibleCombo;
    }

    public static void setPossibleCombo(List<Card> possibleCombo) {
        GameScreen.mPossibleCombo = possibleCombo;
    }

    public static boolean isSelectedPossibleCard() {
        return mSelectedPossibleCard;
    }

    public static void setSelectedPossibleCard(boolean selectedPossibleCard) {
        mSelectedPossibleCard = selectedPossibleCard;
    }

    public static int getLastMultiplier() {
        return mLastMultiplier;
    }

    public static void setLastMultiplier(int lastMultiplier) {
        mLastMultiplier = lastMultiplier;
    }

    public static boolean isMatchResuming() {
        return mMatchResuming;
    }

    public static void setMatchResuming(boolean matchResuming) {
        mMatchResuming = matchResuming;
    }

    public static int getResumeLastSequence() {
        return mResumeLastSequence;
    }

    public static void setResumeLastSequence(int resumeLastSequence) {
        GameScreen.mResumeLastSequence = resumeLastSequence;
    }

    public static PromptResponse getLastResponsePrompt() {
        return mLastResponsePrompt;
    }

    public static void setLastResponsePrompt(PromptResponse lastResponsePrompt) {
        GameScreen.mLastResponsePrompt = lastResponsePrompt;
    }

    public static List<Card> getCardCounterDeck() {
        return mCardCounterDeck;
    }

    public static void setCardCounterDeck(List<Card> cardCounterDeck) {
        GameScreen.mCardCounterDeck = cardCounterDeck;
    }

    public static boolean isUsedCardCounter() {
        return mUsedCardCounter;
    }

    public static void setUsedCardCounter(boolean usedCardCounter) {
        GameScreen.mUsedCardCounter = usedCardCounter;
    }

    public static String getLastGoPlayer() {
        return mLastGoPlayer;
    }

    public static void setLastGoPlayer(String lastGoPlayer) {
        GameScreen.mLastGoPlayer = lastGoPlayer;
    }

	/**
	 * Resets the table for a new match. The gate sound plays on the thread pool, and the reset,
	 * seating and dealing are posted to the render thread. onMessageReceived already calls this
	 * from a posted runnable, so the work is posted a second time.
	 */
	public static void setMatchStart(final MatchStartResponse response) {

		DouDiZhu.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				if(Game.getPlatformAPI().readSetting("SE").equals("ON")) {
					Res.playSound(R.sound.gate_open, 1, 0L);
				}	
			}
		});
		
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {

				// Lobby type 5 marks a story lobby: the star icon appears, and lord placement
				// later sets story flags instead of leaving them unchanged.
				if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

					isStoryLobby = true;
					mStoryStarIcon.setVisible(true);
				} else {

					isStoryLobby = false;
					mStoryStarIcon.setVisible(false);
				}

				// Tutorial intros. Level 0 at progress 2 runs a two-tap intro that ends by
				// pointing at the bid panel. Levels 1, 2 and 3 set progress 16, 17 and 18, which
				// later select the highlighted cards and the match-end text.
				if (DouDiZhu.isInTutorial()) {

					if (DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0 && DouDiZhu.getTutorialProgress() == 2) {
						
						DouDiZhu.setTutorialProgress(3);
						mTutorialDialog.setVisible(true);
						mTutorialDialog.setPosition(0, 250);
						mTutorialLabel.setText(R.strings.tutorial_label_firstintro1.getString());
						// Text sits 300 right of the dialog's left edge with its top 60 below the
						// dialog's top. For a dialog at y 250 that is 300 high and a 40-high
						// label, y = 250 + 300 - 40 - 60 = 450.
						mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
						mTutorialLabel.setVisible(true);
						mTutorialTapLabel.setVisible(true);
						// The tap hint keeps its x and moves to 25 above the dialog's bottom.
						mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
						// Each step replaces the dialog's listener, so one tap advances exactly
						// one step.
						mTutorialDialog.clearListeners();
						mTutorialDialog.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {

								super.clicked(event, x, y);
								try {

									// Taps are ignored while a response is pending, so the
									// tutorial does not advance during a network wait.
									if (!DouDiZhu.isWaitingResponse()) {

										// Second tap: progress 4, with the bidding explanation
										// shown higher up, at y 400.
										DouDiZhu.setTutorialProgress(4);
										mTutorialDialog.setVisible(true);
										mTutorialDialog.setPosition(0, 400);
										mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu1.getString());
										mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
										mTutorialLabel.setVisible(true);
										mTutorialTapLabel.setVisible(true);
										mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
										mTutorialDialog.clearListeners();
										mTutorialDialog.addListener(new ClickListener() {

											@Override
											public void clicked(InputEvent event, float x, float y) {

												super.clicked(event, x, y);
												try {

													if (!DouDiZhu.isWaitingResponse()) {

														mTutorialDialog.setVisible(false);
														mTutorialLabel.setVisible(false);
														mTutorialTapLabel.setVisible(false);
														// The finger points at the bid panel from its right
														// edge, 5 below its bottom, and nudges 5 right and
														// back every 0.4 seconds until a later step clears
														// its actions.
														mFinger.setPosition(mBettingPanel.getX() + mBettingPanel.getWidth(), mBettingPanel.getY() - 5);
														mFinger.clearActions();
														mFinger.addAction(Actions.forever(Actions.sequence(Actions.moveBy(5, 0, 0.2f), Actions.moveBy(-5, 0, 0.2f))));
														mFinger.setVisible(true);
													}
												} catch (Exception e) {

													e.printStackTrace();
												}
											}
										});
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});
					} else if (DouDiZhu.getPlayer().getPlayerTutorialLevel() == 1) {

						// Level 1 intro: progress 16, and a single tap closes the dialog.
						DouDiZhu.setTutorialProgress(16);
						mTutorialDialog.setVisible(true);
						mTutorialDialog.setPosition(0, 250);
						mTutorialLabel.setText(R.strings.tutorial_label_secondintro1.getString());
						mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
						mTutorialLabel.setVisible(true);
						mTutorialTapLabel.setVisible(true);
						mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
						mTutorialDialog.clearListeners();
						mTutorialDialog.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {
								
								super.clicked(event, x, y);
								try {
									if (!DouDiZhu.isWaitingResponse()) {

										mTutorialDialog.setVisible(false);
										mTutorialLabel.setVisible(false);
										mTutorialTapLabel.setVisible(false);
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});
					} else if (DouDiZhu.getPlayer().getPlayerTutorialLevel() == 2) {

						// Level 2 intro: progress 17, closed by one tap.
						DouDiZhu.setTutorialProgress(17);
						mTutorialDialog.setVisible(true);
						mTutorialDialog.setPosition(0, 250);
						mTutorialLabel.setText(R.strings.tutorial_label_thirdintro1.getString());
						mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
						mTutorialLabel.setVisible(true);
						mTutorialTapLabel.setVisible(true);
						mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
						mTutorialDialog.clearListeners();
						mTutorialDialog.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {

								super.clicked(event, x, y);
								try {

									if (!DouDiZhu.isWaitingResponse()) {

										mTutorialDialog.setVisible(false);
										mTutorialLabel.setVisible(false);
										mTutorialTapLabel.setVisible(false);
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});
					} else if (DouDiZhu.getPlayer().getPlayerTutorialLevel() == 3) {

						// Level 3 intro: progress 18, closed by one tap.
						DouDiZhu.setTutorialProgress(18);
						mTutorialDialog.setVisible(true);
						mTutorialDialog.setPosition(0, 250);
						mTutorialLabel.setText(R.strings.tutorial_label_finalintro1.getString());
						mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
						mTutorialLabel.setVisible(true);
						mTutorialTapLabel.setVisible(true);
						mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
						mTutorialDialog.clearListeners();
						mTutorialDialog.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {

								super.clicked(event, x, y);
								try {

									if (!DouDiZhu.isWaitingResponse()) {

										mTutorialDialog.setVisible(false);
										mTutorialLabel.setVisible(false);
										mTutorialTapLabel.setVisible(false);
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});
					}
				
				}	
				
				// Opens the gate, then clears every panel left over from the previous match.
				mGateWidget.gateOpen();
				// Clear Screen
				mPopupWidget.setVisible(false);
				mPopupWidget.hideWaitingDot();
				mWaitingDotLabel.setVisible(false);
				mWaitingDotLabel.hide();
				mGameTotal.setVisible(false);
				mCardDeckSelf.setVisible(true);
				mLobbyDescWidget.setVisible(false);
				mCountDownTimer.setVisible(false);
				mCommandSelf.setVisible(false);

				// Played-card slots are emptied but left visible, ready for the first plays.
				mLastPlayedCardSelf.clearChildren();
				mLastPlayedCardSelf.setVisible(true);
				mLastPlayedCardNext.clearChildren();
				mLastPlayedCardNext.setVisible(true);
				mLastPlayedCardPrevious.clearChildren();
				mLastPlayedCardPrevious.setVisible(true);

				// Pass and no-bid labels are indexed by seat: 0 previous, 1 self, 2 next, the same
				// mapping updatePassResponse uses.
				mPassWidget.setPassVisible(false, 0);
				mPassWidget.setPassVisible(false, 1);
				mPassWidget.setPassVisible(false, 2);
				mPassWidget.setNotBiddingVisible(false, 0, false);
				mPassWidget.setNotBiddingVisible(false, 1, false);
				mPassWidget.setNotBiddingVisible(false, 2, false);

				// The status bar goes back below the screen until the next match end.
				mStatusBarBottom.setPosition(0.0f, -200.0f);
				mNextPlayer.setCardDeckVisible(true);
				mPreviousPlayer.setCardDeckVisible(true);

				mMultiplier.setBaseBet(response.getResponseMatch().getMatchLobby().getLobbyBet());

				// Per-match state reset. The sequence goes to -1 so that the first accepted step
				// must carry 0, and the selection and combo lists become fresh empty lists.
				setLastGoPlayer(null);
				setUsedCardCounter(false);
				setLastResponseSequence(-1);

				// Seeds the rise check: a later step counts as a rise only above this starting
				// multiplier.
				setLastMultiplier((int) response.getResponseMatch().getMatchMultiplier());

				setCanPass(true);
				setSelectedPossibleCard(false);
				setSelectedCard(new ArrayList<Card>());
				setPossibleCombo(new ArrayList<Card>());

				// Update Table Index
				int i = 0;
				// Seat indexes follow the order of getMatchPlayerIDs: the first ID gets 0, the
				// next 1, and so on.
				Map<String, Integer> tablePlayerIndex = new HashMap<String, Integer>();
				for (final String playerID : response.getResponseMatch().getMatchPlayerIDs()) {

					tablePlayerIndex.put(playerID, i);
					i++;
				}
				DouDiZhu.setTablePlayerIndex(tablePlayerIndex);
				// The player's own index, which all other seats are placed relative to.
				int playerSelfIndex = DouDiZhu.getTablePlayerIndex().get(DouDiZhu.getPlayer().getPlayerID());

				// Seat each player relative to self: one seat after is next, two seats after is previous (wrapping around)
				for (final String playerID : response.getResponseMatch().getMatchPlayers().keySet()) {

					// These defaults stay if the player list has no entry for this ID; if it has
					// several, the last one wins.
					String name = "", avatar = "";
					Player.Gender gender = Player.Gender.Male;
					int country = 0, playerHonorLevel = 0;
					for (Player p : response.getResponsePlayers()) {

						if (playerID.equals(p.getPlayerID())) {

							name = p.getPlayerName();
							avatar = p.getPlayerAvatar();
							gender = p.getPlayerGender();
							country = p.getPlayerCountryType();
							playerHonorLevel = p.getPlayerHonorLevel();
						}
					}
					int playerIndex = DouDiZhu.getTablePlayerIndex().get(playerID);

					// Worked cases: with self at 0, index 1 is next and 2 previous; with self at
					// 2, index 1 is previous and 0 next. Only offsets 1 and 2 are handled, which
					// covers all seats of a three-player table.
					if (playerIndex > playerSelfIndex) {

						if (playerIndex - playerSelfIndex == 1) {

							// Only the size of an opponent's card list is kept; the profile itself
							// is handed an empty list.
							List<Card> nextPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());
							setNextPlayerHonorLevel(playerHonorLevel);

							// Story lobbies use the story profile, which takes no country or
							// avatar.
							if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								mNextPlayer.updateStoryProfile(name, new ArrayList<Card>(), GameScreen.mNextPlayerHonorLevel);
							} else {

								mNextPlayer.updateProfile(name, new ArrayList<Card>(), country, mNextPlayerHonorLevel);
								mNextPlayer.updatePlayerAvatar(avatar, gender);
							}
						} else if (playerIndex - playerSelfIndex == 2) {

							List<Card> previousPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
							setPreviousPlayerAvatar(avatar);
							setPreviousPlayerGender(gender);
							setPreviousPlayerID(playerID);
							setPreviousPlayerName(name);
							setPreviousCards(previousPlayerCards.size());
							setPreviousPlayerHonorLevel(playerHonorLevel);

							if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								mPreviousPlayer.updateStoryProfile(name, new ArrayList<Card>(), GameScreen.mPreviousPlayerHonorLevel);
							} else {

								mPreviousPlayer.updateProfile(name, new ArrayList<Card>(), country, mPreviousPlayerHonorLevel);
								mPreviousPlayer.updatePlayerAvatar(avatar, gender);
							}
						}

					} else if (playerIndex < playerSelfIndex) {

						if (playerSelfIndex - playerIndex == 1) {

							// Previous player
							List<Card> previousPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
							setPreviousPlayerAvatar(avatar);
							setPreviousPlayerGender(gender);
							setPreviousPlayerID(playerID);
							setPreviousPlayerName(name);
							setPreviousCards(previousPlayerCards.size());
							setPreviousPlayerHonorLevel(playerHonorLevel);

							if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								mPreviousPlayer.updateStoryProfile(name, new ArrayList<Card>(), GameScreen.mPreviousPlayerHonorLevel);
							} else {

								mPreviousPlayer.updateProfile(name, new ArrayList<Card>(), country, mPreviousPlayerHonorLevel);
								mPreviousPlayer.updatePlayerAvatar(avatar, gender);
							}
						} else if (playerSelfIndex - playerIndex == 2) {

							// Next Player
							List<Card> nextPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());
							setNextPlayerHonorLevel(playerHonorLevel);

							if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								mNextPlayer.updateStoryProfile(name, new ArrayList<Card>(), GameScreen.mNextPlayerHonorLevel);
							} else {

								mNextPlayer.updateProfile(name, new ArrayList<Card>(), country, mNextPlayerHonorLevel);
								mNextPlayer.updatePlayerAvatar(avatar, gender);
							}
						}

					} else {

						// Player Self
						List<Card> selfCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
						// Name, country and honour come from the local player, while avatar and
						// gender come from the match's player entry, or the defaults if none
						// matched.
						mSelfProfile.updateProfile(DouDiZhu.getPlayer().getPlayerName(), DouDiZhu.getPlayer().getPlayerCountryType(), DouDiZhu.getPlayer().getPlayerHonorLevel());
						mSelfProfile.updatePlayerAvatar(avatar, gender, DouDiZhu.getPlayer().getPlayerHonorLevel());
						// Stores the match's own card list; later plays and lord extras change
						// this same list.
						setPlayerCard(selfCards);
					}

				}

				// Counts are pushed after the loop because either opponent may be met in any
				// iteration.
				mPreviousPlayer.updateCardAmount(getPreviousCards());
				mLordIcon.setVisible(false);

				mNextPlayer.updateCardAmount(getNextCards());
				mCardDeckSelf.clearChildren();
				mCardDeckSelf.updateHandWidget(getPlayerCard(), true, GameScreen.isCanPass());
				// Same 1.2-scale centring as in the constructor, using the cached width.
				mCardDeckSelf.setPosition(mScreenWidth / 2 - mCardDeckSelf.getWidth() * 1.2f / 2, 0);

				// In tutorial matches the hand is dimmed and a fixed set of card weights
				// highlighted: progress 16 keeps weights 3 to 17, and progress 17 keeps 3 to 7
				// plus 13, 19 and 23.
				if (DouDiZhu.isInTutorial()) {

					if (DouDiZhu.getTutorialProgress() == 16) {

						List<Card> highlightedCard = new ArrayList<Card>();

						for (Card card : mPlayerCard) {

							if (card.getCardWeight() >= 3 && card.getCardWeight() <= 17) {

								highlightedCard.add(card);
							}
						}

						mCardDeckSelf.setDim(true);
						mCardDeckSelf.setHighlight(highlightedCard);
					} else if (DouDiZhu.getTutorialProgress() == 17) {

						List<Card> highlightedCard = new ArrayList<Card>();

						for (Card card : mPlayerCard) {

							if (card.getCardWeight() >= 3 && card.getCardWeight() <= 7) {

								highlightedCard.add(card);
							}
							if (card.getCardWeight() == 13 || card.getCardWeight() == 19 || card.getCardWeight() == 23) {

								highlightedCard.add(card);
							}
						}

						mCardDeckSelf.setDim(true);
						mCardDeckSelf.setHighlight(highlightedCard);
					}
				}

				mMultiplier.updateMultiplier((int) response.getResponseMatch().getMatchMultiplier(), 0);
				mMultiplier.setVisible(true);

				// The unseen-card list is the counter deck minus the player's own hand. removeAll
				// changes the list held by the response itself.
				setCardCounterDeck(response.getResponseMatch().getMatchCardCounterDeck().getCardList());
				getCardCounterDeck().removeAll(getPlayerCard());
				mCardCounter.updateCardCounter(getCardCounterDeck());
			}
		});
	}

	/**
	 * Rebuilds an interrupted match from a snapshot on the render thread. It resets the table like
	 * setMatchStart, reseats the players, restores the lord, the last play and the unseen cards,
	 * then replays the progress log and restores the pending prompt. mMatchResuming is set before
	 * the replay so the update methods do not ask for missing steps.
	 */
	public void setMatchResume(final MatchResumeResponse response){

		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {

				if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5){
					//For story lobby
					isStoryLobby = true;

					mStoryStarIcon.setVisible(true);

				}else{
					isStoryLobby = false;

					mStoryStarIcon.setVisible(false);

				}

				mPopupWidget.setVisible(false);
				mPopupWidget.hideWaitingDot();
				mWaitingDotLabel.setVisible(false);
				mWaitingDotLabel.hide();

				mGameTotal.setVisible(false);

				mCardDeckSelf.setVisible(true);
				// Unlike setMatchStart, the countdown is left visible here, ready for the restored
				// prompt.
				mCountDownTimer.setVisible(true);

				mCommandSelf.setVisible(false);

				mLastPlayedCardSelf.clearChildren();
				mLastPlayedCardSelf.setVisible(true);

				mLastPlayedCardNext.clearChildren();
				mLastPlayedCardNext.setVisible(true);

				mLastPlayedCardPrevious.clearChildren();
				mLastPlayedCardPrevious.setVisible(true);

				mPassWidget.setPassVisible(false, 0);
				mPassWidget.setPassVisible(false, 1);
				mPassWidget.setPassVisible(false, 2);

				mPassWidget.setNotBiddingVisible(false, 0, false);
				mPassWidget.setNotBiddingVisible(false, 1, false);
				mPassWidget.setNotBiddingVisible(false, 2, false);

				mStatusBarBottom.setPosition(0, -200);

				mNextPlayer.setCardDeckVisible(true);
				mPreviousPlayer.setCardDeckVisible(true);

				// Lord extra cards come from the snapshot, so they show even when the lord was
				// decided before the resume.
				mMultiplier.updateLordExtraCard(response.getResponseMatch().getMatchLordExtraDeckCard());
				mMultiplier.setBaseBet(response.getResponseMatch().getMatchLobby().getLobbyBet());

				// Set before the replay below. Each replayed step checks it, and the step with
				// sequence mResumeLastSequence clears it and shows the held prompt.
				setMatchResuming(true);

				setLastMultiplier((int)response.getResponseMatch().getMatchMultiplier());

				//For player index
				Map<String,Integer> tablePlayerIndex = new HashMap<String, Integer>();

				// Seat indexes follow the order of getMatchPlayerIDs, as at match start, and the next
				// and previous seats below depend on that order.
				int i = 0;
				for(String playerID : response.getResponseMatch().getMatchPlayerIDs()){
					tablePlayerIndex.put(playerID, i);
					i++;
				}

				// Only the player's own entry is read; a null map leaves the flag as it was.
				if(response.getResponseMatch().getMatchPlayersUseCardCounter() != null){
					for(String pID : response.getResponseMatch().getMatchPlayersUseCardCounter().keySet()){
						if(pID.equals(DouDiZhu.getPlayer().getPlayerID())){
							setUsedCardCounter(response.getResponseMatch().getMatchPlayersUseCardCounter().get(pID));
						}
					}
				}
				
				DouDiZhu.setTablePlayerIndex(tablePlayerIndex);

				int playerSelfIndex = DouDiZhu.getTablePlayerIndex().get(DouDiZhu.getPlayer().getPlayerID());

				// Same seating rules as setMatchStart: offsets of 1 and 2 from self pick the next
				// and previous seats, wrapping round.
				for(String playerID : response.getResponseMatch().getMatchPlayers().keySet()){

					String name = "";
					String avatar = "";
					Player.Gender gender = Player.Gender.Male;
					int country = 0;
					int playerHonorLevel = 0;

					for(Player p : response.getResponsePlayers()){
						if(playerID.equals(p.getPlayerID())){
							name = p.getPlayerName();
							avatar = p.getPlayerAvatar();
							gender = p.getPlayerGender();
							country = p.getPlayerCountryType();
							playerHonorLevel = p.getPlayerHonorLevel();
						}
					}

					// The index is looked up from the map just built from getMatchPlayerIDs.
					int playerIndex = DouDiZhu.getTablePlayerIndex().get(playerID);

					if(playerIndex > playerSelfIndex){

						if(playerIndex - playerSelfIndex == 1){
							//For Next Player

							List<Card> nextPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();

							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());
							setNextPlayerHonorLevel(playerHonorLevel);

							if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								//For story lobby
								mNextPlayer.updateStoryProfile(name, new ArrayList<>(), mNextPlayerHonorLevel);

							}else{

								mNextPlayer.updateProfile(name, new ArrayList<>(), country, mNextPlayerHonorLevel);
								mNextPlayer.updatePlayerAvatar(avatar, gender);
							}

						}else if(playerIndex - playerSelfIndex == 2){
							//For Previous Player

							List<Card> previousPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();

							setPreviousPlayerAvatar(  avatar);
							setPreviousPlayerGender(gender);
							setPreviousPlayerID(playerID);
							setPreviousPlayerName(name);
							setPreviousCards(previousPlayerCards.size());
							setPreviousPlayerHonorLevel(playerHonorLevel);

							if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								//For story lobby
								mPreviousPlayer.updateStoryProfile(name, new ArrayList<>(), mPreviousPlayerHonorLevel);

							}else{

								mPreviousPlayer.updateProfile(name, new ArrayList<>(), country, mPreviousPlayerHonorLevel);
								mPreviousPlayer.updatePlayerAvatar(avatar, gender);
							}

						}

					}else if(playerIndex < playerSelfIndex){

						if(playerSelfIndex - playerIndex == 1){
							//For Previous Player

							List<Card> previousPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();

							setPreviousPlayerAvatar( avatar);
							setPreviousPlayerGender(gender);
							setPreviousPlayerID(playerID);
							setPreviousPlayerName(name);
							setPreviousCards(previousPlayerCards.size());
							setPreviousPlayerHonorLevel(playerHonorLevel);


							if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								//For story lobby
								mPreviousPlayer.updateStoryProfile(name, new ArrayList<>(), mPreviousPlayerHonorLevel);

							}else{

								mPreviousPlayer.updateProfile(name, new ArrayList<>(), country, mPreviousPlayerHonorLevel);
								mPreviousPlayer.updatePlayerAvatar(avatar, gender);
							}

						}else if(playerSelfIndex - playerIndex == 2){
							//For Next Player

							List<Card> nextPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();

							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());
							setNextPlayerHonorLevel(playerHonorLevel);

							if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								//For story lobby
								mNextPlayer.updateStoryProfile(name, new ArrayList<>(), mNextPlayerHonorLevel);

							}else{

								mNextPlayer.updateProfile(name, new ArrayList<>(), country, mNextPlayerHonorLevel);
								mNextPlayer.updatePlayerAvatar(avatar, gender);

							}

							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());

						}

					}else{

						//For self

						List<Card> selfCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
						// As at match start, the player's own panel mixes local player data with
						// the match entry's avatar and gender.
						mSelfProfile.updateProfile(DouDiZhu.getPlayer().getPlayerName(), DouDiZhu.getPlayer().getPlayerCountryType(), DouDiZhu.getPlayer().getPlayerHonorLevel());
						mSelfProfile.updatePlayerAvatar(avatar, gender, DouDiZhu.getPlayer().getPlayerHonorLevel());

						setPlayerCard(selfCards);

					}

				}

				//Update Lord ID
				if(response.getResponseMatch().getMatchDiZhu() != null){

					// Places the lord badge by the lord's seat. In story lobbies flag type 1 goes
					// to the lord's seat when an opponent is lord, and to both opponents when the
					// player is lord, with 0 elsewhere.
					setDiZhuID(response.getResponseMatch().getMatchDiZhu());

					if(response.getResponseMatch().getMatchDiZhu().equals(getNextPlayerID())){

						if(isStoryLobby){
							mNextPlayer.updateStoryFlagType(1);
							mPreviousPlayer.updateStoryFlagType(0);
							mSelfProfile.updateStoryFlagType(0);
						}

						// Next-seat badge: the avatar's right edge minus half the badge width, 20
						// below the avatar.
						mLordIcon.setPosition(mNextPlayer.getAvatarPosX() + mNextPlayer.getAvatarWidth() - mLordIcon.getWidth()/2,
								mNextPlayer.getAvatarPosY() - 20);
						mLordIcon.setVisible(true);

					}else if(response.getResponseMatch().getMatchDiZhu().equals(getPreviousPlayerID())){

						if(isStoryLobby){
							mNextPlayer.updateStoryFlagType(0);
							mPreviousPlayer.updateStoryFlagType(1);
							mSelfProfile.updateStoryFlagType(0);
						}

						mLordIcon.setScale(0.6f);
						mLordIcon.setPosition(mPreviousPlayer.getAvatarPosX() - mLordIcon.getWidth()/2,
								mPreviousPlayer.getAvatarPosY() - 20);
						mLordIcon.setVisible(true);
					}else if(response.getResponseMatch().getMatchDiZhu().equals(DouDiZhu.getPlayer().getPlayerID())){

						if(isStoryLobby){
							mNextPlayer.updateStoryFlagType(1);
							mPreviousPlayer.updateStoryFlagType(1);
							mSelfProfile.updateStoryFlagType(0);
						}

						// Own badge: centred on the avatar's left edge at the avatar's height.
						mLordIcon.setPosition(mSelfProfile.getAvatarPosX() - mLordIcon.getWidth()/2,
								mSelfProfile.getAvatarPosY());
						mLordIcon.setVisible(true);

					}

				}

				mPreviousPlayer.updateCardAmount(getPreviousCards());
				mNextPlayer.updateCardAmount(getNextCards());

				mCardDeckSelf.clearChildren();
				mCardDeckSelf.updateHandWidget(getPlayerCard(), true, isCanPass());
				mCardDeckSelf.setPosition((mScreenWidth / 2) - ((mCardDeckSelf.getWidth() * 1.2f) / 2), 0);

				mMultiplier.updateMultiplier((int)response.getResponseMatch().getMatchMultiplier(), 0);
				mMultiplier.setVisible(true);

				// Shows only the snapshot's last play, using the same grow-and-shrink placement as
				// live plays; the other two slots stay hidden.
				if(response.getResponseMatch().getMatchLastGoProgress() != null){

					mLastPlayedCardPrevious.setVisible(false);
					mLastPlayedCardNext.setVisible(false);
					mLastPlayedCardSelf.setVisible(false);

					if(response.getResponseMatch().getMatchLastGoProgress().first.equals(DouDiZhu.getPlayer().getPlayerID())){

						//For self
						mLastPlayedCardSelf.setVisible(true);
						mLastPlayedCardSelf.clearChildren();
						mLastPlayedCardSelf.updateHandWidget(response.getResponseMatch().getMatchLastGoProgress().second.getResponseCards(), 1);
						// Starts at double scale with its doubled width centred, then shrinks to
						// scale 1 while moving to the single-width centre over 0.3 seconds. For a
						// 1280-wide screen and a 200-wide hand, x moves from 440 to 540.
						mLastPlayedCardSelf.setPosition((mScreenWidth - (mLastPlayedCardSelf.getWidth()*2))/2, 225);
						mLastPlayedCardSelf.setScale(2,2);
						mLastPlayedCardSelf.pack();
						mLastPlayedCardSelf.addAction(Actions.parallel(
								Actions.scaleTo(1, 1, 0.3f),
								Actions.moveTo((mScreenWidth - mLastPlayedCardSelf.getWidth())/2, 225, 0.3f)));

					}else if(response.getResponseMatch().getMatchLastGoProgress().first.equals(getNextPlayerID())){

						//For next player
						mLastPlayedCardNext.setVisible(true);
						mLastPlayedCardNext.clearChildren();
						mLastPlayedCardNext.updateHandWidget(response.getResponseMatch().getMatchLastGoProgress().second.getResponseCards(), 2);
						// x keeps the doubled hand 200 in from the right edge; y = (H/2 - 2h)/2 +
						// 300, for example (360 - 200)/2 + 300 = 380 for H 720 and h 100.
						mLastPlayedCardNext.setPosition(mScreenWidth - 200 - (mLastPlayedCardNext.getWidth()*2),
								((mScreenHeight/2) - (mLastPlayedCardNext.getHeight()*2))/2 + 300);
						mLastPlayedCardNext.setScale(2,2);
						mLastPlayedCardNext.pack();
						mLastPlayedCardNext.addAction(Actions.parallel(
								Actions.scaleTo(1, 1, 0.3f),
								Actions.moveTo(mScreenWidth - 200 - mLastPlayedCardNext.getWidth(),
										((mScreenHeight/2) - mLastPlayedCardNext.getHeight())/2 + 300,
										0.3f)));

					}else if(response.getResponseMatch().getMatchLastGoProgress().first.equals(getPreviousPlayerID())){

						mLastPlayedCardPrevious.setVisible(true);
						mLastPlayedCardPrevious.clearChildren();
						mLastPlayedCardPrevious.updateHandWidget(response.getResponseMatch().getMatchLastGoProgress().second.getResponseCards(), 0);
						// Previous seat: x starts at (200 - 2w)/2 and ends at 200.
						mLastPlayedCardPrevious.setPosition((200 - (mLastPlayedCardPrevious.getWidth()*2))/2,
								((mScreenHeight/2) - mLastPlayedCardPrevious.getHeight())/2 + 300);
						mLastPlayedCardPrevious.setScale(2,2);
						mLastPlayedCardPrevious.pack();
						mLastPlayedCardPrevious.addAction(Actions.parallel(
								Actions.scaleTo(1, 1, 0.3f),
								Actions.moveTo(200, ((mScreenHeight/2) - mLastPlayedCardPrevious.getHeight())/2 + 300,
										0.3f)));

					}

				}

				// Replays the logged steps through the normal update methods. The last index is
				// taken as the sequence that ends the replay, for example 6 for a seven-entry log.
				if(response.getResponseMatch().getMatchProgressLog().size() > 0){

					setResumeLastSequence(response.getResponseMatch().getMatchProgressLog().size()-1);

					// Declared outside the loop. A step with no rise passes multiplierChanged as
					// false along with the earlier values, and the update methods only use those
					// values on a rise.
					int multiplierTimes = 0;
					int multiplierChangedNum = 0;

					for(Pair<String, BaseAsyncResponse> progress : response.getResponseMatch().getMatchProgressLog()){

						boolean multiplierChanged;

						if(progress.second instanceof BidDiZhuResponse){

							// A bid counts only if it raises the multiplier. From 3 to 6 the
							// change is 3, the ratio 2, and the stored multiplier becomes 6. The
							// ratio uses integer division, so 3 to 8 gives 2.
							if(getLastMultiplier() < ((BidDiZhuResponse) progress.second).getResponseMultiplier()){
								//only update if the multiplier is increased
								multiplierChangedNum = (int)((BidDiZhuResponse) progress.second).getResponseMultiplier() - getLastMultiplier();
								multiplierTimes = (int) ((BidDiZhuResponse) progress.second).getResponseMultiplier() / getLastMultiplier();
								multiplierChanged = true;
								setLastMultiplier((int)(((BidDiZhuResponse) progress.second).getResponseMultiplier()));
							}else{
								multiplierChanged = false;
							}

							updateBidDiZhuResponse((BidDiZhuResponse) progress.second, multiplierChanged, multiplierTimes, multiplierChangedNum);
						}

						if(progress.second instanceof PassResponse){
							updatePassResponse((PassResponse) progress.second);
						}

						if(progress.second instanceof GoResponse){

							// Plays use the same rise rule as bids.
							if(getLastMultiplier() < ((GoResponse) progress.second).getResponseMultiplier()){
								//only update if the multiplier is increased
								multiplierChangedNum = (int)((GoResponse) progress.second).getResponseMultiplier() - getLastMultiplier();
								multiplierTimes = (int) ((GoResponse) progress.second).getResponseMultiplier() / getLastMultiplier();
								multiplierChanged = true;
								setLastMultiplier((int)(((GoResponse) progress.second).getResponseMultiplier()));
							}else{
								multiplierChanged = false;
							}

							// isResume true skips the combo animations and the hand and count
							// updates, since hands and counts were just taken from the snapshot.
							updateGoResponse((GoResponse) progress.second, true, multiplierChanged, multiplierTimes, multiplierChangedNum);
						}

					}

				}

				// A non-empty prompt log means play is under way, so the prompt under the key met
				// last in the map's iteration is held in mLastResponsePrompt. The replay above
				// only posted its work, so this prompt is in place before the replayed steps run
				// and one of them releases it.
				if(response.getResponseMatch().getMatchPromptLog().size() > 0){

					String lastResponseKey = null;
					for(String key : response.getResponseMatch().getMatchPromptLog().keySet()){
						lastResponseKey = key;
					}

					if(lastResponseKey != null){

						PromptResponse lastResponse = response.getResponseMatch().getMatchPromptLog().get(lastResponseKey).second;

						setLastResponsePrompt(lastResponse);

					}

				}else{

					// Otherwise the match is still bidding, and the last bid prompt is shown
					// directly.
					String lastResponseKey = null;
					for(String key : response.getResponseMatch().getMatchPromptBidDiZhuLog().keySet()){
						lastResponseKey = key;
					}

					if(lastResponseKey != null){

						PromptBidDiZhuResponse lastResponse = response.getResponseMatch().getMatchPromptBidDiZhuLog().get(lastResponseKey).second;

						setPromptBidDiZhu(lastResponse);

					}

				}

				//Update card counter
				setCardCounterDeck(response.getResponseMatch().getMatchCardCounterDeck().getCardList());
				getCardCounterDeck().removeAll(getPlayerCard());
				mCardCounter.updateCardCounter(getCardCounterDeck());

			}
		});

	}

    /**
     * Handles a bid prompt. On the player's own turn it hides any boss bubble, starts a countdown
     * of 30000 centred above the hand and enables the bid panel. On an opponent's turn it starts
     * the countdown beside that seat, may show a boss bubble, and disables the bid panel.
     */
    public static void setPromptBidDiZhu(final PromptBidDiZhuResponse response) {
        if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (mBossDialogWidget.isVisible()) {
                        mBossDialogWidget.setVisible(false);
                    }
                    mCountDownTimer.show(30000);
                    // Centred horizontally at half the hand height plus 75; play prompts use plus
                    // 125.
                    mCountDownTimer.setPosition((mScreenWidth - mCountDownTimer.getWidth()) / 2f, mCardDeckSelf.getHeight() / 2f + 75);
                    mCountDownTimer.setVisible(true);

                    mBettingPanel.updateBettingPanel(response);
                    mBettingPanel.setVisible(true);
                    mBettingPanel.setTouchable(Touchable.enabled);
                    mCountDownTimer.setVisible(true);
                }
            });
        } else {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                        // Boss bubbles appear only for the first three bidding steps, sequences 0
                        // to 2.
                        if (response.getResponseGameProgressSequence() < 3){
                            Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    mBossDialogWidget.setVisible(false);
                                }
                            };
                            // Bosses are recognised by exact seat name; any other name gets no
                            // bubble.
                            if (getNextPlayerName().equals("Boss1")) {
                                mBossDialogWidget.setVisible(true);
                                mBossDialogWidget.showBossDialog(1, R.strings.story_label_boss1dialog.getString());
                                mBossDialogWidget.clearActions();
                                // Clearing actions first cancels an earlier pending hide, so the
                                // new bubble gets its full ten seconds.
                                mBossDialogWidget.addAction(Actions.sequence(Actions.delay(10), Actions.run(run)));
                            }else if (getNextPlayerName().equals("Boss2")) {
                                mBossDialogWidget.setVisible(true);
                                mBossDialogWidget.showBossDialog(2, R.strings.story_label_boss2dialog.getString());
                                mBossDialogWidget.clearActions();
                                mBossDialogWidget.addAction(Actions.sequence(Actions.delay(10), Actions.run(run)));
                            }
                            else if (getNextPlayerName().equals("Boss3")) {
                                mBossDialogWidget.setVisible(true);
                                mBossDialogWidget.showBossDialog(3, R.strings.story_label_boss3dialog.getString());
                                mBossDialogWidget.clearActions();
                                mBossDialogWidget.addAction(Actions.sequence(Actions.delay(10), Actions.run(run)));
                            }
                        }
                        mCountDownTimer.show(30000);
                        // Next seat's timer: 150 in from the right edge, with its top at y 450.
                        mCountDownTimer.setPosition(mScreenWidth - mCountDownTimer.getWidth() - 150, 450 - mCountDownTimer.getHeight());
                        mCountDownTimer.setVisible(true);
                    } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                        if (response.getResponseGameProgressSequence() < 3){
                            Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    mBossDialogWidget.setVisible(false);
                                }
                            };
                            if (getPreviousPlayerName().equals("Boss1")) {
                                mBossDialogWidget.setVisible(true);
                                mBossDialogWidget.showBossDialog(1, R.strings.story_label_boss1dialog.getString());
                                mBossDialogWidget.clearActions();
                                mBossDialogWidget.addAction(Actions.sequence(Actions.delay(10), Actions.run(run)));
                            }
                            else if (getPreviousPlayerName().equals("Boss2")) {
                                mBossDialogWidget.setVisible(true);
                                mBossDialogWidget.showBossDialog(2, R.strings.story_label_boss2dialog.getString());
                                mBossDialogWidget.clearActions();
                                mBossDialogWidget.addAction(Actions.sequence(Actions.delay(10), Actions.run(run)));
                            }
                            else if (getPreviousPlayerName().equals("Boss3")) {
                                mBossDialogWidget.setVisible(true);
                                mBossDialogWidget.showBossDialog(3, R.strings.story_label_boss3dialog.getString());
                                mBossDialogWidget.clearActions();
                                mBossDialogWidget.addAction(Actions.sequence(Actions.delay(10), Actions.run(run)));
                            }
                        }
                        mCountDownTimer.show(30000);
                        // Previous seat's timer at x 200, with its top at y 450.
                        mCountDownTimer.setPosition(200, 450 - mCountDownTimer.getHeight());
                        mCountDownTimer.setVisible(true);
                    }

                    // Any opponent's bid prompt disables the player's bid panel.
                    mBettingPanel.setVisible(false);
                    mBettingPanel.setTouchable(Touchable.disabled);
                }
            });
        }
    }


    /**
     * Handles a play prompt. It sets the hint and play buttons, clears the bidding labels, runs
     * tutorial steps on the player's turn, and places the countdown at the prompted seat. It ends
     * by clearing mLastResponsePrompt, so a held prompt is shown at most once.
     */
    public static void setPrompt(final PromptResponse response) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A null possible-hand list becomes an empty one and disables the hint button.
                if (response.getResponsePossibleHandCards() != null) {
                    setPossibleCombo(response.getResponsePossibleHandCards());
                    mCommandSelf.setHintsTouchable(true);
                } else {
                    setPossibleCombo(new ArrayList<>());
                    mCommandSelf.setHintsTouchable(false);
                }
                // When passing is allowed, play is enabled only if mCurrentHand beats mLastHand:
                // the same type with a higher weight, or a type of 100 or above with a higher
                // weight. A type 100 weight 9 hand against a type 2 weight 5 hand enables it. When
                // passing is not allowed, any formed hand enables play.
                if (response.isResponseCanPass()) {
                    if (getCurrentHand() != null) {
                        if (getCurrentHand().getHandType() == getLastHand().getHandType() && getCurrentHand().getHandWeight() > getLastHand().getHandWeight()) {
                            setPossibleCombo(response.getResponsePossibleHandCards());
                            mCommandSelf.setGoTouchable(true);
                        } else if (getCurrentHand().getHandType() >= 100 && getCurrentHand().getHandWeight() > getLastHand().getHandWeight()) {
                            setPossibleCombo(response.getResponsePossibleHandCards());
                            mCommandSelf.setGoTouchable(true);
                        } else {
                            mCommandSelf.setGoTouchable(false);
                        }
                    } else {
                        mCommandSelf.setGoTouchable(false);
                    }
                } else {
                    if (getCurrentHand() != null) {
                        mCommandSelf.setGoTouchable(true);
                    } else {
                        mCommandSelf.setGoTouchable(false);
                    }
                }
                // Play has begun, so the no-bid labels of all three seats are cleared.
                mPassWidget.setNotBiddingVisible(false, 0, false);
                mPassWidget.setNotBiddingVisible(false, 1, false);
                mPassWidget.setNotBiddingVisible(false, 2, false);
                if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                    // Tutorial steps during play: progress 10 moves to 11 and highlights two fixed
                    // card weights; 12 moves to 13 with two dialogs and a second highlight set; 13
                    // moves to 14 with one dialog.
                    if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 10) {
                        DouDiZhu.setTutorialProgress(11);
                        List<Card> highlightedCard = new ArrayList<Card>();
                        for (Card card : GameScreen.mPlayerCard) {
                            if (card.getCardWeight() == 43) {
                                highlightedCard.add(card);
                            } else if (card.getCardWeight() == 47) {
                                highlightedCard.add(card);
                            }
                        }
                        mCardDeckSelf.setDim(true);
                        mCardDeckSelf.setHighlight(highlightedCard);
                        mTutorialDialog.setVisible(true);
                        mTutorialDialog.setPosition(0, 400);
                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay5.getString());
                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
                        mTutorialLabel.setVisible(true);
                        mTutorialTapLabel.setVisible(true);
                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
                        mTutorialDialog.clearListeners();
                        mTutorialDialog.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (!DouDiZhu.isWaitingResponse()) {
                                        mTutorialDialog.setVisible(false);
                                        mTutorialLabel.setVisible(false);
                                        mTutorialTapLabel.setVisible(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 12){
                        DouDiZhu.setTutorialProgress(13);
                        mTutorialDialog.setVisible(true);
                        mTutorialDialog.setPosition(0,400);
                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay7.getString());
                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
                        mTutorialLabel.setVisible(true);
                        mTutorialTapLabel.setVisible(true);
                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(),mTutorialDialog.getY() + 25);
                        mTutorialDialog.clearListeners();
                        mTutorialDialog.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (!DouDiZhu.isWaitingResponse()) {
                                        // The second highlight set is computed on the tap, from
                                        // the hand as it is at that moment.
                                        List<Card> highlightedCard = new ArrayList<Card>();
                                        for (Card card : GameScreen.mPlayerCard) {
                                            if (card.getCardWeight() == 41) {
                                                highlightedCard.add(card);
                                            } else if (card.getCardWeight() == 2) {
                                                highlightedCard.add(card);
                                            }
                                        }
                                        mCardDeckSelf.setDim(true);
                                        mCardDeckSelf.setHighlight(highlightedCard);
                                        mTutorialDialog.setVisible(true);
                                        mTutorialDialog.setPosition(0, 400);
                                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay8.getString());
                                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
                                        mTutorialLabel.setVisible(true);
                                        mTutorialTapLabel.setVisible(true);
                                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
                                        mTutorialDialog.clearListeners();
                                        mTutorialDialog.addListener(new ClickListener(){
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                try {
                                                    if (!DouDiZhu.isWaitingResponse()) {
                                                        mTutorialDialog.setVisible(false);
                                                        mTutorialLabel.setVisible(false);
                                                        mTutorialTapLabel.setVisible(false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 13){
                        DouDiZhu.setTutorialProgress(14);
                        mTutorialDialog.setVisible(true);
                        mTutorialDialog.setPosition(0,400);
                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay9.getString());
                        mTutorialLabel.setPosition(mTutorialDialog.getX()+300,mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() -60);
                        mTutorialLabel.setVisible(true);
                        mTutorialTapLabel.setVisible(true);
                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(),mTutorialDialog.getY() +25);
                        mTutorialDialog.clearListeners();
                        mTutorialDialog.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try{
                                    if (!DouDiZhu.isWaitingResponse()){
                                        mTutorialDialog.setVisible(false);
                                        mTutorialLabel.setVisible(false);
                                        mTutorialTapLabel.setVisible(false);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Own turn: hide the player's pass label, start the server's countdown above
                    // the hand, reset the hint selection, and rebuild the command panel from this
                    // prompt.
                    mPassWidget.setPassVisible(false, 1);
                    mCountDownTimer.show(response.getResponseCountDown());
                    mCountDownTimer.setPosition((mScreenWidth - mCountDownTimer.getWidth()) / 2f, mCardDeckSelf.getHeight() / 2f + 125);
                    setSelectedPossibleCard(false);
                    // The hand's listeners and mCanPass both take the prompt's can-pass flag.
                    mCardDeckSelf.updateHandListener(response.isResponseCanPass());
                    setCanPass(response.isResponseCanPass());
                    mCommandSelf.updateCommandPanel(response);
                    mCommandSelf.setVisible(true);
                } else {
                    // Another seat's turn: hide the player's commands, move the countdown to that
                    // seat and clear that seat's old pass label.
                    mCommandSelf.setVisible(false);
                    if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                        mCountDownTimer.show(response.getResponseCountDown());
                        mCountDownTimer.setPosition(mScreenWidth - mCountDownTimer.getWidth() - 150, 450 - mCountDownTimer.getHeight());
                        mPassWidget.setPassVisible(false,2);
                    } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                        mCountDownTimer.show(response.getResponseCountDown());
                        mCountDownTimer.setPosition(200, 450 - mCountDownTimer.getHeight());
                        mPassWidget.setPassVisible(false,0);
                    }
                }
                setLastResponsePrompt(null);
            }
        });
    }

    /**
     * Shows the pass label at the passing seat, records the step's sequence, and releases a held
     * prompt if this was the step it waited for.
     */
    public void updatePassResponse(final PassResponse response) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                    mPassWidget.setPassVisible(true, 2);
                } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                    mPassWidget.setPassVisible(true,0);
                } else {
                    // Any ID that matches neither opponent is shown as the player's own pass, slot
                    // 1.
                    mPassWidget.setPassVisible(true, 1);
                }
                setLastResponseSequence(response.getResponseGameProgressSequence());
                // Release rule: during a resume, the step numbered mResumeLastSequence ends the
                // replay and shows the held prompt. Otherwise a held prompt is shown when this
                // step's sequence is one less than its own, so step 8 releases prompt 9.
                if (getLastResponseSequence() == getResumeLastSequence() && isMatchResuming()) {
                    setMatchResuming(false);
                    setPrompt(getLastResponsePrompt());
                } else if (!isMatchResuming() && getLastResponsePrompt() != null && getLastResponseSequence() == getLastResponsePrompt().getResponseGameProgressSequence() - 1) {
                    setPrompt(getLastResponsePrompt());
                }
            }
        });
    }

    /**
     * Applies a played hand: plays its sound and combo animation, rolls the multiplier,
     * shows the played cards and tutorial prompts, and updates the card counts.
     */
    public void updateGoResponse(GoResponse response, boolean isResume, boolean multiplierChanged, int multiplierTimes, int multiplierChangedNum){

        // Read once here; the sound task runs later on the pool with this value.
        final String seStatus = Game.getPlatformAPI().readSetting("SE");
        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // card_play plays for every hand, then at most one type sound follows: 110 rocket,
                // 71 to 94 shuttle, 51 to 66 airplane, 11 to 18 straight, 21 to 28 double
                // straight, and 3, 4, 5, 31 and 30 each their own sound.
                if (seStatus.equals("ON")) {
                    Res.playSound(R.sound.card_play, 1, 0);
                    if (response.getResponseHand().getHandType() == 110) {
                        Res.playSound(R.sound.rocket, 1, 0);
                    } else if (response.getResponseHand().getHandType() >= 71 && response.getResponseHand().getHandType() <= 94) {
                        Res.playSound(R.sound.shuttle, 1, 0);
                    } else if (response.getResponseHand().getHandType() >= 51 && response.getResponseHand().getHandType() <= 66) {
                        Res.playSound(R.sound.airplane, 1, 0);
                    } else if (response.getResponseHand().getHandType() >= 11 && response.getResponseHand().getHandType() <= 18) {
                        Res.playSound(R.sound.straight, 1 ,0);
                    } else if (response.getResponseHand().getHandType() >= 21 && response.getResponseHand().getHandType() <= 28) {
                        Res.playSound(R.sound.doublestraight, 1, 0);
                    } else if (response.getResponseHand().getHandType() == 3) {
                        Res.playSound(R.sound.three, 1, 0);
                    }  else if (response.getResponseHand().getHandType() == 4) {
                        Res.playSound(R.sound.threeplus1, 1, 0);
                    } else if (response.getResponseHand().getHandType() == 5) {
                        Res.playSound(R.sound.threeplus2, 1, 0);
                    } else if (response.getResponseHand().getHandType() == 31) {
                        Res.playSound(R.sound.fourplustwopair, 1, 0);
                    } else if (response.getResponseHand().getHandType() == 30) {
                        Res.playSound(R.sound.fourplustwo, 1, 0);
                    }

                    // The multiplier sound is added when the caller found a rise.
                    if (multiplierChanged) {
                        if (seStatus.equals("ON")) {
                            Res.playSound(R.sound.multiplier, 1, 0);
                        }
                    }
                }
            }
        });

        // The combo animation goes through the pool and then back to the render thread, where all
        // actor changes are made.
        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Animations run only for live plays, never during a resume replay. Hand
                        // type 110 launches the rockets.
                        if (response.getResponseHand().getHandType() == 110 && !isResume) {
                            // Rockets start 800 below the screen: the left one 150 left of the
                            // centre one, and the right one 150 past its right edge.
                            mRocket1.setPosition((getWidth() - mRocket1.getWidth()) / 2, -800);
                            mRocket2.setPosition(mRocket1.getX() - 150, -800);
                            mRocket3.setPosition(mRocket1.getX() + mRocket1.getWidth() - mRocket3.getWidth() + 150, -800);
                            mRocket1.setVisible(true);
                            mRocket2.setVisible(true);
                            mRocket3.setVisible(true);
                            mRocket1.clearActions();
                            mRocket1.addAction(Actions.moveBy(0, 2000, 1));
                            mRocket2.clearActions();
                            mRocket2.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveBy(0, 2000, 1)));
                            mRocket3.clearActions();
                            mRocket3.addAction(Actions.sequence(Actions.delay(1), Actions.moveBy(0, 2000, 1)));
                        } else if (response.getResponseHand().getHandType() >= 100 && response.getResponseHand().getHandType() < 110 && !isResume) {
                            // Types 100 to 109 play the twelve-frame explosion.
                            List<Drawable> explosionAnimation = new ArrayList<Drawable>();
                            explosionAnimation.add(R.region.Explosion001.toDrawable());
                            explosionAnimation.add(R.region.Explosion002.toDrawable());
                            explosionAnimation.add(R.region.Explosion003.toDrawable());
                            explosionAnimation.add(R.region.Explosion004.toDrawable());
                            explosionAnimation.add(R.region.Explosion005.toDrawable());
                            explosionAnimation.add(R.region.Explosion006.toDrawable());
                            explosionAnimation.add(R.region.Explosion007.toDrawable());
                            explosionAnimation.add(R.region.Explosion008.toDrawable());
                            explosionAnimation.add(R.region.Explosion009.toDrawable());
                            explosionAnimation.add(R.region.Explosion010.toDrawable());
                            explosionAnimation.add(R.region.Explosion011.toDrawable());
                            explosionAnimation.add(R.region.Explosion012.toDrawable());

                            // each frame is shown for three ticks
                            final int[] i = {0};
                            // The frame counter lives in a one-element array so the runnable can
                            // advance it.
                            Runnable animation = new Runnable() {
                                @Override
                                public void run() {
                                    mExplosion.setScale(2);
                                    // Centred at double scale at height 170.
                                    mExplosion.setPosition((getWidth() - mExplosion.getWidth() * 2) / 2, 170);
                                    mExplosion.pack();
                                    mExplosion.setVisible(true);
                                    // The frame index is the run count divided by 3: runs 0 to 2
                                    // show frame 0, and runs 33 to 35 show frame 11.
                                    mExplosion.setDrawable(explosionAnimation.get(i[0] / 3));
                                    i[0]++;
                                }
                            };
                            // Alpha is reset to 1 first because the sequence ends with a fade to
                            // 0, which would otherwise hide the next explosion. The 36 runs cover
                            // all twelve frames before the 0.1-second fade.
                            mExplosion.addAction(Actions.sequence(Actions.alpha(1), Actions.repeat(36, Actions.run(animation)), Actions.alpha(0, 0.1f)));
                        } else if (response.getResponseHand().getHandType() >= 11 && response.getResponseHand().getHandType() <= 18 && !isResume) {
                            // Combo banner: it starts at x -1000, slides to the centre in 0.5
                            // seconds, holds for 2 seconds, then slides 500 past the right edge in
                            // 0.5 seconds.
                            mComboAnimation.showStraight();
                            mComboAnimation.setPosition(-1000, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2);
                            mComboAnimation.setVisible(true);
                            mComboAnimation.clearActions();
                            mComboAnimation.addAction(
                                    Actions.sequence(
                                            Actions.moveTo((getWidth() - mComboAnimation.getWidth() * 0.5f) / 2, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2, 0.5f),
                                            Actions.delay(2),
                                            Actions.moveTo(getWidth() + mComboAnimation.getWidth() * 0.5f + 500, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2, 0.5f)
                                    )
                            );
                        } else if (response.getResponseHand().getHandType() >= 21 && response.getResponseHand().getHandType() <= 28 && !isResume) {
                            mComboAnimation.showDoubleStraight();
                            mComboAnimation.setPosition(-1000, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2);
                            mComboAnimation.setVisible(true);
                            mComboAnimation.clearActions();
                            mComboAnimation.addAction(
                                    Actions.sequence(
                                            Actions.moveTo((getWidth() - mComboAnimation.getWidth() * 0.5f) / 2, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2, 0.5f),
                                            Actions.delay(2),
                                            Actions.moveTo(getWidth() + mComboAnimation.getWidth() * 0.5f + 500, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2, 0.5f)
                                    )
                            );
                        } else if (response.getResponseHand().getHandType() >= 51 && response.getResponseHand().getHandType() <= 66 && !isResume) {
                            mComboAnimation.showAirplane();
                            mComboAnimation.setPosition(-1000, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2);
                            mComboAnimation.setVisible(true);
                            mComboAnimation.clearActions();
                            mComboAnimation.addAction(
                                    Actions.sequence(
                                            Actions.moveTo((getWidth() - mComboAnimation.getWidth() * 0.5f) / 2, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2, 0.5f),
                                            Actions.delay(2),
                                            Actions.moveTo(getWidth() + mComboAnimation.getWidth() * 0.5f + 500, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2, 0.5f)
                                    )
                            );
                        } else if (response.getResponseHand().getHandType() >= 71 && response.getResponseHand().getHandType() <= 94 && !isResume) {
                            mComboAnimation.showShuttlePlane();
                            mComboAnimation.setPosition(-1000, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2);
                            mComboAnimation.setVisible(true);
                            mComboAnimation.clearActions();
                            mComboAnimation.addAction(
                                    Actions.sequence(
                                            Actions.moveTo((getWidth() - mComboAnimation.getWidth() * 0.5f) / 2, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2, 0.5f),
                                            Actions.delay(2),
                                            Actions.moveTo(getWidth() + mComboAnimation.getWidth() * 0.5f + 500, (getHeight() - mComboAnimation.getHeight() * 0.5f) / 2, 0.5f)
                                    )
                            );

                        }
                    }
                });

            }
        });

        // Main play update, on the render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                if (multiplierChanged) {
                    // The old animation is cleared and replaced by one built with the rise ratio;
                    // a new actor is used so it draws above everything added so far.
                    mMultiplierAnimate.clear();
                    mMultiplierAnimate = new MultiplierAnimeWidget(multiplierTimes);
                    mMultiplierAnimate.setPosition(500, 400);
                    GameScreen.this.addActor(mMultiplierAnimate);

                    // keep the card counter panel on top of the new animation
                    if(mCardCounterPanel.isVisible()){
                        mCardCounterPanel.remove();
                        GameScreen.this.addActor(mCardCounterPanel);
                    }
                    // Rolls the multiplier display from the old value to the new one in 20 steps.
                    // From 4 to 24 the change is 20 and the step 1.0, so the shown values run 5,
                    // 6, and so on up to 24.
                    final int multiplier = (int) response.getResponseMultiplier();

                    final int multiplierNow = multiplier - multiplierChangedNum;

                    final float multiplierAdd = multiplierChangedNum / 20f;


                    final int[] num = {0};
                    Runnable startRollNum = new Runnable() {
                        @Override
                        public void run() {
                            num[0]++;
                            // The first step passes 2 as the display argument; the next 19 pass 0.
                            mMultiplier.updateMultiplier(multiplierNow + (int) (multiplierAdd * num[0]), 2);
                        }
                    };

                    Runnable rollNum = new Runnable() {
                        @Override
                        public void run() {
                            num[0]++;
                            mMultiplier.updateMultiplier(multiplierNow + (int) (multiplierAdd * num[0]), 0);
                        }
                    };

                    // Captured now. The caller has already stored the new multiplier, so the final
                    // update shows the exact value even where the float steps truncate.
                    final int finalMultiplier = getLastMultiplier();
                    Runnable updateFinalNum = new Runnable() {
                        @Override
                        public void run() {
                            mMultiplier.updateMultiplier(finalMultiplier, 0);
                        }
                    };

                    Runnable updateNum = new Runnable() {
                        @Override
                        public void run() {
                            mMultiplier.updateMultiplier(finalMultiplier, 1);
                        }
                    };

                    // Rolling starts after 2 seconds. The exact value follows, and after another
                    // 0.5 seconds a last update passes argument 1.
                    mMultiplier.addAction(
                            Actions.sequence(
                                    Actions.sequence(
                                            Actions.delay(2),
                                            Actions.repeat(1, Actions.run(startRollNum)),
                                            Actions.repeat(19, Actions.run(rollNum)),
                                            Actions.run(updateFinalNum),
                                            Actions.delay(0.5f),
                                            Actions.run(updateNum)
                                    )
                            )
                    );


                }

                // The played cards are what is displayed; the discard cards are what leaves the
                // player's own hand.
                List<Card> playedCardList = response.getResponseCards();
                List<Card> discardCardList = response.getResponseDiscardCards();

                // All three slots are hidden first, so only the slot of the seat that played
                // becomes visible.
                mLastPlayedCardPrevious.setVisible(false);
                mLastPlayedCardNext.setVisible(false);
                mLastPlayedCardSelf.setVisible(false);
                setLastGoPlayer(response.getResponsePlayerID());
                setLastHand(response.getResponseHand());


                if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                    // Tutorial: the player's play at progress 8 hides the finger and runs two
                    // dialogs, moving progress to 9. At progress 11 a single dialog moves it to
                    // 12.
                    if(DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 8){
                        DouDiZhu.setTutorialProgress(9);
                        mFinger.setVisible(false);
                        mTutorialDialog.setVisible(true);
                        mTutorialDialog.setPosition(0, 0);
                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay2.getString());
                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
                        mTutorialLabel.setVisible(true);
                        mTutorialTapLabel.setVisible(true);
                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);

                        mTutorialDialog.clearListeners();
                        mTutorialDialog.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (!DouDiZhu.isWaitingResponse()) {

                                        mTutorialDialog.setVisible(true);
                                        mTutorialDialog.setPosition(0, 0);
                                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay3.getString());
                                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
                                        mTutorialLabel.setVisible(true);
                                        mTutorialTapLabel.setVisible(true);
                                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);

                                        mTutorialDialog.clearListeners();
                                        mTutorialDialog.addListener(new ClickListener(){
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                try{
                                                    if(!DouDiZhu.isWaitingResponse()){
                                                        mTutorialDialog.setVisible(false);
                                                        mTutorialLabel.setVisible(false);
                                                        mTutorialTapLabel.setVisible(false);
                                                    }
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }else if(DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 11){
                        DouDiZhu.setTutorialProgress(12);
                        mTutorialDialog.setVisible(true);
                        mTutorialDialog.setPosition(0, 0);
                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay6.getString());
                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
                        mTutorialLabel.setVisible(true);
                        mTutorialTapLabel.setVisible(true);
                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);

                        mTutorialDialog.clearListeners();
                        mTutorialDialog.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try{
                                    if(!DouDiZhu.isWaitingResponse()){
                                        mTutorialDialog.setVisible(false);
                                        mTutorialLabel.setVisible(false);
                                        mTutorialTapLabel.setVisible(false);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                    // The player has played, so the commands and the player's own pass label are
                    // hidden.
                    mCommandSelf.setVisible(false);
                    mPassWidget.setPassVisible(false, 1);
                    mLastPlayedCardSelf.setVisible(true);
                    mLastPlayedCardSelf.clearChildren();
                    mLastPlayedCardSelf.updateHandWidget(playedCardList, 1);
                    // Same grow-and-shrink placement used by the resume for the player's slot.
                    mLastPlayedCardSelf.setPosition((mScreenWidth - mLastPlayedCardSelf.getWidth() * 2) / 2, 225);
                    mLastPlayedCardSelf.setScale(2);
                    mLastPlayedCardSelf.pack();
                    mLastPlayedCardSelf.addAction(
                            Actions.parallel(
                                    Actions.scaleTo(1f, 1f, 0.3f),
                                    Actions.moveTo((mScreenWidth - mLastPlayedCardSelf.getWidth()) / 2, 225, 0.3f)
                            ));
                } else if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                    // Tutorial progress 9 moves to 10 when the next seat plays.
                    if(DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 9){
                        DouDiZhu.setTutorialProgress(10);
                        mTutorialDialog.setVisible(true);
                        mTutorialDialog.setPosition(0, 0);
                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay4.getString());
                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
                        mTutorialLabel.setVisible(true);
                        mTutorialTapLabel.setVisible(true);
                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);

                        mTutorialDialog.clearListeners();
                        mTutorialDialog.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try{
                                    if(!DouDiZhu.isWaitingResponse()){
                                        mTutorialDialog.setVisible(false);
                                        mTutorialLabel.setVisible(false);
                                        mTutorialTapLabel.setVisible(false);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                    mPassWidget.setPassVisible(false, 2);
                    mLastPlayedCardNext.setVisible(true);
                    mLastPlayedCardNext.clearChildren();
                    mLastPlayedCardNext.updateHandWidget(playedCardList, 2);
                    // Same grow-and-shrink as the resume. For H 720 and h 100, y goes from 380 to
                    // 430 while x goes from W - 200 - 2w to W - 200 - w.
                    mLastPlayedCardNext.setPosition(mScreenWidth - 200 - mLastPlayedCardNext.getWidth() * 2, (mScreenHeight / 2 - mLastPlayedCardNext.getHeight() * 2) / 2 + 300);
                    mLastPlayedCardNext.setScale(2);
                    mLastPlayedCardNext.pack();
                    mLastPlayedCardNext.addAction(
                            Actions.parallel(
                            Actions.scaleTo(1f, 1f, 0.3f),
                            Actions.moveTo(mScreenWidth - 200  - mLastPlayedCardNext.getWidth(), (mScreenHeight / 2 - mLastPlayedCardNext.getHeight()) / 2 + 300, 0.3f)
                            ));
                    mLastPlayedCardPrevious.setVisible(false);
                    mLastPlayedCardSelf.setVisible(false);
                } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                    mPassWidget.setPassVisible(false, 0);
                    mLastPlayedCardPrevious.setVisible(true);
                    mLastPlayedCardPrevious.clearChildren();
                    mLastPlayedCardPrevious.updateHandWidget(playedCardList, 0);
                    // Previous seat: x goes from (200 - 2w)/2 to 200.
                    mLastPlayedCardPrevious.setPosition((200 - mLastPlayedCardPrevious.getWidth() * 2) / 2, (mScreenHeight / 2 - mLastPlayedCardPrevious.getHeight() * 2) / 2 + 300);
                    mLastPlayedCardPrevious.setScale(2);
                    mLastPlayedCardPrevious.pack();
                    mLastPlayedCardPrevious.addAction(
                            Actions.parallel(
                                    Actions.scaleTo(1f, 1f, 0.3f),
                                    Actions.moveTo(200, (mScreenHeight / 2 - mLastPlayedCardPrevious.getHeight()) / 2 + 300, 0.3f)
                            ));
                    mLastPlayedCardNext.setVisible(false);
                    mLastPlayedCardSelf.setVisible(false);
                }

                // Hands change only for live plays. The player's own hand loses the discard cards
                // and is rebuilt, while an opponent's count drops by the played cards: 17 minus a
                // 5-card straight leaves 12.
                if (!isResume) {
                    if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                        getPlayerCard().removeAll(discardCardList);
                        setSelectedCard(new ArrayList<Card>());
                        mCardDeckSelf.clearChildren();
                        mCardDeckSelf.updateHandWidget(getPlayerCard(), true, isCanPass());
                        mCardDeckSelf.setPosition(mScreenWidth / 2 - mCardDeckSelf.getWidth() * 1.2f / 2, 0);
                    } else if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                        setNextCards(getNextCards() - playedCardList.size());
                        mNextPlayer.updateCardAmount(getNextCards());
                    } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                        setPreviousCards(getPreviousCards() - playedCardList.size());
                        mPreviousPlayer.updateCardAmount(getPreviousCards());
                    }
                }

                // Same release rule as updatePassResponse.
                setLastResponseSequence(response.getResponseGameProgressSequence());

                if(getLastResponseSequence() == getResumeLastSequence() && isMatchResuming()){
                    setMatchResuming(false);
                    setPrompt(getLastResponsePrompt());
                }else if(!isMatchResuming() && getLastResponsePrompt() != null && getLastResponseSequence() == getLastResponsePrompt().getResponseGameProgressSequence() - 1){
                    setPrompt(getLastResponsePrompt());
                }


                // Played cards leave the unseen list for live and replayed plays alike.
                getCardCounterDeck().removeAll(response.getResponseCards());
                mCardCounter.updateCardCounter(getCardCounterDeck());


            }
        });


    }

    /**
     * Applies a bid step. It plays the multiplier sound, rolls the display on a rise, shows the
     * bidding seat's label, and applies the shared sequence and prompt release rule.
     */
    public void updateBidDiZhuResponse(final BidDiZhuResponse response, final boolean multiplierChanged,
                                       final int multiplierTimes, final int multiplierChangedNum) {
        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The multiplier sound plays only when SE is ON and the caller found a rise.
                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                    if (multiplierChanged) {
                        Res.playSound(R.sound.multiplier, 1, 0L);
                        setLastMultiplier((int) response.getResponseMultiplier());
                    }
                }
            }
        });


        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Same rolling display as updateGoResponse, but starting after 1 second
                        // instead of 2.
                        if (multiplierChanged) {
                            mMultiplierAnimate.clear();
                            mMultiplierAnimate = new MultiplierAnimeWidget(multiplierTimes);
                            mMultiplierAnimate.setPosition(500, 400);
                            addActor(mMultiplierAnimate);
                            if (mCardCounterPanel.isVisible()) {
                                mCardCounterPanel.remove();
                                addActor(mCardCounterPanel);
                            }

                            final int multiplier = (int) response.getResponseMultiplier();
                            final int multiplierNow = multiplier - multiplierChangedNum;

                            // step added on each of the 20 roll updates
                            final float multiplierAdd = multiplierChangedNum / 20f;

                            final int[] num = {0};

                            final Runnable startRollNum = new Runnable() {
                                @Override
                                public void run() {
                                    num[0]++;
                                    mMultiplier.updateMultiplier(multiplierNow + (int) (multiplierAdd * num[0]), 2);
                                }
                            };

                            final Runnable rollNum = new Runnable() {
                                @Override
                                public void run() {
                                    num[0]++;
                                    mMultiplier.updateMultiplier(multiplierNow + (int) (multiplierAdd * num[0]), 0);
                                }
                            };

                            final int finalMultiplier = getLastMultiplier();
                            Runnable updateFinalNum = new Runnable() {
                                @Override
                                public void run() {
                                    mMultiplier.updateMultiplier(finalMultiplier, 0);
                                }
                            };

                            Runnable updateNum = new Runnable() {
                                @Override
                                public void run() {
                                    mMultiplier.updateMultiplier(finalMultiplier, 1);
                                }
                            };

                            mMultiplier.addAction(
                                    Actions.sequence(
                                            Actions.sequence(
                                                    Actions.delay(1f),
                                                    Actions.repeat(1, Actions.run(startRollNum))
                                                    , Actions.repeat(19, Actions.run(rollNum))
                                                    , Actions.run(updateFinalNum)
                                                    , Actions.delay(0.5f)
                                                    , Actions.run(updateNum)
                                            )
                                    )
                            );
                        }
                        // The label goes to the bidding seat, with isResponseBidPlayer passed as
                        // its variant flag. In tutorial level 0 the player's own bid moves
                        // progress to 5 and shows the next dialog at the bottom.
                        if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                            if (response.isResponseBidPlayer()) {
                                if (DouDiZhu.isInTutorial()) {
                                    if(DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0){
                                        DouDiZhu.setTutorialProgress(5);
                                        mTutorialDialog.setVisible(true);
                                        mTutorialDialog.setPosition(0f, 0f);
                                        mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu2.getString());
                                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f,
                                                mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                                        mTutorialLabel.setVisible(true);
                                        mTutorialTapLabel.setVisible(true);

                                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(),
                                                mTutorialDialog.getY() + 25f);

                                        mTutorialDialog.clearListeners();
                                        mTutorialDialog.addListener(new ClickListener(){
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                try {
                                                    if (!DouDiZhu.isWaitingResponse()) {
                                                        mTutorialDialog.setVisible(false);
                                                        mTutorialLabel.setVisible(false);
                                                        mTutorialTapLabel.setVisible(false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }
                                mPassWidget.setNotBiddingVisible(true, 1, true);
                            } else {
                                mPassWidget.setNotBiddingVisible(true, 1, false);
                            }
                        } else if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                            if (response.isResponseBidPlayer()) {
                                mPassWidget.setNotBiddingVisible(true, 2, true);
                            } else {
                                mPassWidget.setNotBiddingVisible(true, 2, false);
                            }
                        } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                            if (response.isResponseBidPlayer()) {
                                mPassWidget.setNotBiddingVisible(true, 0, true);
                            } else {
                                mPassWidget.setNotBiddingVisible(true, 0, false);
                            }
                        }
                        // Unlike the pass and play handlers, both release branches check that a
                        // prompt is held before showing it.
                        setLastResponseSequence(response.getResponseGameProgressSequence());
                        if (getLastResponseSequence() == getResumeLastSequence() && isMatchResuming()) {
                            setMatchResuming(false);
                            if (getLastResponsePrompt() != null) {
                                setPrompt(getLastResponsePrompt());
                            }
                        } else if (!isMatchResuming() && getLastResponsePrompt() != null) {
                            if (getLastResponseSequence() == getLastResponsePrompt().getResponseGameProgressSequence() - 1) {
                                setPrompt(getLastResponsePrompt());
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public ScreenIdentifier getScreenID() {
        return DouDiZhu.ScreenIdentifiers.GAME;
    }

    /**
     * Registers for responses under the class name; hide removes the same key.
     */
    @Override
    public void show() {
        super.show();
        MessagingAPI.addListener(this.getClass().getName(), this);
    }

    @Override
    public void hide() {
        super.hide();
        MessagingAPI.removeListener(this.getClass().getName());
    }

    /**
     * Back asks for confirmation in the shared popup. Yes marks a response as pending, shows the
     * loading icon and ends the game through the platform API; cancel only hides the popup.
     */
    @Override
    public boolean onBackPressed() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                mPopupWidget.setVisible(true);
                mPopupWidget.setLabel(R.strings.game_label_quit.getString());
                mPopupWidget.showPopupType(1);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setYesLabel(R.strings.common_label_yes.getString());
                mPopupWidget.mYesButton.clearListeners();
                mPopupWidget.mYesButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {
                            if (!DouDiZhu.isWaitingResponse()) {
                                // Marking a response as pending blocks the other tapped actions
                                // here that check isWaitingResponse.
                                DouDiZhu.setWaitingResponse(true);
                                mLoadingIcon.setVisible(true);
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0L);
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
                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                Res.playSound(R.sound.click, 1, 0L);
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
    protected void handleRenderException(Exception exception) {
    }

  /**
   * Entry point for every server response. It restarts the disconnection watchdog and clears the
   * pending flag. Then, only while this screen is current, it dispatches by response type, with
   * most branches posting their widget work to the render thread.
   */
  @Override
  public void onMessageReceived(final BaseAsyncResponse response) {

		// Clears every task on the shared Timer, including the previous watchdog, so each response
		// restarts the 60-second wait.
		Timer.instance().clear();
		// No watchdog runs during the tutorial.
		if (!DouDiZhu.isInTutorial()) {
			// Shows a disconnection popup if no further response arrives within 60 seconds
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					Gdx.app.postRunnable(new Runnable() {
	
						@Override
						public void run() {
		
							// Disconnection notice: OK ends the game through the platform API.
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
		
										if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
											Res.playSound(R.sound.click,1,0l);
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
			}, 60f);
		}

    // Any response ends the wait.
    DouDiZhu.setWaitingResponse(false);
    mLoadingIcon.setVisible(false);
    // Responses are ignored unless this screen is the current one.
    if (this.equals(Game.getCurrentScreen())) {
      // Status 1 is success; failures are handled by the status checks further down.
      if (response.getResponseStatus() == 1) {

        if (response instanceof PromptBidDiZhuResponse) {
          setPromptBidDiZhu((PromptBidDiZhuResponse) response);
        } else if (response instanceof PromptResponse) {
          // A prompt is shown only if it follows the last applied step. With step 4 applied,
          // prompt 5 shows at once, while prompt 7 is held until step 6 is applied.
          if (((PromptResponse) response).getResponseGameProgressSequence() == getLastResponseSequence() + 1) {
            setPrompt((PromptResponse) response);
          } else {
            setLastResponsePrompt((PromptResponse) response);
          }

        } else if (response instanceof PassResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              // A pass is applied only when it is the next step. On a gap outside a resume, the
              // handler marks a response as pending and asks for the steps after the last applied
              // sequence. If the request cannot be sent, a disconnection popup ends the game on
              // OK.
              if (getLastResponseSequence() + 1 == ((PassResponse) response).getResponseGameProgressSequence()) {
                updatePassResponse((PassResponse) response);
              } else {
								if (!isMatchResuming()) {
									DouDiZhu.setWaitingResponse(true);
									mLoadingIcon.setVisible(true);
									// The request carries the last applied sequence, so the server
									// can return the steps after it.
									GetProgressRequest getProgressRequest = new GetProgressRequest(DouDiZhu.getPlayer().getPlayerID(), getLastResponseSequence());
									if (!MessagingAPI.push(getProgressRequest)) {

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

													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click,1,0l);
													}
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								}
              }
            }
          });
        } else if (response instanceof BidDiZhuResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              if (getLastResponseSequence() + 1 == ((BidDiZhuResponse) response).getResponseGameProgressSequence()) {
                int multiplierTimes = 0;
                int multiplierChangedNum = 0;
                boolean multiplierChanged = false;
                // The rise is computed here, before the update, with the same rule as the resume
                // replay.
                if (getLastMultiplier() < ((BidDiZhuResponse) response).getResponseMultiplier()) {
                  multiplierChangedNum = (int)((BidDiZhuResponse) response).getResponseMultiplier() - getLastMultiplier();
                  multiplierTimes = (int)((BidDiZhuResponse) response).getResponseMultiplier() / getLastMultiplier();
                  multiplierChanged = true;
                  setLastMultiplier((int)((BidDiZhuResponse) response).getResponseMultiplier());
                }
                updateBidDiZhuResponse((BidDiZhuResponse) response, multiplierChanged, multiplierTimes, multiplierChangedNum);
              } else {
								// Same gap handling as for passes.
								if (!isMatchResuming()) {
									DouDiZhu.setWaitingResponse(true);
									mLoadingIcon.setVisible(true);
									GetProgressRequest getProgressRequest = new GetProgressRequest(DouDiZhu.getPlayer().getPlayerID(), getLastResponseSequence());
									if (!MessagingAPI.push(getProgressRequest)) {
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
		
													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click,1,0l);
													}
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								}
              }
            }
          });
        } else if (response instanceof MatchStartResponse) {
          // setMatchStart posts its own work, so the reset runs from a second posted runnable.
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              setMatchStart((MatchStartResponse) response);
            }
          });
        } else if (response instanceof GoResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              // Plays follow the same next-step rule, with the rise computed before
              // updateGoResponse runs.
              if (getLastResponseSequence() + 1 == ((GoResponse) response).getResponseGameProgressSequence()) {
                int multiplierTimes = 0;
                int multiplierChangedNum = 0;
                boolean multiplierChanged = false;
                if (getLastMultiplier() < ((GoResponse) response).getResponseMultiplier()) {
                  multiplierChangedNum = (int)((GoResponse) response).getResponseMultiplier() - getLastMultiplier();
                  multiplierTimes = (int)((GoResponse) response).getResponseMultiplier() / getLastMultiplier();
                  multiplierChanged = true;
                  setLastMultiplier((int)((GoResponse) response).getResponseMultiplier());
                }
                updateGoResponse((GoResponse) response, false, multiplierChanged, multiplierTimes, multiplierChangedNum);
              } else {
								// Same gap handling as for passes.
								if (!isMatchResuming()) {
									DouDiZhu.setWaitingResponse(true);
									mLoadingIcon.setVisible(true);
									GetProgressRequest getProgressRequest = new GetProgressRequest(DouDiZhu.getPlayer().getPlayerID(), getLastResponseSequence());
									if (!MessagingAPI.push(getProgressRequest)) {
		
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
		
													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click,1,0l);
													}
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								}
              }
            }
          });
        } else if (response instanceof MatchEndResponse) {
      		// Match end sounds on the pool: a win sound for a positive score, the star sound
      		// passing the player's story star count, and the rank-up sound when the honour level
      		// rose outside the tutorial.
      		DouDiZhu.getThreadPool().execute(new Runnable() {
            public void run() {
          		
          		String seStatus = Game.getPlatformAPI().readSetting("SE");
          		int starAmount = ((MatchEndResponse) response).getResponseMatch().getMatchPlayersStoryStar().get(DouDiZhu.getPlayer().getPlayerID());
          		if (seStatus.equals("ON")) {
          			if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) > 0) {
          				Res.playSound(R.sound.game_win, 1, 0l);
          			}
          			Res.playSound(R.sound.star, starAmount, 1000l);
          			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
          				Res.playSound(R.sound.rankup, 1, 0l);
          			}
          		}
          		
            }
          });
      		
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
                
              // Tutorial match ends: progress 14 moves to 15. Progress 16, 17 and 18 show the lose
              // text for a negative score and the win text otherwise, including a score of 0.
              if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 14) {
                DouDiZhu.setTutorialProgress(15);
                mTutorialDialog.setVisible(true);
                mTutorialDialog.setPosition(0f, 250f);
                mTutorialLabel.setText(R.strings.tutorial_label_firstplay10.getString());
                mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                mTutorialLabel.setVisible(true);
                mTutorialTapLabel.setVisible(true);
                mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                mTutorialDialog.clearListeners();
                mTutorialDialog.addListener(new ClickListener() {
                  @Override
                  public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    
                    try {

                   		if (!DouDiZhu.isWaitingResponse()) {
                       	mTutorialDialog.setVisible(false);
                        mTutorialLabel.setVisible(false);
                        mTutorialTapLabel.setVisible(false);
                   		}
                    
                    } catch (Exception e) {
                      
                       e.printStackTrace();
                    }
                    
                  }
                });
              } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 16) {
	              mTutorialDialog.setVisible(true);
	              mTutorialDialog.setPosition(0f, 250f);

	              if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) < 0) {
	                mTutorialLabel.setText(R.strings.tutorial_label_secondlose.getString());
	              } else {
	                mTutorialLabel.setText(R.strings.tutorial_label_secondwin.getString());
	              }
	              mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
	              mTutorialLabel.setVisible(true);
	              mTutorialTapLabel.setVisible(true);
	              mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
	              mTutorialDialog.clearListeners();
	              mTutorialDialog.addListener(new ClickListener() {
	                @Override
	                public void clicked(InputEvent event, float x, float y) {
	                  super.clicked(event, x, y);
	                  
	                  try {
	
	                   if (!DouDiZhu.isWaitingResponse()) {
		                   mTutorialDialog.setVisible(false);
		                   mTutorialLabel.setVisible(false);
		                   mTutorialTapLabel.setVisible(false);
	                   }
	                  	
	                  } catch (Exception e) {
	                    
	                     e.printStackTrace();
	                  }
	                  
	                }
	              });
	            } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 17) {
	              mTutorialDialog.setVisible(true);
	              mTutorialDialog.setPosition(0f, 250f);
	              if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) < 0) {
	                mTutorialLabel.setText(R.strings.tutorial_label_thirdlose.getString());
	              } else {
	                mTutorialLabel.setText(R.strings.tutorial_label_thirdwin.getString());
	              }
	              mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
	              mTutorialLabel.setVisible(true);
	              mTutorialTapLabel.setVisible(true);
	              mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
	              mTutorialDialog.clearListeners();
	              mTutorialDialog.addListener(new ClickListener() {
	                @Override
	                public void clicked(InputEvent event, float x, float y) {
	                  super.clicked(event, x, y);
	                  
	                  try {
	
	                   if (!DouDiZhu.isWaitingResponse()) {
		                   mTutorialDialog.setVisible(false);
		                   mTutorialLabel.setVisible(false);
		                   mTutorialTapLabel.setVisible(false);
	                   }
	                  	
	                  } catch (Exception e) {
	                    
	                     e.printStackTrace();
	                  }
	                  
	                }
	              });
	            } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 18) {
	              mTutorialDialog.setVisible(true);
	              mTutorialDialog.setPosition(0f, 250f);
	              if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) < 0) {
	                mTutorialLabel.setText(R.strings.tutorial_label_finallose.getString());
	              } else {
	                mTutorialLabel.setText(R.strings.tutorial_label_finalwin.getString());
	              }
	              mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
	              mTutorialLabel.setVisible(true);
	              mTutorialTapLabel.setVisible(true);
	              mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
	              mTutorialDialog.clearListeners();
	              mTutorialDialog.addListener(new ClickListener() {
	                @Override
	                public void clicked(InputEvent event, float x, float y) {
	                  super.clicked(event, x, y);
	                  
	                  try {
	
	                   if (!DouDiZhu.isWaitingResponse()) {
		                   mTutorialDialog.setVisible(false);
		                   mTutorialLabel.setVisible(false);
		                   mTutorialTapLabel.setVisible(false);
	                   }
	                  	
	                  } catch (Exception e) {
	                    
	                    e.printStackTrace();
	                  }
	                  
	                }
	              });
	            }

							// The finished match is no longer resumable, so a new GameScreen will
							// not restore it.
							setMatchResumeResponse(null);
              // The player object is replaced; everything below reads the new one.
              DouDiZhu.setPlayer(((MatchEndResponse) response).getResponsePlayer());
              // Other screens' static widgets are refreshed only if those screens have built them.
              if (MainMenuScreen.mStatus != null) {
                  
                MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
              }
              if (MainMenuScreen.mBottomIconWidget != null) {
                MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                                 
                // This counts achievements whose progress has reached the target of their
                // current star status. Status 4 never counts. Example: status 2 with a star-2
                // target of 50 counts at progress 50, but not at 40. A status outside 1 to 3 keeps
                // target 0, so any progress counts.
                int achievementAmount = 0;
                for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                  double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                  double target = 0;
                  switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                      case 1:
                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                        break;
                      case 2:
                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                        break;
                      case 3:
                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                        break;    
                  }
                  if (progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                    achievementAmount++;
                  }
                }
                MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
              }
              // The story chapter status bar is refreshed the same way when present.
              if (StoryChapter1Screen.mStatus != null) {
                  
                StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
              }
              
              // A rank rise animates 5 seconds after match end. From 0.1 scale at the centre, with
              // start x (W - 0.1w)/2, it grows to full size while moving to (0, 0) over 0.5
              // seconds.
              if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
                
                Runnable showAnimation = new Runnable() {
                  public void run() {
                    mRankAnimation.setVisible(true);
                  }
                };
                mRankAnimation.setScale(0.1f, 0.1f);
                mRankAnimation.setVisible(false);
                mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
                mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
                mRankAnimation.clearActions();
                mRankAnimation.addAction(Actions.sequence(
                    Actions.delay(5f),
                    Actions.run(showAnimation),
                    Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
                ));
                
              } else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
                
                // A rank drop plays the same animation with updateAnimation given false.
                Runnable showAnimation = new Runnable() {
                  public void run() {
                    mRankAnimation.setVisible(true);
                  }
                };
                mRankAnimation.setScale(0.1f, 0.1f);
                mRankAnimation.setVisible(false);
                mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight()* 0.1f)/2f);
                mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
                mRankAnimation.clearActions();
                mRankAnimation.addAction(Actions.sequence(
                    Actions.delay(5f),
                    Actions.run(showAnimation),
                    Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
                ));
                
              }
              
              // Counts the chips label up in 19 steps once the bar slides in. With a score of 1000
              // and 5000 chips in the updated player, the step is 50 and the label shows 4050,
              // 4100 and so on up to 4950, then 5000. Only a positive score drives these steps,
              // and the final update sets the exact total where the step truncates.
              double finalAmount = ((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID());
              double increaseNum = (int)(finalAmount/20);
              final int[] num = new int[1];
              num[0] = 0;
              
              // Counts the chips label up towards the final amount in steps
              Runnable increaseNumSelf = new Runnable() {
                public void run() {
                  if (finalAmount > 0) {
                    num[0]++;
                    mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips() - finalAmount + (increaseNum * num[0] + 0.0));
                    mStatusBarBottom.pack();
                  }     
                }
              };
              
              Runnable updateFinalScore = new Runnable() {
                public void run() {
                  if (finalAmount > 0) {
                    mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());         
                  }     
                }
              };

              mStatusBarBottom.clearActions();
              // The bar slides up to y 0 in 0.2 seconds before counting starts.
              mStatusBarBottom.addAction(Actions.sequence(
                  Actions.moveTo(0, 0, 0.2f),
                  Actions.repeat(19, Actions.run(increaseNumSelf)),
                  Actions.run(updateFinalScore)
              ));
              mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
              mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
              // Ranking status is 1 for a win, -1 for a loss and 0 for a zero score.
              int status = 0;
              if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) > 0) {
                status = 1;
              } else if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) < 0) {
                status = -1;
              }
              mStatusBarBottom.setRankingLabel(((MatchEndResponse) response).getResponseRankPos(), status);

              mCountDownTimer.setVisible(false);
              mCardCounter.setVisible(false);

              // The results panel is shown, and the hand, labels, played cards and commands are
              // cleared for the next match.
              mGameTotal.updateGameTotal((MatchEndResponse) response);
              mGameTotal.setVisible(true);
                
              mCardDeckSelf.updateHandWidget(new ArrayList<Card>());
              mCardDeckSelf.setVisible(false);
              mPassWidget.setPassVisible(false,0);
              mPassWidget.setPassVisible(false,1);
              mPassWidget.setPassVisible(false,2);
              mPassWidget.setNotBiddingVisible(false,0,false);
              mPassWidget.setNotBiddingVisible(false,1,false);
              mPassWidget.setNotBiddingVisible(false,2,false);
              mLastPlayedCardNext.setVisible(false);
              mLastPlayedCardPrevious.setVisible(false);
              mLastPlayedCardSelf.setVisible(false);
              mCommandSelf.setVisible(false);

            }
          });
        } else if (response instanceof ConfirmDiZhuResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              
              // Tutorial level 0 at progress 5. If the bid dialog is still open, the lord steps
              // are chained onto its next tap; otherwise they start now. Both paths run progress
              // 6, 7 and 8 the same way.
              if (DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0 && DouDiZhu.getTutorialProgress() == 5) {
                
                if (mTutorialDialog.isVisible()) {
                  
                  mTutorialDialog.clearListeners();
                  mTutorialDialog.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {

                        if (!DouDiZhu.isWaitingResponse()) {
                          // Progress 6 shows the first lord explanation at the bottom of the
                          // screen.
                          DouDiZhu.setTutorialProgress(6);
                          mTutorialDialog.setVisible(true);
                          mTutorialDialog.setPosition(0f, 0f);
                          mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu3.getString());
                          mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                          mTutorialLabel.setVisible(true);
                          mTutorialTapLabel.setVisible(true);
                          mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                          mTutorialDialog.clearListeners();
                          mTutorialDialog.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                              super.clicked(event, x, y);
                              try {

                                if (!DouDiZhu.isWaitingResponse()) {
                                  DouDiZhu.setTutorialProgress(7);
                                  mTutorialDialog.setVisible(true);
                                  mTutorialDialog.setPosition(0f, 0f);
                                  mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu4.getString());
                                  mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                                  List<Card> highlightedCard = new ArrayList<Card>();
                                  int amountK = 0;
                                  int amount3 = 0;
                                  // Highlights every card of weight 2 to 31, but only the first
                                  // card of weight 2 and the first of weight 31, so a hand with
                                  // two weight-2 cards highlights just one.
                                  for (Card card : mPlayerCard) {
                                    if (card.getCardWeight() >= 2 && card.getCardWeight() <= 31) {
                                      if (card.getCardWeight() == 2) {
                                        if (amount3 == 0) {
                                          highlightedCard.add(card);
                                          amount3++;
                                        }
                                      } else if (card.getCardWeight() == 31) {
                                        if (amountK == 0) {
                                          highlightedCard.add(card);
                                          amountK++;
                                        }
                                      } else {
                                        highlightedCard.add(card);
                                      }
                                    }
                                  }
                                  mCardDeckSelf.setDim(true);
                                  mCardDeckSelf.setHighlight(highlightedCard);
                                  
                                  // The finger sits at (950, 600), nudging as on the bid step.
                                  mFinger.setPosition(950f, 600f);
                                  mFinger.clearActions();
                                  mFinger.addAction(Actions.forever(Actions.sequence(
                                      Actions.moveBy(5f, 0f, 0.2f),
                                      Actions.moveBy(-5f, 0f, 0.2f)
                                  )));
                                  mFinger.setVisible(true);
                                  
                                  mTutorialLabel.setVisible(true);
                                  mTutorialTapLabel.setVisible(true);
                                  mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                                  
                                  mTutorialDialog.clearListeners();
                                  mTutorialDialog.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                      super.clicked(event, x, y);
                                      try {

                                        if (!DouDiZhu.isWaitingResponse()) {
                                          // Progress 8 moves the dialog up to y 400 to make room
                                          // for the swipe hint.
                                          DouDiZhu.setTutorialProgress(8);
                                          mTutorialDialog.setVisible(true);
                                          mTutorialDialog.setPosition(0f, 400f);
                                          mTutorialLabel.setText(R.strings.tutorial_label_firstplay1.getString());
                                          mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                                          
                            
                                          // The finger swaps to the upward image and swipes 500
                                          // right over one second, then jumps back to (400, 0),
                                          // repeating forever.
                                          mFinger.setPosition(400f, 0f);
                                          mFinger.clearActions();
                                          mFinger.setDrawable(R.region.fingerUp.toDrawable());
                                          mFinger.addAction(Actions.forever(Actions.sequence(
                                              Actions.moveBy(500f, 0f, 1f),
                                              Actions.moveTo(400f, 0f)
                                          )));
                                          mFinger.setVisible(true);
                                          
                                          mTutorialLabel.setVisible(true);
                                          mTutorialTapLabel.setVisible(true);
                                          mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                                          mTutorialDialog.clearListeners();
                                          mTutorialDialog.addListener(new ClickListener() {
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                              super.clicked(event, x, y);
                                              try {

                                                if (!DouDiZhu.isWaitingResponse()) {
                                                  mTutorialDialog.setVisible(false);
                                                  mTutorialLabel.setVisible(false);
                                                  mTutorialTapLabel.setVisible(false);
                                                }

                                              } catch (Exception e) {

                                                e.printStackTrace();
                                              }

                                            }
                                          });
                                        }

                                      } catch (Exception e) {

                                        e.printStackTrace();
                                      }

                                    }
                                  });
                                }

                              } catch (Exception e) {

                                e.printStackTrace();
                              }

                            }
                          });
                        }

                      } catch (Exception e) {

                        e.printStackTrace();
                      }

                    }
                  });
                  } else {
                    
                    // The dialog is already closed, so the lord steps start straight away.
                    DouDiZhu.setTutorialProgress(6);
                    mTutorialDialog.setVisible(true);
                    mTutorialDialog.setPosition(0f, 0f);
                    mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu3.getString());
                    mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                    mTutorialLabel.setVisible(true);
                    mTutorialTapLabel.setVisible(true);
                    mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                    mTutorialDialog.clearListeners();
                    mTutorialDialog.addListener(new ClickListener() {
                      @Override
                      public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {

                          if (!DouDiZhu.isWaitingResponse()) {
                            DouDiZhu.setTutorialProgress(7);
                            mTutorialDialog.setVisible(true);
                            mTutorialDialog.setPosition(0f, 0f);
                            mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu4.getString());
                            mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                            List<Card> highlightedCard = new ArrayList<Card>();
                            int amountK = 0;
                            int amount3 = 0;
                            for (Card card : mPlayerCard) {
                              if (card.getCardWeight() >= 2 && card.getCardWeight() <= 31) {
                                if (card.getCardWeight() == 2) {
                                  if (amount3 == 0) {
                                    highlightedCard.add(card);
                                    amount3++;
                                  }
                                } else if (card.getCardWeight() == 31) {
                                  if (amountK == 0) {
                                    highlightedCard.add(card);
                                    amountK++;
                                  }
                                } else {
                                  highlightedCard.add(card);
                                }
                              }
                            }
                            mCardDeckSelf.setDim(true);
                            mCardDeckSelf.setHighlight(highlightedCard);
                            
                            mFinger.setPosition(950f, 600f);
                            mFinger.clearActions();
                            mFinger.addAction(Actions.forever(Actions.sequence(
                                Actions.moveBy(5f, 0f, 0.2f),
                                Actions.moveBy(-5f, 0f, 0.2f)
                            )));
                            mFinger.setVisible(true);
                            
                            mTutorialLabel.setVisible(true);
                            mTutorialTapLabel.setVisible(true);
                            mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                            
                            mTutorialDialog.clearListeners();
                            mTutorialDialog.addListener(new ClickListener() {
                              @Override
                              public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {

                                  if (!DouDiZhu.isWaitingResponse()) {
                                    DouDiZhu.setTutorialProgress(8);
                                    mTutorialDialog.setVisible(true);
                                    mTutorialDialog.setPosition(0f, 400f);
                                    mTutorialLabel.setText(R.strings.tutorial_label_firstplay1.getString());
                                    mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                                    
    
                                    mFinger.setPosition(400f, 0f);
                                    mFinger.clearActions();
                                    mFinger.setDrawable(R.region.fingerUp.toDrawable());
                                    mFinger.addAction(Actions.forever(Actions.sequence(
                                        Actions.moveBy(500f, 0f, 1f),
                                        Actions.moveTo(400f, 0f)
                                    )));
                                    mFinger.setVisible(true);
                                    
                                    mTutorialLabel.setVisible(true);
                                    mTutorialTapLabel.setVisible(true);
                                    mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                                    mTutorialDialog.clearListeners();
                                    mTutorialDialog.addListener(new ClickListener() {
                                      @Override
                                      public void clicked(InputEvent event, float x, float y) {
                                        super.clicked(event, x, y);
                                        try {

                                          if (!DouDiZhu.isWaitingResponse()) {
                                          mTutorialDialog.setVisible(false);
                                          mTutorialLabel.setVisible(false);
                                          mTutorialTapLabel.setVisible(false);
                                          }

                                        } catch (Exception e) {

                                          e.printStackTrace();
                                        }

                                      }
                                    });
                                  }

                                } catch (Exception e) {

                                  e.printStackTrace();
                                }

                              }
                            });
                          }

                        } catch (Exception e) {

                          e.printStackTrace();
                        }

                      }
                    });
                    
                    
                  }
                
                
              }
              
              
              // Lord confirmed: the bidding labels, bid panel and boss bubble are cleared, and the
              // extra cards are shown.
              mPassWidget.setNotBiddingVisible(false,0,false);
              mPassWidget.setNotBiddingVisible(false,1,false);
              mPassWidget.setNotBiddingVisible(false,2,false);
              setDiZhuID(((ConfirmDiZhuResponse) response).getResponsePlayerID());
              mBettingPanel.setVisible(false);
              mBettingPanel.setTouchable(Touchable.disabled);
              if (mBossDialogWidget.isVisible()) {
                mBossDialogWidget.setVisible(false);
              }
              mMultiplier.updateLordExtraCard(((ConfirmDiZhuResponse) response).getResponseExtraCards());
              if (((ConfirmDiZhuResponse) response).getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {

                // The extra cards are appended to the same list mPlayerCard holds.
                List<Card> selfCards = getPlayerCard();
                selfCards.addAll(((ConfirmDiZhuResponse) response).getResponseExtraCards());
                setPlayerCard(selfCards);
                // The badge appears at triple size in the screen centre, at x (W - 3w)/2, and
                // shrinks to normal while moving beside the lord's avatar over one second.
                mLordIcon.setScale(3f, 3f);
                mLordIcon.setPosition((GameScreen.this.getWidth() - mLordIcon.getWidth() *3f)/2f, (GameScreen.this.getHeight() - mLordIcon.getHeight() *3f)/2f);
                mLordIcon.setVisible(true);
                mLordIcon.clearActions();
                mLordIcon.addAction(Actions.parallel(
                    Actions.moveTo(mSelfProfile.getAvatarPosX() - mLordIcon.getWidth()/2f, mSelfProfile.getAvatarPosY(), 1f), 
                    Actions.scaleTo(1, 1, 1f)
                ));
                
                // Story flags: with the player as lord, both opponents get flag 1 and the player
                // 0.
                if (isStoryLobby) {
                  mNextPlayer.updateStoryFlagType(1);
                  mPreviousPlayer.updateStoryFlagType(1);
                  mSelfProfile.updateStoryFlagType(0);
                }
                
                
                mCardDeckSelf.clearChildren();
                mCardDeckSelf.updateHandWidget(selfCards, true, isCanPass());
                mCardDeckSelf.setPosition(mScreenWidth/2 - mCardDeckSelf.getWidth() * 1.2f/2, 0);
                // Tutorial highlights are reapplied on the rebuilt hand, now including the extra
                // cards.
                if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 16) {
                  List<Card> highlightedCard = new ArrayList<Card>();
                  for (Card card : mPlayerCard) {
                    if (card.getCardWeight() >= 2 && card.getCardWeight() <= 17) {
                      highlightedCard.add(card);
                    }
                  }
                  mCardDeckSelf.setDim(true);
                  mCardDeckSelf.setHighlight(highlightedCard);
                } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 17) {
                  List<Card> highlightedCard = new ArrayList<Card>();
                  for (Card card : mPlayerCard) {
                    if (card.getCardWeight() >= 3 && card.getCardWeight() <= 7) {
                      highlightedCard.add(card);
                    } 
                    if (card.getCardWeight() == 13 || card.getCardWeight() == 19 || card.getCardWeight() == 2) {  
                      highlightedCard.add(card);
                    }
                  }
                  mCardDeckSelf.setDim(true);
                  mCardDeckSelf.setHighlight(highlightedCard);
                }
                // Only the player's own extras leave the unseen list here.
                getCardCounterDeck().removeAll(((ConfirmDiZhuResponse) response).getResponseExtraCards());
                mCardCounter.updateCardCounter(getCardCounterDeck());

              } else if (((ConfirmDiZhuResponse) response).getResponsePlayerID().equals(getNextPlayerID())) {
                  
                mLordIcon.setScale(3f, 3f);
                mLordIcon.setPosition((GameScreen.this.getWidth() - mLordIcon.getWidth() *3f)/2f, (GameScreen.this.getHeight() - mLordIcon.getHeight() *3f)/2f);
                mLordIcon.setVisible(true);
                mLordIcon.clearActions();
                mLordIcon.addAction(Actions.parallel(
                    Actions.moveTo(mNextPlayer.getAvatarPosX() + mNextPlayer.getAvatarWidth()- mLordIcon.getWidth()/2f, mNextPlayer.getAvatarPosY() - 20f, 1f), 
                    Actions.scaleTo(1, 1, 1f)
                ));
                
                if (isStoryLobby) {
                  mNextPlayer.updateStoryFlagType(1);
                  mPreviousPlayer.updateStoryFlagType(0);
                  mSelfProfile.updateStoryFlagType(0);
                }
                
                
                // An opponent lord's count grows by the extra cards, so 17 becomes 20 with three
                // extras.
                int nextCards = getNextCards();
                setNextCards(((ConfirmDiZhuResponse) response).getResponseExtraCards().size() + nextCards);
                mNextPlayer.updateCardAmount(getNextCards());

              } else if (((ConfirmDiZhuResponse) response).getResponsePlayerID().equals(getPreviousPlayerID())) {
               
                mLordIcon.setScale(3f, 3f);
                mLordIcon.setPosition((GameScreen.this.getWidth() - mLordIcon.getWidth() *3f)/2f, (GameScreen.this.getHeight() - mLordIcon.getHeight() *3f)/2f);
                mLordIcon.setVisible(true);
                mLordIcon.clearActions();
                mLordIcon.addAction(Actions.parallel(
                    Actions.moveTo(mPreviousPlayer.getAvatarPosX() - mLordIcon.getWidth()/2f, mPreviousPlayer.getAvatarPosY() - 20f, 1f), 
                    Actions.scaleTo(1, 1, 1f)
                ));
                
                if (isStoryLobby) {
                  mNextPlayer.updateStoryFlagType(0);
                  mPreviousPlayer.updateStoryFlagType(1);
                  mSelfProfile.updateStoryFlagType(0);
                }
                
                int previousCards = getPreviousCards();
                setPreviousCards(((ConfirmDiZhuResponse) response).getResponseExtraCards().size() + previousCards);
                mPreviousPlayer.updateCardAmount(getPreviousCards());
                
              }
            }
          });
        } else if (response instanceof LeaveTableResponse) {
          // Leaving the table: dispose this screen, switch back to lobby music if BGM is on, and
          // make sure a lobby config is loaded or requested, then return to the story map or the
          // main menu.
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              dispose();
              if (Game.getPlatformAPI().readSetting("BGM").equals("ON")) {
                DouDiZhu.stopBGM();
                DouDiZhu.changeBGM("music/lobby_bgm.mp3");
              }
              if (DouDiZhu.getLobbyConfig() != null) {
                
                // Leaving during a tutorial below level 4 ends tutorial mode.
                if (DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() < 4) {
                  DouDiZhu.setInTutorial(false);
                }
                // A missing or empty lobby config triggers a fresh request; a failed send shows
                // the disconnection popup.
                if (DouDiZhu.getLobbyConfig().getConfigLobby().size() <= 0) {
                		GetLobbyConfigRequest request = new GetLobbyConfigRequest(DouDiZhu.getPlayer().getPlayerID());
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
			
														// In this branch, the OK sound and the game end both
														// run on the pool.
														DouDiZhu.getThreadPool().execute(new Runnable() {
															public void run() {
														    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														    	Res.playSound(R.sound.click,1,0l);
														    }  
											      	}
									        });
														DouDiZhu.getThreadPool().execute(new Runnable() {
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

              } else {
              		GetLobbyConfigRequest request = new GetLobbyConfigRequest(DouDiZhu.getPlayer().getPlayerID());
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
			
														if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
															Res.playSound(R.sound.click,1,0l);
														}
														Game.getPlatformAPI().onGameEnded();
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
              		}
              }
              // The screen change goes through the pool and back to the render thread, after the
              // work above.
              DouDiZhu.getThreadPool().execute(new Runnable() {
                public void run() {
            			Gdx.app.postRunnable(new Runnable() {

                    public void run() {
                      // A story lobby returns to the chapter map, hiding its gate and refreshing
                      // the map first.
                      if (isStoryLobby) {
                        if (StoryChapter1Screen.mGateWidget != null) {
                          StoryChapter1Screen.mGateWidget.hide();
                        }
                        if (StoryChapter1Screen.mChapter1MapWidget != null) {
                          StoryChapter1Screen.mChapter1MapWidget.updateMap();
                        }
                        Game.setScreen(DouDiZhu.ScreenIdentifiers.STORYCHAPTER1);
                      } else {
                        if (MainMenuScreen.mGateWidget != null) {
                          MainMenuScreen.mGateWidget.hide();
                        }
                        Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                      }
                    }
            				});
                }
              });
            }
          });
        } else if (response instanceof JoinTableResponse) {
          // Joining a table: the close sound plays, then the handler marks a response as pending,
          // clears the opponents, resets the multiplier display to 3, removes the extra cards and
          // closes the gate.
          if (response.getResponseStatus() == 1) {
            DouDiZhu.getThreadPool().execute(new Runnable() {
              public void run() {
                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                  Res.playSound(R.sound.gate_close,1,0l);
                }
              }
            });
        	
            DouDiZhu.getThreadPool().execute(new Runnable() {
              public void run() {
          			Gdx.app.postRunnable(new Runnable() {

                  public void run() {
                    
                    DouDiZhu.setWaitingResponse(true);
                    mPreviousPlayer.clearProfile();
                    mNextPlayer.clearProfile();
                    mMultiplier.updateMultiplier(3, 0);
                    mMultiplier.clearExtraCard();
                    mGameTotal.setVisible(false);
                    mPopupWidget.setVisible(false);
            			  mGateWidget.gateClose();
            			  
                  }
          			});
              }
            });
          }
        } else if (response instanceof TopupResponse) {
          // Top-up: the player is replaced and the visible status panels, badge counts and rank
          // animation are refreshed as after match end.
          if (response.getResponseStatus() == 1) {
            
            DouDiZhu.getThreadPool().execute(new Runnable() {
              public void run() {
                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                  if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
                    Res.playSound(R.sound.rankup, 1, 0l);
                  }
                }
              }
            });
            
            Gdx.app.postRunnable(new Runnable() {
              public void run() {
                 
                DouDiZhu.setPlayer(((TopupResponse) response).getResponsePlayer());
                if (MainMenuScreen.mStatus != null) {
                  MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                  MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                  MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                  MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
                }
                if (MainMenuScreen.mBottomIconWidget != null) {
                  MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                                   
                  // Same achievement count as after match end, recomputed from the new player.
                  int achievementAmount = 0;
                  for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                    double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                    double target = 0;
                    switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                        case 1:
                          target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                          break;
                        case 2:
                          target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                          break;
                        case 3:
                          target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                          break;    
                    }
                    if (progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                      achievementAmount++;
                    }
                  }
                  MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
                }
                if (StoryChapter1Screen.mStatus != null) {
                  StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                  StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                  StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                  StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
                }
                
                if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
                  
                  
                  Runnable showAnimation = new Runnable() {
                    public void run() {
                      mRankAnimation.setVisible(true);
                    }
                  };
                  mRankAnimation.setScale(0.1f, 0.1f);
                  mRankAnimation.setVisible(false);
                  mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
                  mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
                  mRankAnimation.clearActions();
                  mRankAnimation.addAction(Actions.sequence(
                      Actions.delay(5f),
                      Actions.run(showAnimation),
                      Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
                  ));
                  
                } else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
                  
                  Runnable showAnimation = new Runnable() {
                    public void run() {
                      mRankAnimation.setVisible(true);
                    }
                  };
                  mRankAnimation.setScale(0.1f, 0.1f);
                  mRankAnimation.setVisible(false);
                  mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight()* 0.1f)/2f);
                  mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
                  mRankAnimation.clearActions();
                  mRankAnimation.addAction(Actions.sequence(
                      Actions.delay(5f),
                      Actions.run(showAnimation),
                      Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
                  ));
                  
                }
              }
            });
          }

        } else if (response instanceof GetTop3InfoResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              mLobbyDescWidget.updateTop3((GetTop3InfoResponse)response);
            }
          });
        } else if (response instanceof GetTop3ClanInfoResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              mLobbyDescWidget.updateTop3((GetTop3ClanInfoResponse)response);
            }
          });
        } else if (response instanceof MatchStartingResponse) {
          
          // A successful MatchStartingResponse only hides the popup.
          if (response.getResponseStatus() == 1) {
            Gdx.app.postRunnable(new Runnable() {
              public void run() {
                mPopupWidget.setVisible(false);
              }
            });
          }
          
        } else if (response instanceof GetProgressResponse) {
	          // Replays the fetched steps in order through the normal updates, with isResume false
	          // so the animations and hand changes run. The rise values persist across steps but
	          // are used only on a rise.
	          if (response.getResponseStatus() == 1) {
          	
          	// Replays the missed game progress in order
          	Gdx.app.postRunnable(new Runnable() {
  	          public void run() {
  	          	
  	            int multiplierTimes = 0;
  	            int multiplierChangedNum = 0;
  	            for (BaseAsyncResponse responseProgress : ((GetProgressResponse)response).getResponseProgress()) {
    	            boolean multiplierChanged = false;
    	          	if (responseProgress instanceof GoResponse) {
      	            if (getLastMultiplier() < ((GoResponse) responseProgress).getResponseMultiplier()) {
      	              multiplierChangedNum = (int)((GoResponse) responseProgress).getResponseMultiplier() - getLastMultiplier();
      	          	  multiplierTimes = (int)((GoResponse) responseProgress).getResponseMultiplier() / getLastMultiplier();
      	              multiplierChanged = true;
      	            	setLastMultiplier((int)((GoResponse) responseProgress).getResponseMultiplier());
      	            }
  	            	updateGoResponse((GoResponse) responseProgress, false, multiplierChanged, multiplierTimes, multiplierChangedNum);
  	            } else if (responseProgress instanceof PassResponse) {          
  	            	updatePassResponse((PassResponse) responseProgress);	
  	            } else if (responseProgress instanceof BidDiZhuResponse) {
      	            if (getLastMultiplier() < ((BidDiZhuResponse) responseProgress).getResponseMultiplier()) {
      	              multiplierChangedNum = (int)((BidDiZhuResponse) responseProgress).getResponseMultiplier() - getLastMultiplier();
      	          	  multiplierTimes = (int)((BidDiZhuResponse) responseProgress).getResponseMultiplier() / getLastMultiplier();
      	              multiplierChanged = true;
      	            	setLastMultiplier((int)((BidDiZhuResponse) responseProgress).getResponseMultiplier());
      	            }
  	           	updateBidDiZhuResponse((BidDiZhuResponse) responseProgress, multiplierChanged, multiplierTimes, multiplierChangedNum);	
  	            }
  	          }	 
  	          }
  	          
  	        });
	          }
        } else if (response instanceof GetLobbyConfigResponse) {
		  		// Stores the lobby config and rebuilds the main menu's lobby list.
		  		Gdx.app.postRunnable(new Runnable() {
			        public void run() {
			        	
			      			DouDiZhu.setLobbyConfig(((GetLobbyConfigResponse) response).getReponseLobbyConfig());
			      			MainMenuScreen.setLobby();
			        }
			    });
	          
        } else if (response instanceof UpdateCardCounterResponse) {
        	// The rank-up sound plays here only when the honour level rose outside the tutorial.
        	DouDiZhu.getThreadPool().execute(new Runnable() {
            public void run() {
          		if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
          			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
          				Res.playSound(R.sound.rankup, 1, 0l);
          			}
          		}
            }
          });
  		  	Gdx.app.postRunnable(new Runnable() {
		        public void run() {
		      			// Counter bought or used: the player is refreshed, the counter is marked
		      			// in use, the used panel is shown on top and the counter display is
		      			// revealed.
		      			DouDiZhu.setPlayer(((UpdateCardCounterResponse) response).getResponsePlayer());
		      			if (MainMenuScreen.mStatus != null) {
		      			  MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
		      			  MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
		      			  MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
		                MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
		      			}
		      			if (MainMenuScreen.mBottomIconWidget != null) {
		      			  MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
		                                               
		                int achievementAmount = 0;
		                for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
		                  double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
		                  double target = 0;
		                  switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
		                      case 1:
		                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
		                        break;
		                      case 2:
		                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
		                        break;
		                      case 3:
		                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
		                        break;    
		                  }
		                  if (progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
		                    achievementAmount++;
		                  }
		                }
		                MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
		      			}
		      			if (StoryChapter1Screen.mStatus != null) {
		                
		        			  StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
		        			  StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
		        			  StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
		        			  StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
		        		}
		      			
		      			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
		      			  
		      			  
		                Runnable showAnimation = new Runnable() {
		                  public void run() {
		                    mRankAnimation.setVisible(true);
		                  }
		                };
		                mRankAnimation.setScale(0.1f, 0.1f);
		                mRankAnimation.setVisible(false);
		                mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
		                mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
		                mRankAnimation.clearActions();
		                mRankAnimation.addAction(Actions.sequence(
		                    Actions.delay(5f),
		                    Actions.run(showAnimation),
		                    Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
		                ));
		      			  
		      			} else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
		      			  
		              Runnable showAnimation = new Runnable() {
		                public void run() {
		                  mRankAnimation.setVisible(true);
		                }
		              };
		              mRankAnimation.setScale(0.1f, 0.1f);
		              mRankAnimation.setVisible(false);
		              mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
		              mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
		              mRankAnimation.clearActions();
		              mRankAnimation.addAction(Actions.sequence(
		                  Actions.delay(5f),
		                  Actions.run(showAnimation),
		                  Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
		              ));
		      			}
		      			
		        		
		      			// From here the counter button toggles the display instead of opening the
		      			// panel.
		      			setUsedCardCounter(true);
							mCardCounterPanel.remove();
							mCardCounterPanel.showUsed();
							addActor(mCardCounterPanel);
							mCardCounter.setVisible(true);
							mCardCounter.setShow();
        		}    
	        });
        } else if (response instanceof OpenChestResponse) {
        	
        	// The player and the achievement badge are updated on the render thread, ahead of the
        	// posted status labels, animation and popup.
        	Gdx.app.postRunnable(new Runnable() {
        	  public void run() {
        	DouDiZhu.setPlayer(((OpenChestResponse) response).getResponsePlayer());
        	
    			if (MainMenuScreen.mBottomIconWidget != null) {
      			  MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                               
              int achievementAmount = 0;
              for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                double target = 0;
                switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                    case 1:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                      break;
                    case 2:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                      break;
                    case 3:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                      break;    
                }
                if (progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                  
                  achievementAmount++;
                }
              }
              MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
      			}
        	  }
        	});
        	
        	// The reward sound plays, followed by the rank-up sound when the honour level rose.
        	DouDiZhu.getThreadPool().execute(new Runnable() {
            public void run() {
          		if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
          			Res.playSound(R.sound.collect_reward, 1, 0l);
          			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
          				Res.playSound(R.sound.rankup, 1, 0l);
          			}
          		}
            }
          });
        	
        	Gdx.app.postRunnable(new Runnable() {
	        public void run() {
	      	
	      		// The status bars and rank animation are refreshed the same way as after a top-up.
	      		if (MainMenuScreen.mStatus != null) {
	      		  
	      			MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
	      			MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
	      			MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
	        		MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
	      		}
	      		if (StoryChapter1Screen.mStatus != null) {
	                
        			  StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
        			  StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
        			  StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
        			  StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
        		}
	      		
	      	  if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
		              
	          Runnable showAnimation = new Runnable() {
	            public void run() {
	              mRankAnimation.setVisible(true);
	            }
	          };
	          mRankAnimation.setScale(0.1f, 0.1f);
	          mRankAnimation.setVisible(false);
	          mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
	          mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
	          mRankAnimation.clearActions();
	          mRankAnimation.addAction(Actions.sequence(
	              Actions.delay(5f),
	              Actions.run(showAnimation),
	              Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
	          ));
	      	
	      	} else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
	      	  
	              
	          Runnable showAnimation = new Runnable() {
	            public void run() {
	              mRankAnimation.setVisible(true);
	            }
	          };
	          mRankAnimation.setScale(0.1f, 0.1f);
	          mRankAnimation.setVisible(false);
	          mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
	          mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
	          mRankAnimation.clearActions();
	          mRankAnimation.addAction(Actions.sequence(
	              Actions.delay(5f),
	              Actions.run(showAnimation),
	              Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
	          ));
        	
        	}
        	
      		
      	
      		// Reward popup built from the collected-reward template.
      		mPopupWidget.setVisible(true);

	        String text[] = R.strings.reward_label_collected.getString().split("XXX");
	        String rewardType = R.strings.reward_label_typechips.getString();
	        // Reward type 0 reads as chips and 1 as gems; any other type keeps the chips text.
	        if (((OpenChestResponse) response).getResponseRewardType() == 0) {
	        	rewardType = R.strings.reward_label_typechips.getString();
	        } else if (((OpenChestResponse) response).getResponseRewardType() == 1) {
	        	rewardType = R.strings.reward_label_typegem.getString();
	        }
	        // The text is the part before XXX, then the amount with thousands grouped (25000
	        // becomes 25,000), then the type.
	        String rewardText = text[0] + format.format(((OpenChestResponse) response).getResponseRewardAmount()) + rewardType;
	      		mPopupWidget.setLabel(rewardText);
	      		mPopupWidget.showPopupType(0);
	      		mPopupWidget.hideWaitingDot();
	      		mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
	      		mPopupWidget.mOKButton.clearListeners();
	      		mPopupWidget.mOKButton.addListener(new ClickListener() {
			        public void clicked(InputEvent event, float x, float y) {
			            super.clicked(event, x, y);
			            try {
			            	
			                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
			            	  	Res.playSound(R.sound.click,1,0l);
			                }
			            	  mPopupWidget.setVisible(false);
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
			        }
			    });
	      	
	        }
		});
	    
        } else if (response instanceof CollectMissionRewardResponse) {
        	
        	// The player and the daily mission panel are updated on the render thread, ahead of
        	// the posted UI work.
        	Gdx.app.postRunnable(new Runnable() {
        	  public void run() {
        	DouDiZhu.setPlayer(((CollectMissionRewardResponse) response).getResponsePlayer());
        	
    			if (MainMenuScreen.mBottomIconWidget != null) {
      			  MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                               
              int achievementAmount = 0;
              for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                double target = 0;
                switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                    case 1:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                      break;
                    case 2:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                      break;
                    case 3:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                      break;    
                }
                if (progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                  
                  achievementAmount++;
                }
              }
              MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
      			}
    			
    			// The daily mission panel is refreshed from the new player.
    			mDailyMission.updateDetail(DouDiZhu.getPlayer().getPlayerDailyMission(), 1);
    			  }
    			});
    			
      	DouDiZhu.getThreadPool().execute(new Runnable() {
            public void run() {
          		if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
          			Res.playSound(R.sound.collect_reward, 1, 0l);
          			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
          				Res.playSound(R.sound.rankup, 1, 0l);
          			}
          		}
            }
          });
      			
    			Gdx.app.postRunnable(new Runnable() {
	        public void run() {
	      	
	      		if (MainMenuScreen.mStatus != null) {
	      		  
	      			MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
	      			MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
	      			MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
	        		MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
	      		}
	      		if (StoryChapter1Screen.mStatus != null) {
	                
        			  StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
        			  StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
        			  StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
        			  StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
        		}
	      		
	      	  if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
	              
	          Runnable showAnimation = new Runnable() {
	            public void run() {
	              mRankAnimation.setVisible(true);
	            }
	          };
	          mRankAnimation.setScale(0.1f, 0.1f);
	          mRankAnimation.setVisible(false);
	          mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
	          mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
	          mRankAnimation.clearActions();
	          mRankAnimation.addAction(Actions.sequence(
	              Actions.delay(5f),
	              Actions.run(showAnimation),
	              Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
	          ));
	      	
	      	} else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
	      	  
	              
	          Runnable showAnimation = new Runnable() {
	            public void run() {
	              mRankAnimation.setVisible(true);
	            }
	          };
	          mRankAnimation.setScale(0.1f, 0.1f);
	          mRankAnimation.setVisible(false);
	          mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
	          mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
	          mRankAnimation.clearActions();
	          mRankAnimation.addAction(Actions.sequence(
	              Actions.delay(5f),
	              Actions.run(showAnimation),
	              Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
	          ));
        	
        	}

        	
      		
      	
      		mPopupWidget.setVisible(true);

	        String text[] = R.strings.reward_label_collected.getString().split("XXX");
	        String rewardType = R.strings.reward_label_typechips.getString();
	        // Same reward popup, built from the mission reward's type and value.
	        Reward reward = ((CollectMissionRewardResponse) response).getResponseReward();
	        if (reward.getRewardType() == 0) {
	        	rewardType = R.strings.reward_label_typechips.getString();
	        } else if (reward.getRewardType() == 1) {
	        	rewardType = R.strings.reward_label_typegem.getString();
	        }
	        String rewardText = text[0] + format.format(reward.getRewardValue()) + rewardType;
	      		mPopupWidget.setLabel(rewardText);
	      		mPopupWidget.showPopupType(0);
	      		mPopupWidget.hideWaitingDot();
	      		mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
	      		mPopupWidget.mOKButton.clearListeners();
	      		mPopupWidget.mOKButton.addListener(new ClickListener() {
			        public void clicked(InputEvent event, float x, float y) {
			            super.clicked(event, x, y);
			            try {
			            	
			                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
			            	  	Res.playSound(R.sound.click,1,0l);
			                }
			            	  mPopupWidget.setVisible(false);
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
			        }
			    });
	      	
	        }
		});
    			
        }
      } else if (response instanceof JoinTableResponse && response.getResponseStatus() == 3008) {
        Gdx.app.postRunnable(new Runnable() {
          
          public void run() {
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.game_label_chips_not_enough.getString());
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
                        	  	Res.playSound(R.sound.click,1,0l);
                          }
                          mPopupWidget.setVisible(false);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      } else if (response instanceof JoinTableResponse && response.getResponseStatus() == 4012) {
        // Status 4012 on a join shows the puzzle_label_clear text and returns to the main menu on
        // OK.
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.puzzle_label_clear.getString());
                mPopupWidget.showPopupType(0);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                mPopupWidget.mOKButton.clearListeners();
                mPopupWidget.mOKButton.addListener(new ClickListener() {
                @Override
                  public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {
                        
                            // The click sound and the screen change each go through the pool and
                            // back to the render thread.
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                      Res.playSound(R.sound.click, 1, 0l);
                                    }
                                  }
                                });
                              }
                            });
                           
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    mPopupWidget.setVisible(false);
                                    Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                                  }
                                });
                              }
                            });
                           
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      } else if (response instanceof LeaveTableResponse && response.getResponseStatus() == 4012) {
        // The same 4012 handling applies to a LeaveTableResponse.
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.puzzle_label_clear.getString());
                mPopupWidget.showPopupType(0);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                mPopupWidget.mOKButton.clearListeners();
                mPopupWidget.mOKButton.addListener(new ClickListener() {
                @Override
                  public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {
                        
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                      Res.playSound(R.sound.click, 1, 0l);
                                    }
                                  }
                                });
                              }
                            });
                           
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    mPopupWidget.setVisible(false);
                                    Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                                  }
                                });
                              }
                            });
                           
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      } else if (response instanceof JoinTableResponse) {
        // Any other join failure shows the error text with the status code appended, then returns
        // to the main menu on OK.
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.common_label_error.getString()+response.getResponseStatus());
                mPopupWidget.showPopupType(0);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                mPopupWidget.mOKButton.clearListeners();
                mPopupWidget.mOKButton.addListener(new ClickListener() {
                  public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {
                        
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                      Res.playSound(R.sound.click, 1, 0l);
                                    }
                                  }
                                });
                              }
                            });
                           
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    mPopupWidget.setVisible(false);
                                    Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                                  }
                                });
                              }
                            });
                           
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      } else if (response instanceof UpdateCardCounterResponse && response.getResponseStatus() == 3010) {
      	// Status 3010 on a counter update shows the not-enough panel, re-added on top.
      	Gdx.app.postRunnable(new Runnable() {
	        public void run() {
	        		mCardCounterPanel.remove();
	        		mCardCounterPanel.showNotEnough();
	        		addActor(mCardCounterPanel);
	        }
	      });
      } else if (response instanceof BidDiZhuResponse && response.getResponseStatus() == 3013) {
        // Status 3013 on a bid shows the nodizhu and restart texts in popup type 2 with a
        // waiting-dot value of 10000, and empties the hand.
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            mPopupWidget.setVisible(true);
            mPopupWidget.setLabel(R.strings.game_label_nodizhu.getString()+R.strings.game_label_restart.getString());
            mPopupWidget.showPopupType(2);
            mPopupWidget.showWaitingDot(10000);
            
            mCardDeckSelf.updateHandWidget(new ArrayList<Card>());
          }
        });
      } else if (response.getResponseStatus() != 3002) {
        // Any other failure except 3002 shows a generic error with its code; status 3002 gets no
        // popup.
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.common_label_error.getString()+response.getResponseStatus());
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
                      	  	Res.playSound(R.sound.click,1,0l);
                          }
                          mPopupWidget.setVisible(false);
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
