/*
 * Builds the mail screen: a titled background, the message list widget, a hidden loading icon and
 * a hidden popup, then fills the list from the current player's mail. While shown, it is
 * registered with MessagingAPI under its class name and reacts only to ClaimRewardResponse. On
 * status 1 it plays a reward sound, replaces the cached player, refreshes the main menu's badge
 * counts and status bar, clears the selected message and rebuilds the list. On any other status it
 * shows an error popup. The close button and the back key return to the main menu unless DouDiZhu
 * reports a request still pending.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.MessageScreenWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.UtilityBGWidget;
import com.galronix.game.doudizhu.shared.model.Achievement;
import com.galronix.game.doudizhu.shared.response.async.ClaimRewardResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class MessageScreen extends Screen implements MessagingAPI.MessageListener {

    /**
     * Static, so other screens and widgets can reach it; each new MessageScreen replaces it, so it
     * points at the icon of the most recently built instance.
     */
    public static LoadingWidget mLoadingIcon = null;

    /**
     * Shared statically like the loading icon and replaced on each construction; the error path
     * reuses this one instance for every failed claim.
     */
    public static PopUpWidget mPopupWidget = null;

    /**
     * Holds the list and the claim buttons and detail fields that the response handler resets
     * after a claim.
     */
    MessageScreenWidget mMessageScreen = null;

    public MessageScreen() {
        super();
        UtilityBGWidget mBackground = new UtilityBGWidget();
        mBackground.setTitleLabel(R.strings.message_label_title.getString());
        addActor(mBackground);
        mMessageScreen = new MessageScreenWidget();
        addActor(mMessageScreen);

        // Claim-all is enabled only when the player has at least one mail, and a null mail list
        // counts as empty; touchability is switched along with the disabled flag so clicks cannot
        // reach the button's listeners while it is off.
        if (DouDiZhu.getPlayer().getPlayerMail() != null && DouDiZhu.getPlayer().getPlayerMail().size() > 0) {
            mMessageScreen.mClaimAllButton.setDisabled(false);
            mMessageScreen.mClaimAllButton.setTouchable(Touchable.enabled);
        }
        else {
            mMessageScreen.mClaimAllButton.setDisabled(true);
            mMessageScreen.mClaimAllButton.setTouchable(Touchable.disabled);
        }

        // The click does nothing while a request is pending, so the player cannot leave before a
        // claim response arrives and is applied.
        mBackground.mCloseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        // The click sound is queued on the worker pool, where the setting is read
                        // and playback runs; the screen switch below does not wait for it.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Centred from the screen's width and height as they are at construction time.
        mLoadingIcon = new LoadingWidget();
        mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth()) / 2.0f, (getHeight() - mLoadingIcon.getHeight()) / 2.0f);
        mLoadingIcon.setVisible(false);
        addActor(mLoadingIcon);

        mPopupWidget = new PopUpWidget();
        mPopupWidget.setVisible(false);
        mPopupWidget.hideTextField();
        mPopupWidget.hideWaitingDot();
        addActor(mPopupWidget);

        // Runs only after every actor is added and claim-all is set, so the list and the button
        // reflect the same mail data.
        mMessageScreen.updateList();
    }

    @Override
    public Screen.ScreenIdentifier getScreenID() { return DouDiZhu.ScreenIdentifiers.MESSAGE; }

    @Override
    public void show() {
        // Registering under the class name lets hide remove this listener by the same key; another
        // registration with that key would take its place.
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
        if (DouDiZhu.isWaitingResponse()) {
            return true;
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                MainMenuScreen.mLoadingIcon.setVisible(false);
                Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
            }
        });
        return true;
    }

    @Override
    protected void handleRenderException(Exception e) {
    }

    @Override
    public void onMessageReceived(BaseAsyncResponse response) {
        // Messages that arrive while another screen is current are dropped, as is any response
        // type other than ClaimRewardResponse.
        if (equals(Game.getCurrentScreen())) {
            if (response instanceof ClaimRewardResponse) {
                // The pending flag and loading icon are cleared before the status check, so the
                // success path and the error path both leave the screen usable.
                DouDiZhu.setWaitingResponse(false);
                mLoadingIcon.setVisible(false);
                if (response.getResponseStatus() == 1) {
                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                Res.playSound(R.sound.collect_reward, 1, 0);
                            }
                        }
                    });

                    // Posted to the libGDX application thread, so replacing the player and
                    // changing actors happen between frames rather than inside this callback.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            DouDiZhu.setPlayer(((ClaimRewardResponse) response).getResponsePlayer());

                            // Badge counts are refreshed only once the main menu has created its
                            // bottom widget; the mail badge takes the new mail count.
                            if (MainMenuScreen.mBottomIconWidget != null) {
                                MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());

                                int achievementAmount = 0;
                                for (int achievementNumber : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                                    double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(achievementNumber).getAchievementProgress();
                                    double target = 0;

                                    // Picks the threshold for the achievement's current star:
                                    // status 1 uses the star-1 target, 2 the star-2 target, 3 the
                                    // star-3 target.
                                    switch(DouDiZhu.getPlayer().getPlayerAchievement().get(achievementNumber).getAchievementStatus()) {
                                        case 1:
                                            target = DouDiZhu.getPlayer().getPlayerAchievement().get(achievementNumber).getAchievementStar1Target();
                                            break;

                                        case 2:
                                            target = DouDiZhu.getPlayer().getPlayerAchievement().get(achievementNumber).getAchievementStar2Target();
                                            break;

                                        case 3:
                                            target = DouDiZhu.getPlayer().getPlayerAchievement().get(achievementNumber).getAchievementStar3Target();
                                            break;

                                        default:
                                            break;
                                    }

                                    // Counts achievements whose progress has reached the target
                                    // of their current star status, except status 4. Example:
                                    // status 2 with a star-2 target of 50 counts at progress 50
                                    // but not at 40. A status outside 1 to 3 keeps target 0, so
                                    // any progress counts.
                                    if (progress >= target
                                            && DouDiZhu.getPlayer().getPlayerAchievement().get(achievementNumber).getAchievementStatus() != 4) {
                                        achievementAmount++;
                                    }
                                }

                                MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
                            }

                            // update status bar
                            MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                            // The gem label shows free and paid gems summed, so 5 free plus 20
                            // paid displays 25.
                            MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                            MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                            MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());

                            // Clears the detail panel, because the claimed message no longer
                            // appears in the rebuilt list.
                            mMessageScreen.mClaimButton.setDisabled(true);
                            mMessageScreen.mContainText.setText("");
                            mMessageScreen.mRewardIcon.setVisible(false);
                            mMessageScreen.mRewardLabel.setVisible(false);

                            // Claim-all is recomputed from the new player's mail count with the
                            // same rule the constructor uses.
                            if (DouDiZhu.getPlayer().getPlayerMail().size() > 0) {
                                mMessageScreen.mClaimAllButton.setDisabled(false);
                                mMessageScreen.mClaimAllButton.setTouchable(Touchable.enabled);
                            }
                            else {
                                mMessageScreen.mClaimAllButton.setDisabled(true);
                                mMessageScreen.mClaimAllButton.setTouchable(Touchable.disabled);
                            }

                            mMessageScreen.updateList();

                            DouDiZhu.setWaitingResponse(false);
                            mLoadingIcon.setVisible(false);
                        }
                    });

                }
                else {
                    // The error text is the shared error label with the numeric status appended
                    // directly, for example status 3 shows the label followed by 3.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mPopupWidget.setVisible(true);
                            mPopupWidget.setLabel(R.strings.common_label_error.getString() + response.getResponseStatus());
                            mPopupWidget.showPopupType(0);
                            mPopupWidget.hideWaitingDot();
                            mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                            // The popup is shared across errors, so old OK listeners are cleared
                            // first; otherwise every failed claim would add one more handler.
                            mPopupWidget.mOKButton.clearListeners();
                            mPopupWidget.mOKButton.addListener(new ClickListener() {
                                @Override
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
                                        // OK only hides the popup; the claim is not retried.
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
