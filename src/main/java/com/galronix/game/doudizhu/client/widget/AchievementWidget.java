/*
 * Builds one row of an achievement list from the achievementbar scheme. It takes a background and
 * a collect button from the scheme by ID, and adds code-built labels for the description and
 * progress plus a reward icon with its amount. updateAchievement can be called again on the same
 * widget: it refreshes the texts, shortens progress and target to K/M/B units, swaps the collect
 * button's click listener and picks the reward icon by type. A collect click is gated by
 * DouDiZhu's waiting-response flag and pushes an AchievementRequest from the thread pool. If the
 * push fails, a disconnect popup on AchievementScreen is set up on the render thread, and its OK
 * ends the game.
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
import com.galronix.game.doudizhu.client.screen.AchievementScreen;
import com.galronix.game.doudizhu.shared.request.async.AchievementRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public class AchievementWidget extends SchemeWidget {
    private Image mBackground = null;
    private Button mClaimAcievement = null;
    private ClickListener mClaimListener = null;
    /**
     * Shows at most one decimal digit and drops a trailing zero: 12.345 formats as "12.3", 3.0 as
     * "3", 2.5 as "2.5".
     */
    DecimalFormat format = new DecimalFormat("#.#");

    private ImageLabel mAchievementDescription = null;
    private ImageLabel mAchievementProgress = null;
    private Image mRewardIcon = null;
    private ImageLabel mRewardAmount = null;

    public AchievementWidget() {
        super(R.raw.achievementbar);
        // The casts require the scheme's actors for these IDs to be an Image and a Button; any
        // other type throws ClassCastException here.
        mBackground = (Image) findActorByID(id.AchievementBG);
        mClaimAcievement = (Button) findActorByID(id.CollectButton);

        // This drawable is shown once updateAchievement calls setDisabled(true) on the button.
        mClaimAcievement.getStyle().disabled = R.region.AchievementScreenIconCollectDarken.toDrawable();
        mRewardIcon = new Image(R.region.LobbyIconChips.toDrawable());
        // The initial text gives the label a size for this first layout; updateAchievement
        // re-centres the label after setting the real amount.
        mRewardAmount = new ImageLabel("9999999", 32,
                Color.WHITE.toIntBits(), true, true);

        // Centres the icon in the band right of x = 550 and 35 px above vertical centre: with a
        // 1000-wide background and a 60-wide icon, x = 550 + (1000 - 800 - 60) / 2 = 620.
        mRewardIcon.setPosition(550 + (mBackground.getWidth() - 800 - mRewardIcon.getWidth()) / 2,
                (mBackground.getHeight() - mRewardIcon.getHeight()) / 2 + 35);
        mRewardAmount.setPosition(550 + (mBackground.getWidth() - 800 - mRewardIcon.getWidth()) / 2,
                mRewardIcon.getY() - mRewardAmount.getHeight() - 5);
        addActor(mRewardIcon);
        addActor(mRewardAmount);

        // The label is drawn over the collect button; making it untouchable lets touches fall
        // through to the button.
        ImageLabel mClaimLabel = new ImageLabel(R.strings.message_label_claimreward.getString(), 24,
                Color.BLACK.toIntBits(), true, false);
        mClaimLabel.setPosition(mClaimAcievement.getX() + (mClaimAcievement.getWidth() - mClaimLabel.getWidth()) / 2,
                mClaimAcievement.getY() + (mClaimAcievement.getHeight() - mClaimLabel.getHeight()) / 2);
        mClaimLabel.setTouchable(Touchable.disabled);
        addActor(mClaimLabel);

        mAchievementDescription = new ImageLabel("XXXXX", 32,
                Color.WHITE.toIntBits(), false, true);
        addActor(mAchievementDescription);

        mAchievementProgress = new ImageLabel("99999/99999", 32,
                Color.WHITE.toIntBits(), true, true);
        addActor(mAchievementProgress);

        mAchievementDescription.setPosition(25, (mBackground.getHeight() - mAchievementDescription.getHeight()) / 2);
        mAchievementDescription.setTouchable(Touchable.disabled);

        // updateAchievement overwrites this position to sit above the collect button.
        mAchievementProgress.setPosition((mBackground.getWidth() - 800 - mAchievementProgress.getWidth()) / 2 + 800 - 40,
                (mBackground.getHeight() - mAchievementProgress.getHeight()) / 2 + 35);
        mAchievementProgress.setTouchable(Touchable.disabled);
    }

    /**
     * type identifies the achievement in the request sent on collect; progress and target only
     * feed the progress text; a negative rewardType leaves both the reward icon and the amount
     * text unchanged; disabled sets the button's disabled state.
     */
    public void updateAchievement(@NotNull final int type, final double progress,
                                  double target, int rewardType, double rewardAmount,
                                  @NotNull String achievementDesc, boolean disabled) {
        mAchievementDescription.setText(achievementDesc);

        double targetDigit = target;
        String targetTypeStr = "";
        // Thresholds are strict: a target of exactly 1000 prints as "1000" and 1001 as "1K";
        // 2500000 gives 2.5 and "M", printed "2.5M".
        if (target > 1000000000) {
            targetTypeStr = "B";
            targetDigit = (double)target / 1000000000;
        } else if (target > 1000000) {
            targetTypeStr = "M";
            targetDigit = (double)target / 1000000;
        } else if (target > 1000) {
            targetTypeStr = "K";
            targetDigit = (double)target / 1000;
        }

        // * try to parse progress digit to proper unit
        double progressDigit = progress;
        String progressTypeStr = "";
        // Same scaling as the target, so progress 1500 with target 2500000 prints "1.5K/2.5M".
        if (progress > 1000000000) {
            progressTypeStr = "B";
            progressDigit = progress / 1000000000;
        } else if (progress > 1000000) {
            progressTypeStr = "M";
            progressDigit = progress / 1000000;
        } else if (progress > 1000) {
            progressTypeStr = "K";
            progressDigit = progress / 1000;
        }

        mAchievementProgress.setText(format.format(progressDigit) + progressTypeStr
                + "/" + format.format(targetDigit) + targetTypeStr);
        // Centres the progress text horizontally over the collect button, 5 px above its top edge,
        // using the width of the new text.
        mAchievementProgress.setPosition(mClaimAcievement.getX() +
                        (mClaimAcievement.getWidth() - mAchievementProgress.getWidth()) / 2,
                mClaimAcievement.getY() + mClaimAcievement.getHeight() + 5);

        // Removing the previous listener keeps repeated updates from stacking handlers, so each
        // click sends only one request, for the latest type.
        if (mClaimListener != null) {
            mClaimAcievement.removeListener(mClaimListener);
        }
        mClaimListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // The flag lives in DouDiZhu and is set before any request goes out; this
                    // handler never clears it, so further clicks do nothing until other code
                    // resets it.
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.setWaitingResponse(true);
                        AchievementScreen.showLoadingIcon();
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The click sound plays only while the "SE" setting reads "ON"; it
                                // is played on a pool thread.
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });

                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // type is the final parameter captured from the latest
                                // updateAchievement call.
                                AchievementRequest request = new AchievementRequest(DouDiZhu.getPlayer().getPlayerID(), type);
                                // push runs on a pool thread, so the popup on a failed push is
                                // configured through postRunnable on the render thread.
                                if (!MessagingAPI.push(request)) {
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            AchievementScreen.mPopupWidget.setVisible(true);
                                            AchievementScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            AchievementScreen.mPopupWidget.showPopupType(0);
                                            AchievementScreen.mPopupWidget.hideWaitingDot();
                                            AchievementScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                            // Clearing the OK button first leaves the game-ending
                                            // handler as its only listener.
                                            AchievementScreen.mPopupWidget.mOKButton.clearListeners();
                                            AchievementScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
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

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                AchievementScreen.showLoadingIcon();
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mClaimAcievement.addListener(mClaimListener);
        // Setting disabled switches the button to the darkened drawable chosen in the constructor.
        mClaimAcievement.setDisabled(disabled);

        if (rewardType >= 0) {
            // 0 selects chips, 1 and 2 select gems, 4 selects honor points; any other non-negative
            // value keeps whatever icon was shown before.
            switch (rewardType) {
                case 0:
                    mRewardIcon.setDrawable(R.region.LobbyIconChips.toDrawable());
                    break;
                case 1:
                    mRewardIcon.setDrawable(R.region.LobbyIconGems.toDrawable());
                    break;
                case 2:
                    mRewardIcon.setDrawable(R.region.LobbyIconGems.toDrawable());
                    break;
                case 4:
                    mRewardIcon.setDrawable(R.region.MainScreenIconHonorPoints.toDrawable());
                    break;
                default:
                    break;
            }

            // The amount uses the same one-decimal format, so 1000.0 prints "1000"; it is then
            // centred under the icon using its own new width.
            mRewardAmount.setText("" + format.format(rewardAmount));
            mRewardAmount.setPosition(mRewardIcon.getX() + (mRewardIcon.getWidth() - mRewardAmount.getWidth()) / 2,
                    mRewardIcon.getY() - mRewardAmount.getHeight() - 5);
        }

        // Resizes the group to fit its children after the texts and positions change.
        pack();
    }

    @Override
    protected Enum[] getIDs() {
        // Supplies the id constants to SchemeWidget; the constructor looks up actors with them
        // through findActorByID.
        return id.values();
    }

    /**
     * Constants passed to findActorByID in the constructor.
     */
    public enum id {
        AchievementBG,
        CollectButton;
    }


}
