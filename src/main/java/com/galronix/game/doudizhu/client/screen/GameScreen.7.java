package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.CardCounterUseWidget;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierAnimeWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierWidget;
import com.galronix.game.doudizhu.client.widget.PassDisplayWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.shared.response.async.BidDiZhuResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;

public class GameScreen extends Screen implements MessagingAPI.MessageListener {


    /**
     * The widgets are static so that the anonymous listeners and posted runnables reach the same
     * instances. Each one must be created before a response arrives.
     */
    public static PopUpWidget mPopupWidget = null;

    public static MultiplierWidget mMultiplier = null;

    private static PassDisplayWidget mPassWidget = null;

    public static LoadingWidget mLoadingIcon = null;

    public static MultiplierAnimeWidget mMultiplierAnimate = null;

    public static CardCounterUseWidget mCardCounterPanel = null;

    public static Image mTutorialDialog = null;
    public static ImageLabel mTutorialLabel = null;
    public static ImageLabel mTutorialTapLabel = null;



    public void updateBidDiZhuResponse(final BidDiZhuResponse response, final boolean multiplierChanged,
                                       final int multiplierTimes, final int multiplierChangedNum) {
        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Sound plays only when the SE setting reads exactly "ON". The last multiplier is
                // also stored only inside this branch.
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
                // Actor and stage changes are posted to the render thread. The pool thread only
                // forwards the work.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (multiplierChanged) {
                            mMultiplierAnimate.clear();
                            mMultiplierAnimate = new MultiplierAnimeWidget(multiplierTimes);
                            mMultiplierAnimate.setPosition(500, 400);
                            addActor(mMultiplierAnimate);
                            // Removing the card counter panel and adding it again puts it back
                            // above the new animation widget in draw order.
                            if (mCardCounterPanel.isVisible()) {
                                mCardCounterPanel.remove();
                                addActor(mCardCounterPanel);
                            }

                            final int multiplier = (int) response.getResponseMultiplier();
                            // This is the multiplier before the change. For example, a response
                            // multiplier of 6 with multiplierChangedNum 3 starts the roll at 3
                            // with a step of 0.15. Tick 7 shows 3 + (int) 1.05 = 4, and tick 20
                            // shows 6.
                            final int multiplierNow = multiplier - multiplierChangedNum;

                            // step added on each of the 20 roll updates
                            final float multiplierAdd = multiplierChangedNum / 20f;

                            // A one-element array lets both tick runnables advance one shared
                            // counter from inside anonymous classes.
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

                            // The closing value comes from the stored last multiplier, not from
                            // the response. The roll's own end point may therefore differ from it.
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

                            // Runs after a 1 s delay as 1 start tick plus 19 roll ticks, which is
                            // 20 ticks and matches the divisor of multiplierAdd, then sets the
                            // final value and sets it again 0.5 s later with mode 1. Each run
                            // action completes in one act call, so the roll advances one tick per
                            // frame. Changing either count breaks the match with the divisor.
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
                        // Seat slots for the pass widget are 1 for this player, 2 for the next
                        // player and 0 for the previous one. A response from any other player ID
                        // shows nothing.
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

                                        // Listeners are cleared first so that repeated tutorial
                                        // prompts do not stack click handlers on the shared
                                        // dialog.
                                        mTutorialDialog.clearListeners();
                                        mTutorialDialog.addListener(new ClickListener(){
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                try {
                                                    // Taps on the dialog are ignored while a server
                                                    // response is pending.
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
                        // While resuming, the stored prompt is shown only when this response
                        // reaches the resume sequence, and that also ends resuming. Otherwise a
                        // stored prompt is shown only when it is the very next step. For example,
                        // with a response sequence of 7, a prompt with sequence 8 is shown.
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

    @Override
    public void show() {
        super.show();
        // Registration and removal use the same class-name key, so show and hide must stay paired.
        MessagingAPI.addListener(this.getClass().getName(), this);
    }

    @Override
    public void hide() {
        super.hide();
        MessagingAPI.removeListener(this.getClass().getName());
    }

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
                // The popup and its buttons are shared and static, so old handlers are dropped
                // before new ones are attached.
                mPopupWidget.mYesButton.clearListeners();
                mPopupWidget.mYesButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {
                            // Setting the waiting flag before ending the game means a second tap
                            // on Yes cannot call onGameEnded again.
                            if (!DouDiZhu.isWaitingResponse()) {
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
        // Returning true consumes the back press, and the quit popup takes over from there.
        return true;
    }

    @Override
    protected void handleRenderException(Exception exception) {
    }
}
