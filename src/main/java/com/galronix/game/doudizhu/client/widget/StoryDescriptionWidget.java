/*
 * Builds the story-mode lobby description panel from the lobbydesc scheme, looking up its layout
 * actors by the nested id enum and adding its own labels, a star-reward panel, a blessing panel
 * and two looping glow animations. Pressing the join button is guarded by the shared
 * waiting-response flag in DouDiZhu. It then plays a click sound and sends a JoinTableRequest as
 * separate tasks on the client thread pool. If that push fails, the static popup of
 * StoryChapter1Screen is set up as a disconnect notice on the render thread. updateLobbyDesc must
 * be called with a stage number to fill the star conditions and blessing costs from the loaded
 * configs.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.client.screen.StoryChapter1Screen;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.game.doudizhu.shared.model.StoryStage;
import com.galronix.game.doudizhu.shared.model.StoryStarCondition;
import com.galronix.game.doudizhu.shared.request.async.JoinTableRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructor fills the actor fields once; afterwards only updateLobbyDesc changes what the
 * panel shows, by passing config values to the two child widgets.
 */
public class StoryDescriptionWidget extends SchemeWidget
{
    // Background for description screen
    private Image mDescBackground = null;

    // Glow Effect
    private Image mGlowBackground = null;

    // Top 100 Players Button
    private Button mRankingButton = null;

    // Join the game button
    private Button mJoinButton = null;

    // Close Button
    public Button mCloseButton = null;

    // TOP 1 player image
    private Image mTop1Image = null;

    // TOP 2 player image
    private Image mTop2Image = null;

    // TOP 3 player image
    private Image mTop3Image = null;

    // Lobby Title
    private ImageLabel mTitle = null;

    // Description
    private ImageLabel mRuleLabel = null;

    // Blessing Widget
    private BlessingWidget mBlessingWidget = null;

    // Current Lobby ID
    private String mLobbyID = "LOBBY_STORY";

    // Story Star Reward
    private StoryStarRewardWidget mStoryStarWidget = null;

    // Animation Glow Effect
    private Image mGlowEffect = null;

    // Number format
    DecimalFormat format = new DecimalFormat("###,###");

