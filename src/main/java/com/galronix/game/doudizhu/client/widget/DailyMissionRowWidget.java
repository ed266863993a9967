/*
 * Shows one daily mission as a row laid out from the dailymissionrow scheme: a background bar, a
 * reward icon with its amount beneath it, and a description and progress count beside a check box.
 * The constructor finds the scheme actors and places placeholder labels. updateDetail then fills
 * in the real text, re-positions labels by their new widths, and picks icons by reward type and
 * status. When status is 1 it makes the background clickable. A click raises the shared
 * waiting-response flag, shows the loading icon of the screen chosen by fromScreen, plays the
 * click sound, and pushes a CollectMissionRewardRequest from the thread pool, falling back to a
 * disconnection popup on the render thread if the push fails.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.shared.request.async.CollectMissionRewardRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public class DailyMissionRowWidget extends SchemeWidget
{
    public Image mBackgroundImage = null;
    public Image mCheckBox = null;

    public Image mRewardIcon = null;
    public ImageLabel mRewardAmount = null;

    public ImageLabel mMissionDesc = null;
    public ImageLabel mProgressLabel = null;

    public enum id {
        backgroundBar,
        CheckBox,
        RewardIcon,
    }

    public DailyMissionRowWidget() {
        super(R.raw.dailymissionrow);

        mBackgroundImage = (Image) findActorByID(id.backgroundBar);
        mCheckBox = (Image) findActorByID(id.CheckBox);
        // The check box and the icon and label actors below are made untouchable so clicks fall
        // through to the background bar, which is the only actor in this row that gets a click
        // listener.
        mCheckBox.setTouchable(Touchable.disabled);

        mRewardIcon = (Image) findActorByID(id.RewardIcon);
        mRewardIcon.setTouchable(Touchable.disabled);
        // The placeholder text 9999 only sizes the label for the first layout; updateDetail
        // replaces it and repositions the label.
        mRewardAmount = new ImageLabel("9999", 18, Color.BLACK.toIntBits(), false, false);
        // Centers the amount horizontally under the reward icon, 5 units below its bottom edge:
        // with an icon at x 10 of width 60 and a label 40 wide, x = 10 + (60 - 40) / 2 = 20.
        mRewardAmount.setPosition(mRewardIcon.getX() + (mRewardIcon.getWidth() - mRewardAmount.getWidth())/2, mRewardIcon.getY() - mRewardAmount.getHeight() - 5);
        mRewardAmount.setTouchable(Touchable.disabled);
        addActor(mRewardAmount);

        mMissionDesc = new ImageLabel(R.strings.dailymission_label_playblessing.getString(), 18, Color.BLACK.toIntBits(), false, false);
        // Places the description 20 units right of the reward icon and centers it vertically on
        // the background bar.
        mMissionDesc.setPosition(mRewardIcon.getX() + mRewardIcon.getWidth() + 20, mBackgroundImage.getY() + (mBackgroundImage.getHeight() - mMissionDesc.getHeight())/2);
        mMissionDesc.setTouchable(Touchable.disabled);
        addActor(mMissionDesc);
        mProgressLabel = new ImageLabel("0/10", 18, Color.BLACK.toIntBits(), false, false);
        // Right-aligns the progress count against the check box's left edge by subtracting the
        // label's own width, and centers it vertically on the bar.
        mProgressLabel.setPosition(mCheckBox.getX() - mProgressLabel.getWidth(), mBackgroundImage.getY() + (mBackgroundImage.getHeight() - mProgressLabel.getHeight())/2);
        mProgressLabel.setTouchable(Touchable.disabled);
        addActor(mProgressLabel);
    }

    /**
     * Fills the row for one mission. The formatted target is placed between the first two pieces
     * of desc split at X, so desc must contain an X with text after it; String.split drops
     * trailing empty pieces, and descSplit[1] would then not exist. rewardType 0 shows the chips
     * icon and 1 the gems icon; other values keep the current icon. status 2 shows a ticked box, 1
     * enables collecting, and any other value leaves the row inert. id is sent as the mission id,
     * and fromScreen 0 or 1 picks the main menu or game screen for the loading icon and popup.
     */
    public void updateDetail(@NotNull final String desc, final double processAmount, final double targetAmount, final double rewardAmount, final int rewardType, final int id, final int status, final int fromScreen) {

        // Groups thousands and shows no fraction digits: 12345.0 prints as 12,345 and 1234567.0 as
        // 1,234,567.
        DecimalFormat format = new DecimalFormat("###,###");
        if(rewardType == 0) {
            mRewardIcon.setDrawable(R.region.LobbyIconChips.toDrawable());
        } else if (rewardType == 1) {
            mRewardIcon.setDrawable(R.region.LobbyIconGems.toDrawable());
        }

        String descSplit[] = desc.split("X");

        mMissionDesc.setText(descSplit[0] + format.format(targetAmount) + descSplit[1]);
        mRewardAmount.setText(format.format(rewardAmount));
        // pack resizes the label to its new text before the centering below, which reads the label
        // width; without it the amount would be centered using the old width.
        mRewardAmount.pack();
        mRewardAmount.setPosition(mRewardIcon.getX() + (mRewardIcon.getWidth() - mRewardAmount.getWidth())/2, mRewardIcon.getY() - mRewardAmount.getHeight() - 5);
        mRewardAmount.pack();

        mProgressLabel.setText(format.format(processAmount) + "/" + format.format(targetAmount));
        // Same order as for the reward amount: the new width must be known before right-aligning
        // against the check box, so that 0/10 becoming 1,000/1,000 grows leftward instead of
        // running into the box.
        mProgressLabel.pack();
        mProgressLabel.setPosition(mCheckBox.getX() - mProgressLabel.getWidth(), mBackgroundImage.getY() + (mBackgroundImage.getHeight() - mProgressLabel.getHeight())/2);
        mProgressLabel.pack();

        if (status == 2) {
            mCheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
        } else {
            mCheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
        }

        if(status == 1) {
            mBackgroundImage.setTouchable(Touchable.enabled);
            // Clearing first means a bar that goes through several updates carries exactly one
            // click handler.
            mBackgroundImage.clearListeners();
            mBackgroundImage.addListener(new ClickListener(){

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    try {
                        // The shared waiting-response flag gates the click: while it is raised,
                        // further clicks do nothing. It is raised before any work is scheduled, so
                        // a quick second click is ignored.
                        if (!DouDiZhu.isWaitingResponse()) {
                            DouDiZhu.setWaitingResponse(true);
                            if (fromScreen == 0) {
                                MainMenuScreen.mLoadingIcon.setVisible(true);
                            } else if (fromScreen == 1) {
                                GameScreen.mLoadingIcon.setVisible(true);
                            }

                            // Play button sound
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                        Res.playSound(R.sound.click, 1, 0L);
                                    }
                                }
                            });

                            if (status == 1) {
                                DouDiZhu.getThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Built and pushed off the render thread; the player id
                                        // comes from the current DouDiZhu player, and id is the
                                        // mission number given to updateDetail.
                                        CollectMissionRewardRequest request = new CollectMissionRewardRequest(DouDiZhu.getPlayer().getPlayerID(), id);

                                        // A false return from push is treated as a lost
                                        // connection. The popup is set up through
                                        // Gdx.app.postRunnable because scene2d actors are changed
                                        // on the render thread, not on the pool thread.
                                        if (!MessagingAPI.push(request)) {
                                            Gdx.app.postRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only fromScreen 0 and 1 have a popup; any other
                                                    // value shows nothing after a failed push.
                                                    if (fromScreen == 0) {
                                                        MainMenuScreen.mPopupWidget.setVisible(true);
                                                        MainMenuScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                        MainMenuScreen.mPopupWidget.showPopupType(0);
                                                        MainMenuScreen.mPopupWidget.hideWaitingDot();
                                                        MainMenuScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                        // Replaces the OK button's earlier listeners, so
                                                        // pressing it only plays the click sound and calls
                                                        // onGameEnded on the platform API.
                                                        MainMenuScreen.mPopupWidget.mOKButton.clearListeners();
                                                        MainMenuScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                            @Override
                                                            public void clicked(InputEvent event, float x, float y) {
                                                                super.clicked(event, x, y);
                                                                // Play button sound
                                                                try {
                                                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                                                        Res.playSound(R.sound.click, 1, 0);

                                                                    Game.getPlatformAPI().onGameEnded();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    } else if (fromScreen == 1) {
                                                        // Same popup set-up as the main menu branch, applied
                                                        // to the game screen's popup widget.
                                                        GameScreen.mPopupWidget.setVisible(true);
                                                        GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                        GameScreen.mPopupWidget.showPopupType(0);
                                                        GameScreen.mPopupWidget.hideWaitingDot();
                                                        GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                        GameScreen.mPopupWidget.mOKButton.clearListeners();
                                                        GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                            @Override
                                                            public void clicked(InputEvent event, float x, float y) {
                                                                super.clicked(event, x, y);
                                                                // Play button sound
                                                                try {
                                                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                                                        Res.playSound(R.sound.click, 1, 0);

                                                                    Game.getPlatformAPI().onGameEnded();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // For any status other than 1, the bar ignores touches and drops any collect listener
            // left from an earlier update with status 1.
            mBackgroundImage.setTouchable(Touchable.disabled);
            mBackgroundImage.clearListeners();
        }
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}
