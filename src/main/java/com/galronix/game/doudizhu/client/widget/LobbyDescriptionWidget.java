/*
 * Builds a lobby detail panel from a scheme layout and sends a join request when its join button
 * is tapped. updateLobbyDesc fills in the lobby's name, description, chip requirement and blessing
 * costs, and records the lobby id, the table id (six-argument form) and the source screen. The
 * join handler reads those recorded values at tap time. It sets the shared waiting flag, shows the
 * loading icon of the source screen and pushes a JoinTableRequest on the thread pool. If the push
 * fails, the disconnect popup is shown on the render thread. updateTop3 forwards top-three player
 * or clan data to the embedded ranking widget.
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
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.game.doudizhu.shared.request.async.JoinTableRequest;
import com.galronix.game.doudizhu.shared.response.async.GetTop3ClanInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3InfoResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to render lobby description.
 */

public class LobbyDescriptionWidget extends SchemeWidget  {
    /**
     * Keys passed to findActorByID to fetch actors from the scheme layout; getIDs hands the whole
     * set to the base class.
     */
    public enum id{
        GameLobbyBackground,
        JoinGame,
        Top100Plyers,
        CloseButton,
        TopPlayerOne,
        TopPlayerTwo,
        TopPlayerThree,
        Glow,
    }

    /**
     * Groups thousands and drops fraction digits, so in a locale that uses commas 1234567.8
     * becomes "1,234,568".
     */
    DecimalFormat format = new DecimalFormat("###,###");

    private Image mDescBackground = null;

    private Button mRankingButton = null;
    private Button mJoinButton = null;

    private Image mTop1Image = null;
    private Image mTop2Image = null;
    private Image mTop3Image = null;

    private ImageLabel mTitle = null;
    private ImageLabel mRuleLabel = null;
    private ImageLabel mMinChipsLabel = null;

    private BlessingWidget mBlessingWidget = null;

    /**
     * Recorded by updateLobbyDesc and read later by the join worker; only the six-argument
     * overload sets the table id, so the five-argument one leaves whatever value was there before.
     */
    private String mLobbyID = null;
    private String mTableID = null;

    /**
     * Selects which screen's loading icon, request form and popup the join handler uses: 0 is the
     * main menu, 1 is the game screen, and any other value shows no icon and sends nothing.
     */
    private int mFromScreen = 0;

    private TopRankingWidget mTopRankingWidget = null;

    private Image mGlowBackground = null;
    private Image mGlowEffect = null;

    /**
     * Public and given no listener here, so the closing behaviour comes from whoever holds this
     * widget.
     */
    public Button mCloseButton = null;

