/*
 * Builds the panel for bidding on the landlord role entirely in code. A background scaled to half
 * height sits above a pass button on the left and a bet button on the right, with labels centred
 * on each. updateBettingPanel binds both buttons to one PromptBidDiZhuResponse: a click builds a
 * BidDiZhuRequest with true for bet or false for pass and pushes it from the thread pool. A failed
 * push shows GameScreen's disconnect popup, whose OK ends the game. getWidth and getHeight report
 * a size built from the background and button rather than the packed bounds.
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
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.shared.request.async.BidDiZhuRequest;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

public class BettingWidget extends PanelLayout {
    private Image mBettingBg = null;
    private Button mBettingGo = null;
    private Button mBettingPass = null;
    private ImageLabel mBettingGoLabel = null;
    private ImageLabel mBettingPassLabel = null;
    private ImageLabel mBettingLabel = null;

    public BettingWidget() {
        mBettingBg = new Image(R.region.MainScreenIconMassagePopupWindow.toDrawable());
        // Scaling affects drawing only, not getWidth/getHeight, so code below halves the
        // background height itself where it needs the drawn size.
        mBettingBg.setScale(1, 0.5f);

        mBettingGo = new Button(R.region.GameScreenIconBlue.toDrawable(), R.region.GameScreenIconBlueDarken.toDrawable());
        // Right-aligns the bet button to the background's unscaled width, along the bottom edge.
        mBettingGo.setPosition(mBettingBg.getWidth() - mBettingGo.getWidth(), 0);

        mBettingGoLabel = new ImageLabel(R.strings.game_label_bet.getString(), 32, Color.BLACK.toIntBits());
        mBettingGoLabel.setPosition(mBettingGo.getX() + (mBettingGo.getWidth() - mBettingGoLabel.getWidth()) / 2,
                mBettingGo.getY() + (mBettingGo.getHeight() - mBettingGoLabel.getHeight()) / 2);
        mBettingGoLabel.setTouchable(Touchable.disabled);

        mBettingPass = new Button(R.region.GameScreenIconRed.toDrawable(), R.region.GameScreenIconRedDarken.toDrawable());
        mBettingPass.setPosition(0, 0);

        mBettingPassLabel = new ImageLabel(R.strings.game_label_nobet.getString(), 32, Color.BLACK.toIntBits());
        mBettingPassLabel.setPosition(mBettingPass.getX() + (mBettingPass.getWidth() - mBettingPassLabel.getWidth()) / 2,
                mBettingPass.getY() + (mBettingPass.getHeight() - mBettingPassLabel.getHeight()) / 2);
        mBettingPassLabel.setTouchable(Touchable.disabled);

        // Places the background 10 px above the buttons.
        mBettingBg.setPosition(0, mBettingGo.getHeight() + 10);

        mBettingLabel = new ImageLabel(R.strings.game_label_betdizhu.getString(), 36, Color.BLACK.toIntBits());
        // The vertical offset of a quarter of the unscaled height is the middle of the half-height
        // drawn area: a 400-tall background draws 200 tall, and 400 / 4 = 100 is its centre.
        mBettingLabel.setPosition(mBettingBg.getX() + mBettingBg.getWidth() / 2 - mBettingLabel.getWidth() / 2,
                mBettingBg.getY() + mBettingBg.getHeight() / 4 - mBettingLabel.getHeight() / 2);

        // The add order is the draw order; each label is added after its button so it renders on
        // top.
        addActor(mBettingBg);
        addActor(mBettingPass);
        addActor(mBettingPassLabel);
        addActor(mBettingGo);
        addActor(mBettingGoLabel);
        addActor(mBettingLabel);

        pack();
    }

    /**
     * Can be called for each new prompt; clearing listeners drops the handlers bound to the
     * previous response before binding this one.
     */
    public void updateBettingPanel(final PromptBidDiZhuResponse response) {
        mBettingGo.clearListeners();
        // clearListeners also removes the button's own ClickListener, so it is re-added to keep
        // the button's pressed and over state working.
        mBettingGo.addListener(mBettingGo.getClickListener());
        mBettingGo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // The bet click plays its sound on a pool thread, only when the "SE" setting
                    // reads "ON".
                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                Res.playSound(R.sound.click, 1, 0);
                        }
                    });

                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on a pool thread, so hiding the tutorial finger is posted
                            // to the render thread.
                            if (DouDiZhu.isInTutorial()) {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        GameScreen.mFinger.setVisible(false);
                                    }
                                });
                            }
                            // true marks this request as a bet; the pass button sends false.
                            BidDiZhuRequest request = new BidDiZhuRequest(response, true);
                            if (!MessagingAPI.push(request)) {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        GameScreen.mPopupWidget.setVisible(true);
                                        GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                        GameScreen.mPopupWidget.showPopupType(0);
                                        GameScreen.mPopupWidget.hideWaitingDot();

                                        GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                        // Clearing the OK button first leaves the game-ending
                                        // handler as its only listener.
                                        GameScreen.mPopupWidget.mOKButton.clearListeners();
                                        GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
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
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Resizes the bet button after its listeners are replaced.
        mBettingGo.pack();

        mBettingPass.clearListeners();
        // Restores the pass button's own ClickListener after clearListeners, as for the bet
        // button.
        mBettingPass.addListener(mBettingPass.getClickListener());
        mBettingPass.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // The pass click hides the tutorial finger, shows the loading icon and plays
                    // the sound in one render-thread task before the request goes out.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (DouDiZhu.isInTutorial()) GameScreen.mFinger.setVisible(false);
                            GameScreen.mLoadingIcon.setVisible(true);

                            if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                Res.playSound(R.sound.click, 1, 0);
                        }
                    });

                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // false marks this request as a pass.
                            BidDiZhuRequest request = new BidDiZhuRequest(response, false);
                            if (!MessagingAPI.push(request)) {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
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
                                });
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBettingPass.pack();

        // Re-packs the panel after both buttons have been rebound.
        pack();
    }

    @Override
    public float getWidth() {
        // Reports the background's width, which is also the right edge of the bet button.
        return mBettingBg.getWidth();
    }

    @Override
    public float getHeight() {
        // Drawn background height (half its unscaled height), plus button height, plus the 10 px
        // gap: a 400-tall background and 100-tall buttons give 200 + 100 + 10 = 310.
        return mBettingBg.getHeight() / 2 + mBettingGo.getHeight() + 10;
    }
}