    /**
     * Fetches the scheme's actors, hides the ranking button and the three top-player images, wires
     * the join button and adds the self-made labels and child widgets. Actors added later are
     * drawn above earlier ones, so the add order decides the layering.
     */
    public StoryDescriptionWidget()
    {
        // Loads the lobbydesc scheme first; every findActorByID call below looks up an actor from
        // it, so the constants in the id enum have to match the scheme's actors.
        super(R.raw.lobbydesc);

        // Background for description screen
        mDescBackground = (Image) findActorByID(StoryDescriptionWidget.id.GameLobbyBackground);

        // Glow
        mGlowBackground = (Image) findActorByID(StoryDescriptionWidget.id.Glow);
        // Pulses the glow forever: over one second it shrinks to 80% while drifting 20 units up
        // and right, then over the next second grows back to full size and drifts 20 back. Each
        // two-second cycle therefore ends where it started, and the image does not wander off over
        // time.
        mGlowBackground.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(0.8f, 0.8f, 1.0f),
                                                                                    Actions.moveBy(20, 20, 1.0f)),
                
                                                    Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 1.0f),
                                                                    Actions.moveBy(-20, -20, 1.0f)))));

        // Top 100 Players Button
        mRankingButton = (Button) findActorByID(StoryDescriptionWidget.id.Top100Plyers);
        // The ranking button is hidden here and nothing in this class shows it again.
        mRankingButton.setVisible(false);

        // Join the game button
        mJoinButton = (Button) findActorByID(StoryDescriptionWidget.id.JoinGame);
        // Clicks are ignored while DouDiZhu reports an outstanding response. Otherwise the flag is
        // raised first, and the sound and the request each run as separate tasks on the shared
        // thread pool, keeping the network push off the render thread.
        mJoinButton.addListener(new ClickListener()
                                {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y)
                                    {
                                        super.clicked(event, x, y);

                                        // Any exception in the handler is only printed, so a
                                        // failing click leaves the screen unchanged apart from
                                        // whatever ran before the throw.
                                        try
                                        {
                                            if (!DouDiZhu.isWaitingResponse())
                                            {
                                                // Raised before any task is queued, so a second tap
                                                // that arrives while the first request is still
                                                // being sent sees the flag and does nothing; this
                                                // method never lowers it again.
                                                DouDiZhu.setWaitingResponse(true);

                                                // Play Sound
                                                DouDiZhu.getThreadPool().execute(new Runnable()
                                                                                 {
                                                                                    @Override
                                                                                    public void run()
                                                                                    {
                                                                                        // Plays the click only when the stored SE setting
                                                                                        // reads exactly ON; the comparison is
                                                                                        // case-sensitive.
                                                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                                                                            Res.playSound(R.sound.click, 1, 0L);
                                                                                    }
                                                                                 }
                                                                                );

                                                // Send Request
                                                DouDiZhu.getThreadPool().execute(new Runnable()
                                                                                 {
                                                                                    @Override
                                                                                    public void run()
                                                                                    {
                                                                                         // The request carries the player's ID, this widget's
                                                                                         // lobby ID, and the player's current blessing level
                                                                                         // and story stage number. The stage sent comes from
                                                                                         // the player record, not from the stageNum last
                                                                                         // passed to updateLobbyDesc.
                                                                                         JoinTableRequest request = new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(), mLobbyID, DouDiZhu.getPlayer().getPlayerBlessingLevel(), DouDiZhu.getPlayer().getPlayerStoryStageNum());

                                                                                         // A false result from MessagingAPI.push is the only
                                                                                         // failure handled here. This code runs on a pool
                                                                                         // thread, so the popup changes are posted to the
                                                                                         // render thread with Gdx.app.postRunnable rather
                                                                                         // than made directly.
                                                                                         if (!MessagingAPI.push(request))
                                                                                         {
                                                                                          Gdx.app.postRunnable(new Runnable()
                                                                                          {
                                                                                           @Override
                                                                                           public void run()
                                                                                           {
                                                                                            // Reuses the static popup held by
                                                                                            // StoryChapter1Screen: it is made visible, given the
                                                                                            // disconnect text, switched to popup type 0, and its
                                                                                            // waiting dots are hidden before the OK label is
                                                                                            // set.
                                                                                            StoryChapter1Screen.mPopupWidget.setVisible(true);
                                                                                            StoryChapter1Screen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                                                            StoryChapter1Screen.mPopupWidget.showPopupType(0);
                                                                                            StoryChapter1Screen.mPopupWidget.hideWaitingDot();
                                                                                            StoryChapter1Screen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                                                            // ok button hides the popup and ends the game
                                                                                            StoryChapter1Screen.mPopupWidget.mOKButton.clearListeners();
                                                                                            // Listeners were cleared just above so that handlers
                                                                                            // left on the shared OK button by earlier popups do
                                                                                            // not also fire. This one plays the click sound
                                                                                            // under the same SE rule as the join button.
                                                                                            StoryChapter1Screen.mPopupWidget.mOKButton.addListener(new ClickListener()
                                                                                                                                                            {
                                                                                                                                                                @Override
                                                                                                                                                                public void clicked(InputEvent event, float x, float y)
                                                                                                                                                                {
                                                                                                                                                                    super.clicked(event, x, y);

                                                                                                                                                                    try
                                                                                                                                                                    {
                                                                                                                                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                                                                                                                                                            Res.playSound(R.sound.click, 1, 0L);

                                                                                                                                                                        StoryChapter1Screen.mPopupWidget.setVisible(false);
                                                                                                                                                                        // Hides the popup first, then asks the platform
                                                                                                                                                                        // layer to end the game.
                                                                                                                                                                        Game.getPlatformAPI().onGameEnded();
                                                                                                                                                                    }
                                                                                                                                                                    catch (Exception e)
                                                                                                                                                                    {
                                                                                                                                                                        e.printStackTrace();
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                      );
                                                                                           }
                                                                                          });
                                                                                         }
                                                                                    }
                                                                                 }
                                                                                );
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                              );

        // Create the label for join the game
        final ImageLabel joinLabel = new ImageLabel(R.strings.game_label_startgame.getString(), 36, Color.BLACK.toIntBits());

        // Put the label to the join game button
        joinLabel.setPosition(mJoinButton.getX() + (mJoinButton.getWidth() - joinLabel.getWidth()) / 2, mJoinButton.getY() + (mJoinButton.getHeight() - joinLabel.getHeight()) / 2);
        // The label is centred over the button: button x 100, width 300 and label width 120 give x
        // = 100 + (300 − 120) / 2 = 190. Disabling touch lets taps on the text fall through to the
        // button underneath.
        joinLabel.setTouchable(Touchable.disabled);
        addActor(joinLabel);

        // Close Button
        mCloseButton = (Button) findActorByID(StoryDescriptionWidget.id.CloseButton);

        // TOP 1 player image
        mTop1Image = (Image) findActorByID(StoryDescriptionWidget.id.TopPlayerOne);
        mTop1Image.setVisible(false);

        // TOP 2 player image
        mTop2Image = (Image) findActorByID(StoryDescriptionWidget.id.TopPlayerTwo);
        mTop2Image.setVisible(false);

        // TOP 3 player image
        mTop3Image = (Image) findActorByID(StoryDescriptionWidget.id.TopPlayerThree);
        mTop3Image.setVisible(false);

        // Story Title
        mTitle = new ImageLabel(R.strings.lobby_label_story.getString(), 50, Color.WHITE.toIntBits(), true, true);
        // Centres the title horizontally on the background and puts its top edge 80 units below
        // the background's top edge. For example, background y 0, height 700 and title height 50
        // give y = 700 − 50 − 80 = 570.
        mTitle.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mTitle.getWidth()) / 2, mDescBackground.getY() + mDescBackground.getHeight() - mTitle.getHeight() - 80.0f);
        addActor(mTitle);

        // Lobby Desc
        mRuleLabel = new ImageLabel(R.strings.story_label_normalstagedesc.getString(), 30, Color.BLACK.toIntBits(), true, false);
        // Same centring as the title, but its top sits 200 units below the background's top, below
        // both the title and the star-condition heading, which sits 140 down.
        mRuleLabel.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mRuleLabel.getWidth()) / 2, mDescBackground.getY() + mDescBackground.getHeight() - mRuleLabel.getHeight() - 200.0f);
        addActor(mRuleLabel);

        // Create Story Star Reward
        mStoryStarWidget = new StoryStarRewardWidget();
        // Added after the layout actors, so the star-reward panel draws above them; its texts and
        // icons are filled by updateLobbyDesc.
        addActor(mStoryStarWidget);

        // Setup Glow Animation
        final List<Drawable> glowAnimation = new ArrayList<Drawable>();
        // The ten frames are stored in playback order; the counter in the Runnable below maps onto
        // list indexes 0 to 9.
        glowAnimation.add(R.region.GameScreenIconGlowAnimation01.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation02.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation03.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation04.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation05.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation06.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation07.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation08.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation09.toDrawable());
        glowAnimation.add(R.region.GameScreenIconGlowAnimation10.toDrawable());

        // Starts on the first frame so the image has a drawable before the action first runs.
        mGlowEffect = new Image(R.region.GameScreenIconGlowAnimation01.toDrawable());
        addActor(mGlowEffect);

        // A one-element array lets the anonymous Runnable change the frame counter, since a
        // captured local variable must be effectively final.
        final int[] i = {0};

        Runnable animation = new Runnable()
        {
            @Override
            public void run()
            {
                // Position and visibility are reapplied on every run. Because pack comes before
                // setDrawable, it sizes the image to the drawable set by the previous run.
                mGlowEffect.setPosition(-15, -5);
                mGlowEffect.pack();
                mGlowEffect.setVisible(true);

                // The counter runs from 0 up to 36 and then wraps to 0, so one full frame loop
                // takes 37 runs.
                if (i[0] > 36) i[0] = 0;

                // Integer division by 4 holds each frame for four runs: counts 0–3 show index 0
                // and 32–35 show index 8. Only count 36 shows index 9, so the last frame is held
                // for a single run.
                mGlowEffect.setDrawable(glowAnimation.get(i[0] / 4));

                i[0]++;
            }
        };

        // Each run advances the counter by one, and forever restarts the 36-run repeat. Because
        // the 37-run frame loop and the 36-run repeat do not line up, only the counter decides
        // which frame shows.
        mGlowEffect.addAction(Actions.forever(Actions.repeat(36, Actions.run(animation))));

        // Blessing Widget
        mBlessingWidget = new BlessingWidget();
        // Added last among the child widgets, so it draws above the star panel; updateLobbyDesc
        // fills in its gem costs.
        addActor(mBlessingWidget);

        // Story Star Condition Title
        final ImageLabel mTop3Label = new ImageLabel(R.strings.story_label_starcondition.getString(), 30, Color.WHITE.toIntBits(), true, false);
        // Centred over the hidden first top-player image, which serves only as a horizontal anchor
        // here, with the label's top 140 units below the background's top edge.
        mTop3Label.setPosition(mTop1Image.getX() + (mTop1Image.getWidth() - mTop3Label.getWidth()) / 2, mDescBackground.getY() + mDescBackground.getHeight() - mTop3Label.getHeight() - 140.0f);
        addActor(mTop3Label);
    }

    /**
     * Refreshes the panel for one story stage from the configs held by DouDiZhu. When no story
     * config is loaded, nothing changes and the panels keep the text set at construction.
     */
    public void updateLobbyDesc(int stageNum)
    {
        if (DouDiZhu.getStoryConfig() != null)
        {
            // The stage is looked up by stageNum in the configured stage collection and must
            // exist, since its rewards are read right after.
            StoryStage storyStage = (DouDiZhu.getStoryConfig().getConfigStoryStage().get(stageNum));

            int starAmount = 0;

            // A stage the player has no record for counts as zero stars, which makes the star
            // panel hide all three claimed marks.
            if (DouDiZhu.getPlayer().getPlayerStory().containsKey(stageNum))
                starAmount = (DouDiZhu.getPlayer().getPlayerStory().get(stageNum));

            // Story Star Reward
            mStoryStarWidget.updateCondition(storyStage.getStoryStarReward().get(1), storyStage.getStoryStarReward().get(2), storyStage.getStoryStarReward().get(3), starAmount);

            // Lobby Blessing Desc
            Lobby lobby = (DouDiZhu.getLobbyConfig().getConfigLobby()).get(mLobbyID);
            // The star rewards are read under keys 1, 2 and 3 for the one-, two- and three-star
            // rows. The blessing costs come from the lobby named by mLobbyID, whose cost list
            // entries 0, 1 and 2 go to the blessing widget in that order.
            mBlessingWidget.updateGemCost(lobby.getLobbyBlessingCost().get(0), lobby.getLobbyBlessingCost().get(1), lobby.getLobbyBlessingCost().get(2));
        }
    }

    @Override
    protected Enum[] getIDs()
    {
        // Returns every constant of the nested id enum to the base class; each lookup in the
        // constructor uses a constant from this set.
        return StoryDescriptionWidget.id.values();
    }

    public enum id
    {
        /**
         * Each constant names one actor of the lobbydesc scheme, spelled exactly as the
         * constructor passes it to findActorByID.
         */
        GameLobbyBackground, JoinGame, Top100Plyers, CloseButton, TopPlayerOne, TopPlayerTwo, TopPlayerThree, Glow
    }
}