    public LobbyDescriptionWidget(){
        super(R.raw.lobbydesc);
        mDescBackground = (Image) findActorByID(id.GameLobbyBackground);

        mGlowBackground = (Image) findActorByID(id.Glow);
        mRankingButton = (Button) findActorByID(id.Top100Plyers);
        mRankingButton.setVisible(false);
        mJoinButton = (Button) findActorByID(id.JoinGame);
        mJoinButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try{
                    // A second tap while a response is pending is ignored, because the flag is set
                    // before any work is scheduled.
                    if(!DouDiZhu.isWaitingResponse()){
                        DouDiZhu.setWaitingResponse(true);
                        // The loading icon is shown here, before the join is pushed, so the
                        // response hides it after.
                        if(mFromScreen == 0){
                            MainMenuScreen.mLoadingIcon.setVisible(true);
                        }else if(mFromScreen == 1){
                            GameScreen.mLoadingIcon.setVisible(true);
                        }
                        // The click sound runs on the pool thread and plays only when the "SE"
                        // setting reads "ON".
                        Runnable clickSound = new Runnable(){
                            @Override
                            public void run() {
                                if(Game.getPlatformAPI().readSetting("SE").equals("ON")){
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        };
                        DouDiZhu.getThreadPool().execute(clickSound);

                        // The network push runs off the render thread, so a slow send does not
                        // stall drawing.
                        Runnable worker = new Runnable() {
                            @Override
                            public void run() {
                                 /**
                                 * Check from which screen this widget was opened, then send the corresponding
                                 * JoinTableRequest: 0 is the main menu, 1 is the game screen.
                                 */
                                if(mFromScreen == 0){
                                    // The main-menu request carries no table id, only player id,
                                    // lobby id, blessing level and 0.
                                    JoinTableRequest request = new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(),
                                            mLobbyID,
                                            DouDiZhu.getPlayer().getPlayerBlessingLevel(),
                                            0
                                            );
                                    // A false return from push means the send failed; the popup
                                    // work is posted with Gdx.app.postRunnable because scene2d
                                    // actors are meant to be changed on the render thread.
                                    if(!MessagingAPI.push(request)){
                                        // Handle when the game has lost connection to our server
                                        Gdx.app.postRunnable(new Runnable(){
                                            @Override
                                            public void run() {
                                                MainMenuScreen.mPopupWidget.setVisible(true);
                                                MainMenuScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                MainMenuScreen.mPopupWidget.showPopupType(0);
                                                MainMenuScreen.mPopupWidget.hideWaitingDot();
                                                MainMenuScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                // Clearing first keeps repeated failures from
                                                // stacking several OK handlers on the shared popup
                                                // button.
                                                MainMenuScreen.mPopupWidget.mOKButton.clearListeners();
                                                MainMenuScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
                                                    @Override
                                                    public void clicked(InputEvent event, float x, float y) {
                                                        super.clicked(event, x, y);
                                                        try{
                                                            if(Game.getPlatformAPI().readSetting("SE").equals("ON")){
                                                                Res.playSound(R.sound.click, 1, 0);
                                                            }
                                                            MainMenuScreen.mPopupWidget.setVisible(false);
                                                            // Dismissing the disconnect popup ends the game
                                                            // through the platform API rather than returning to
                                                            // the lobby.
                                                            Game.getPlatformAPI().onGameEnded();
                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }else if(mFromScreen == 1){
                                    // The game-screen request also carries the table id recorded
                                    // by the six-argument updateLobbyDesc, plus the extra 0 and 0L
                                    // arguments.
                                    JoinTableRequest request = new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(),
                                            mLobbyID,
                                            mTableID,
                                            DouDiZhu.getPlayer().getPlayerBlessingLevel(),
                                            0,
                                            0L);
                                    if(!MessagingAPI.push(request)){
                                        // Handle when the game has lost connection to our server
                                        Gdx.app.postRunnable(new Runnable(){
                                            @Override
                                            public void run() {
                                                GameScreen.mPopupWidget.setVisible(true);
                                                GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                GameScreen.mPopupWidget.showPopupType(0);
                                                GameScreen.mPopupWidget.hideWaitingDot();
                                                GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                GameScreen.mPopupWidget.mOKButton.clearListeners();
                                                GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
                                                    @Override
                                                    public void clicked(InputEvent event, float x, float y) {
                                                        super.clicked(event, x, y);
                                                        try{
                                                            if(Game.getPlatformAPI().readSetting("SE").equals("ON")){
                                                                Res.playSound(R.sound.click, 1, 0);
                                                            }
                                                            GameScreen.mPopupWidget.setVisible(false);
                                                            Game.getPlatformAPI().onGameEnded();
                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                                }
                        };
                        DouDiZhu.getThreadPool().execute(worker);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The label is centred on the button: with the button at x 100 and width 300 and a label
        // 120 wide, x = 100 + (300 - 120)/2 = 190. It is made untouchable so taps fall through to
        // the button.
        ImageLabel joinLabel = new ImageLabel(R.strings.game_label_startgame.getString(),36, Color.BLACK.toIntBits());
        joinLabel.setPosition(mJoinButton.getX() + (mJoinButton.getWidth() - joinLabel.getWidth())/2,
                mJoinButton.getY() + (mJoinButton.getHeight() - joinLabel.getHeight())/2);
        joinLabel.setTouchable(Touchable.disabled);
        addActor(joinLabel);

        mCloseButton = (Button) findActorByID(id.CloseButton);
        mTop1Image = (Image) findActorByID(id.TopPlayerOne);
        mTop1Image.setVisible(false);
        mTop2Image = (Image) findActorByID(id.TopPlayerTwo);
        mTop2Image.setVisible(false);
        mTop3Image = (Image) findActorByID(id.TopPlayerThree);
        mTop3Image.setVisible(false);

        // Centred horizontally on the background and placed 80 units below its top edge;
        // updateLobbyDesc recomputes this after the text changes its width.
        mTitle = new ImageLabel(R.strings.lobby_label_battle.getString(), 50, Color.WHITE.toIntBits(), true, true);
        mTitle.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mTitle.getWidth())/2,
                mDescBackground.getY() + mDescBackground.getHeight() - mTitle.getHeight() - 80f);
        addActor(mTitle);

        // The rule label and the min-chips label both start with placeholder text at the same
        // spot, 200 below the top; updateLobbyDesc later moves the min-chips label beneath the
        // rule label.
        mRuleLabel = new ImageLabel(R.strings.lobby_label_trainingenquiry.getString(), 30, Color.BLACK.toIntBits(), true, false );
        mRuleLabel.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mRuleLabel.getWidth())/2,
                    mDescBackground.getY() + mDescBackground.getHeight() - mRuleLabel.getHeight() - 200f);
        addActor(mRuleLabel);

        mMinChipsLabel = new ImageLabel(R.strings.lobby_label_trainingenquiry.getString(), 30, Color.BLACK.toIntBits(), true, false);
        mMinChipsLabel.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mMinChipsLabel.getWidth())/2,
                mDescBackground.getY() + mDescBackground.getHeight() - mMinChipsLabel.getHeight() - 200f);
        addActor(mMinChipsLabel);

        mTopRankingWidget = new TopRankingWidget();
        addActor(mTopRankingWidget);

        /**
         * Setup animation for glow effect on lobby icon.
         */
        final List<Drawable> glowAnimation = new ArrayList<Drawable>();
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
        mGlowEffect = new Image(R.region.GameScreenIconGlowAnimation01.toDrawable());
        addActor(mGlowEffect);

        // A one-element array lets the anonymous Runnable keep a mutable counter, since captured
        // locals must be effectively final.
        final int[] frameIndex = new int[]{0};
        Runnable animation = new Runnable() {
            @Override
            public void run() {
                // Position and pack are reapplied on every tick, so the image is resized to
                // whichever frame drawable is current.
                mGlowEffect.setPosition(-15f, -5f);
                mGlowEffect.pack();

                mGlowEffect.setVisible(true);
                // The counter runs 0 to 36 and the frame is counter/4. So 0–3 show frame 0, 32–35
                // show frame 8, and 36 shows frame 9 for one tick only. At 37 the counter resets
                // to 0, and the cycle is 37 ticks long.
                if (frameIndex[0] > 36)
                    frameIndex[0] = 0;
                mGlowEffect.setDrawable(glowAnimation.get(frameIndex[0]/4));
                frameIndex[0]++;
            }
        };
        // Forever wraps the repeat, so the runnable keeps firing while the actor is acted on;
        // which drawable shows is decided by frameIndex, not by the 36.
        mGlowEffect.addAction(Actions.forever(Actions.repeat(36, Actions.run(animation))));

        mBlessingWidget = new BlessingWidget();
        addActor(mBlessingWidget);

        // It shrinks to 0.8 while moving by (20, 20) over one second, then grows back while moving
        // by (-20, -20). The offsets cancel, so each two-second cycle ends where it began.
        mGlowBackground.addAction(Actions.forever(
                    Actions.sequence(
                        Actions.parallel(
                                Actions.scaleTo(0.8f, 0.8f, 1f),
                                Actions.moveBy(20f, 20f, 1f)
                        ),

                        Actions.parallel(
                                Actions.scaleTo(1f, 1f, 1f),
                                Actions.moveBy(-20f, -20f, 1f)
                        )
                    )
                )
        );


        // Centred over the first top-player image and placed 140 below the top of the background.
        ImageLabel mTop3Label = new ImageLabel(R.strings.lobby_label_top3.getString(), 30, Color.WHITE.toIntBits(), true, false);
        mTop3Label.setPosition(mTop1Image.getX() + (mTop1Image.getWidth() - mTop3Label.getWidth())/2,
                mDescBackground.getY() + mDescBackground.getHeight() - mTop3Label.getHeight() - 140f);
        addActor(mTop3Label);
    }

    /**
     * It re-centres the title and rule label for the new text and packs the rule label. The
     * min-chips label is then placed 10 units below the rule label, at y = rule.y - height - 10.
     * The table id is not touched.
     */
    public void updateLobbyDesc(String lobbyID, int fromScreen, String lobbyName, String lobbyDesc, double minChips){
        mTitle.setText(lobbyName);
        mTitle.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mTitle.getWidth())/2,
                mDescBackground.getY() + mDescBackground.getHeight() - mTitle.getHeight() - 80f);
        mRuleLabel.setText(lobbyDesc);
        mRuleLabel.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mRuleLabel.getWidth())/2,
                mDescBackground.getY() + mDescBackground.getHeight() - mRuleLabel.getHeight() - 200f);
        mRuleLabel.pack();

        mFromScreen = fromScreen;

        mLobbyID = lobbyID;

        mTopRankingWidget.updateFromScreen(fromScreen);

        // For minChips 50000 the text becomes the require prefix + "50,000" + the chips suffix.
        mMinChipsLabel.setText(R.strings.lobby_label_trainrequire.getString()
                + format.format(minChips) + R.strings.reward_label_typechips.getString());
        mMinChipsLabel.setPosition(mRuleLabel.getX(), mRuleLabel.getY() - mMinChipsLabel.getHeight() - 10f);
        mMinChipsLabel.pack();

        // The lobby must exist in the config and have at least three blessing costs; a missing id
        // gives a null lobby and a short list makes get fail.
        Lobby lobby = DouDiZhu.getLobbyConfig().getConfigLobby().get(lobbyID);
        mBlessingWidget.updateGemCost(lobby.getLobbyBlessingCost().get(0),
                lobby.getLobbyBlessingCost().get(1),
                lobby.getLobbyBlessingCost().get(2));

    }

    /**
     * Same as the five-argument form, but it also stores the table id used by the game-screen join
     * request, and it does not pack the rule label before placing the min-chips label.
     */
    public void updateLobbyDesc(String lobbyID, String tableID, int fromScreen, String lobbyName, String lobbyDesc, double minChips){
        mTableID = tableID;

        mTitle.setText(lobbyName);
        mTitle.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mTitle.getWidth())/2,
                mDescBackground.getY() + mDescBackground.getHeight() - mTitle.getHeight() - 80f);
        mRuleLabel.setText(lobbyDesc);
        mRuleLabel.setPosition(mDescBackground.getX() + (mDescBackground.getWidth() - mRuleLabel.getWidth())/2,
                mDescBackground.getY() + mDescBackground.getHeight() - mRuleLabel.getHeight() - 200f);

        mFromScreen = fromScreen;

        mLobbyID = lobbyID;

        mTopRankingWidget.updateFromScreen(fromScreen);

        mMinChipsLabel.setText(R.strings.lobby_label_trainrequire.getString() +
                format.format(minChips) + R.strings.reward_label_typechips.getString());
        mMinChipsLabel.setPosition(mRuleLabel.getX(), mRuleLabel.getY() - mMinChipsLabel.getHeight() - 10f);

        mMinChipsLabel.pack();

        Lobby lobby = DouDiZhu.getLobbyConfig().getConfigLobby().get(lobbyID);
        mBlessingWidget.updateGemCost(lobby.getLobbyBlessingCost().get(0),
                lobby.getLobbyBlessingCost().get(1),
                lobby.getLobbyBlessingCost().get(2));

    }

    /**
     * A null ranking list leaves the ranking widget unchanged. Otherwise names and avatars are
     * built as parallel lists, index for index, in response order.
     */
    public void updateTop3(GetTop3InfoResponse response){
        if(response.getResponsePlayerRankingInfo() != null){
            List<String> playersName = new ArrayList<>();
            List<String> playersAvatar = new ArrayList<>();

            for(PlayerRankingInfo info : response.getResponsePlayerRankingInfo()){
                playersName.add(info.getPlayerRankingName());
                playersAvatar.add(info.getPlayerRankingAvatar());
            }

            mTopRankingWidget.updateDetail(playersName, playersAvatar);
        }
    }

    /**
     * Only each clan entry's country value is passed on, in response order; a null list is
     * skipped.
     */
    public void updateTop3(GetTop3ClanInfoResponse response){
        if(response.getResponseClanInfo() != null){
            List<Integer> playersCountry = new ArrayList<>();
            for(PlayerRankingInfo info : response.getResponseClanInfo()){
                playersCountry.add(info.getPlayerRankingCountry());
            }
            mTopRankingWidget.updateDetail(playersCountry);
        }
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}
