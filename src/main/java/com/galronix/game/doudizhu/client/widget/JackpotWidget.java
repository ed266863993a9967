/*
 * Builds and drives a jackpot dice-roll panel on top of a layout that the base class loads from
 * R.raw.jackpot, whose actors are looked up by the constants of the nested id enum. The
 * constructor wires the info, roll and info-close buttons and builds the dice frames, labels, coin
 * actors, confetti cannons and win-amount overlay. A roll runs in two halves: the roll button's
 * listener disables the button, pushes a RollJackpotRequest, sets diceRoll and starts endless dice
 * cycling, and updateDiceNum later stops each die on its face and clears diceRoll. winAnimation
 * plays confetti, two waves of falling coins and a counting win amount, and coinVisible and
 * setRollDisable reset the panel between rolls.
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
import com.galronix.game.doudizhu.shared.request.async.RollJackpotRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLabel;

import java.util.ArrayList;
import java.util.List;

public class JackpotWidget extends SchemeWidget {

    /**
     * The sixteen coin actors are static, so each new JackpotWidget overwrites them and code
     * elsewhere reaches the most recently built set. Each is created in the constructor, hidden
     * and made untouchable there, and then shown and animated only by winAnimation or coinVisible.
     */
    public static CoinAnimationWidget mCoinAnimation1 = null;
    public static CoinAnimationWidget mCoinAnimation2 = null;
    public static CoinAnimationWidget mCoinAnimation3 = null;
    public static CoinAnimationWidget mCoinAnimation4 = null;
    public static CoinAnimationWidget mCoinAnimation5 = null;
    public static CoinAnimationWidget mCoinAnimation6 = null;
    public static CoinAnimationWidget mCoinAnimation7 = null;
    public static CoinAnimationWidget mCoinAnimation8 = null;
    public static CoinAnimationWidget mCoinAnimation9 = null;
    public static CoinAnimationWidget mCoinAnimation10 = null;
    public static CoinAnimationWidget mCoinAnimation11 = null;
    public static CoinAnimationWidget mCoinAnimation12 = null;
    public static CoinAnimationWidget mCoinAnimation13 = null;
    public static CoinAnimationWidget mCoinAnimation14 = null;
    public static CoinAnimationWidget mCoinAnimation15 = null;
    public static CoinAnimationWidget mCoinAnimation16 = null;
    /**
     * Thirteen rolling frames, cycled while the dice spin. The rolling runnables index this list
     * with counter / 3, so its size sets when each counter wraps back to 0.
     */
    List<Drawable> diceList = new ArrayList<Drawable>();
    /**
     * Five confetti frames per side, indexed 0 to 4 by the clamped counters in startAnimation.
     */
    private List<Drawable> leftCannonImageList = new ArrayList<Drawable>();
    private List<Drawable> rightCannonImageList = new ArrayList<Drawable>();
    public Button mCloseButton = null;
    public Button mInfoButton = null;
    public Button mRollButton = null;
    public ImageLabel mRollTimesLabel = null;
    public Image mDice1 = null;
    public Image mDice2 = null;
    public Image mDice3 = null;
    public JackpotAmountWidget mJackpotAmount = null;
    /**
     * True from the moment a roll starts until updateDiceNum runs. The roll listener refuses to
     * start a second roll while it is set, which keeps the -30 and +30 dice shifts paired.
     */
    public boolean diceRoll = false;
    public PanelLabel mJackpotLabel = null;
    public Image mLeftCannon = null;
    public Image mRightCannon = null;
    public JackpotWinAmountWidget mWinAmount = null;
    public JackpotInfoWidget mJackpotInfo = null;


    /**
     * Looks up the layout actors first and then adds its own actors with addActor. Scene2d draws
     * children in the order they were added, so the coins, then mWinAmount, then mJackpotInfo draw
     * over the layout and over each other in that order.
     */
    public JackpotWidget() {
        super(R.raw.jackpot);

        diceList.add(R.region.JackpotScreenIconDice1.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice2.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice3.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice4.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice5.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice6.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice7.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice8.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice9.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice10.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice11.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice12.toDrawable());
        diceList.add(R.region.JackpotScreenIconDice13.toDrawable());

        // A scale set with setScale does not change getWidth or getHeight, so the 0.8 factor is
        // applied by hand to center the scaled widget in the chips deck. For example, a deck 400
        // wide and a widget 300 wide, scaled to 240, gives an x offset of (400 - 240) / 2 = 80.
        final Image JackpotAmountBG = findActorByID(id.JackpotChipsDeck);
        mJackpotAmount = new JackpotAmountWidget();
        mJackpotAmount.setScale(0.8f);
        mJackpotAmount.setPosition(JackpotAmountBG.getX() + (JackpotAmountBG.getWidth() - mJackpotAmount.getWidth() * 0.8f) / 2, JackpotAmountBG.getY() + (JackpotAmountBG.getHeight() - mJackpotAmount.getHeight() * 0.8f) / 2);
        addActor(mJackpotAmount);

        mCloseButton = findActorByID(id.CloseButton);
        mInfoButton = findActorByID(id.JackpotInfoButton);
        // Ignores taps while DouDiZhu reports a pending response. The click sound runs on the
        // thread pool so that reading the setting and playing the sound stay off the render
        // thread, and the visibility change is posted back to the render thread with postRunnable.
        mInfoButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Plays the click only when the "SE" setting reads exactly "ON";
                                // any other value stays silent.
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                    Res.playSound(R.sound.click, 1, 0);
                            }
                        });
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mJackpotInfo.setVisible(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRollButton = findActorByID(id.RollButton);
        // Swaps in the darkened icon used whenever setDisabled(true) is in effect, both while a
        // roll is pending and after setRollDisable(true).
        mRollButton.getStyle().disabled = R.region.JackpotScreenIconRollDarken.toDrawable();
        mDice1 = findActorByID(id.DiceOne);
        mDice2 = findActorByID(id.DiceTwo);
        mDice3 = findActorByID(id.DiceThree);

        // Both titles are made untouchable so they never take a tap from the actors under them.
        // The locale check below shows the EN title only for "en" and the CN title for every other
        // locale.
        final Image titleCN = findActorByID(id.TitleCN);
        titleCN.setTouchable(Touchable.disabled);
        final Image titleEN = findActorByID(id.TitleEN);
        titleEN.setTouchable(Touchable.disabled);

        mJackpotLabel = findActorByID(id.JackpotLabel);
        mJackpotLabel.setText(R.strings.jackpot_label_grand.getString());

        mLeftCannon = findActorByID(id.leftSplash);
        mRightCannon = findActorByID(id.rightSplash);
        if (DouDiZhu.getLocale().equals("en")) {
            titleCN.setVisible(false);
            titleEN.setVisible(true);
        } else {
            titleCN.setVisible(true);
            titleEN.setVisible(false);
        }

        // Each dice frame stays for three ticks before advancing to the next one
        final int[] i = {0};
        // Runs once per frame through Actions.forever(Actions.run(...)), enlarging the die to
        // 173x141 for the rolling art. The counter lives in a one-element array because the
        // anonymous class can only capture a final variable but must still change it. With 13
        // frames, i runs 0 to 38, showing frame 0 for i = 0 to 2 and frame 12 for i = 36 to 38. At
        // i = 39, 39 / 3 equals 13, so i is reset to 0 before the get call and the index never
        // reaches 13.
        final Runnable rollDice1 = new Runnable() {
            @Override
            public void run() {
                mDice1.setWidth(173);
                mDice1.setHeight(141);
                if (i[0] / 3 == diceList.size()) {
                    i[0] = 0;
                }
                mDice1.setDrawable(diceList.get(i[0] / 3));
                i[0] += 1;
            }
        };
        final Runnable rollDice1Done = new Runnable() {
            @Override
            public void run() {
                mDice1.clearActions();
                mDice1.setWidth(98);
                mDice1.setHeight(98);
                mDice1.setDrawable(R.region.JackpotScreenIconDiceOne.toDrawable());
            }

        };

        // The second die starts two ticks ahead of the first, so the dice never flip in step. At j
        // = 2 it shows frame 0 for one tick and then frame 1 at j = 3, while the first die is
        // still on frame 0.
        final int[] j = {2};
        final Runnable rollDice2 = new Runnable() {
            @Override
            public void run() {
                mDice2.setWidth(173);
                mDice2.setHeight(141);
                if (j[0] / 3 == diceList.size()) {
                    j[0] = 0;
                }
                mDice2.setDrawable(diceList.get(j[0] / 3));
                j[0] += 1;
            }
        };
        final Runnable rollDice2Done = new Runnable() {
            @Override
            public void run() {
                mDice2.clearActions();
                mDice2.setWidth(98);
                mDice2.setHeight(98);
                mDice2.setDrawable(R.region.JackpotScreenIconDiceThree.toDrawable());
            }

        };

        // The third die starts four ticks ahead: at k = 4, 4 / 3 gives frame 1, which it holds for
        // two ticks before moving to frame 2.
        final int[] k = {4};
        final Runnable rollDice3 = new Runnable() {
            @Override
            public void run() {
                mDice3.setWidth(173);
                mDice3.setHeight(141);
                if (k[0] / 3 == diceList.size()) {
                    k[0] = 0;
                }
                mDice3.setDrawable(diceList.get(k[0] / 3));
                k[0] += 1;
            }
        };
        final Runnable rollDice3Done = new Runnable() {
            @Override
            public void run() {
                mDice3.clearActions();
                mDice3.setWidth(98);
                mDice3.setHeight(98);
                mDice3.setDrawable(R.region.JackpotScreenIconDiceTwo.toDrawable());
            }

        };

        // Centered horizontally on the roll button with its top 20 pixels below the button's top
        // edge. The label is made untouchable so taps on it fall through to the button.
        ImageLabel mRollLabel = new ImageLabel(R.strings.jackpot_label_rolldice.getString(), 30, Color.BLACK.toIntBits(), true, false);
        mRollLabel.setPosition(mRollButton.getX() + (mRollButton.getWidth() - mRollLabel.getWidth()) / 2, mRollButton.getY() + mRollButton.getHeight() - mRollLabel.getHeight() - 20);
        mRollLabel.setTouchable(Touchable.disabled);
        addActor(mRollLabel);

        mRollTimesLabel = new ImageLabel(R.strings.jackpot_label_rolltimes.getString(), 30, Color.BLACK.toIntBits(), true, false);
        // Sits directly under mRollLabel, overlapping it by 5 pixels. setRollTimes later
        // re-centers only x, so this y is kept for the life of the widget.
        mRollTimesLabel.setPosition(mRollButton.getX() + (mRollButton.getWidth() - mRollTimesLabel.getWidth()) / 2, mRollLabel.getY() - mRollTimesLabel.getHeight() + 5);
        mRollTimesLabel.setTouchable(Touchable.disabled);
        addActor(mRollTimesLabel);

        // Shares the waiting-response gate and off-thread click sound used by the info button. The
        // roll itself is posted to the render thread because it touches actors and their actions.
        mRollButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                    Res.playSound(R.sound.click, 1, 0);
                            }
                        });
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Acts only when no roll is in progress, so a second tap before
                                // updateDiceNum has run does nothing.
                                if (!diceRoll) {
                                    // Only setRollDisable turns the button back on after this, so
                                    // the button stays locked until the caller decides another
                                    // roll is allowed.
                                    mRollButton.setDisabled(true);
                                    mRollButton.setTouchable(Touchable.disabled);
                                    final RollJackpotRequest rollJackpotRequest = new RollJackpotRequest(DouDiZhu.getPlayer().getPlayerID());
                                    // When push returns false, the shared popup on MainMenuScreen
                                    // is set up as a disconnect message whose OK button ends the
                                    // game through the platform API.
                                    if (!MessagingAPI.push(rollJackpotRequest)) {
                                        MainMenuScreen.mPopupWidget.setVisible(true);
                                        MainMenuScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                        MainMenuScreen.mPopupWidget.showPopupType(0);
                                        MainMenuScreen.mPopupWidget.hideWaitingDot();
                                        MainMenuScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                        // The popup is a static widget reused by other screens, so
                                        // its old OK listeners are removed first; otherwise they
                                        // would fire together with the one added here.
                                        MainMenuScreen.mPopupWidget.mOKButton.clearListeners();
                                        MainMenuScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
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
                                                    DouDiZhu.getThreadPool().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // onGameEnded is called on the thread pool rather
                                                            // than inline in the click handler.
                                                            Game.getPlatformAPI().onGameEnded();
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                    // Each die first jumps 30 pixels left (a moveBy with no
                                    // duration is instant) and then cycles frames every frame
                                    // without end. clearActions drops any reveal sequence still
                                    // pending from an earlier updateDiceNum so it cannot interrupt
                                    // the new spin. updateDiceNum moves each die 30 pixels back,
                                    // which returns it to the layout position.
                                    diceRoll = true;
                                    mDice1.clearActions();
                                    mDice1.addAction(Actions.sequence(Actions.moveBy(-30, 0), Actions.forever(Actions.run(rollDice1))));
                                    mDice2.clearActions();
                                    mDice2.addAction(Actions.sequence(Actions.moveBy(-30, 0), Actions.forever(Actions.run(rollDice2))));
                                    mDice3.clearActions();
                                    mDice3.addAction(Actions.sequence(Actions.moveBy(-30, 0), Actions.forever(Actions.run(rollDice3))));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The coins are added after the layout and labels so they fall in front of them. They
        // start hidden and untouchable, so they never block the buttons underneath.
        mCoinAnimation1 = new CoinAnimationWidget();
        addActor(mCoinAnimation1);
        mCoinAnimation2 = new CoinAnimationWidget();
        addActor(mCoinAnimation2);
        mCoinAnimation3 = new CoinAnimationWidget();
        addActor(mCoinAnimation3);
        mCoinAnimation4 = new CoinAnimationWidget();
        addActor(mCoinAnimation4);
        mCoinAnimation5 = new CoinAnimationWidget();
        addActor(mCoinAnimation5);
        mCoinAnimation6 = new CoinAnimationWidget();
        addActor(mCoinAnimation6);
        mCoinAnimation7 = new CoinAnimationWidget();
        addActor(mCoinAnimation7);
        mCoinAnimation8 = new CoinAnimationWidget();
        addActor(mCoinAnimation8);
        mCoinAnimation9 = new CoinAnimationWidget();
        addActor(mCoinAnimation9);
        mCoinAnimation10 = new CoinAnimationWidget();
        addActor(mCoinAnimation10);
        mCoinAnimation11 = new CoinAnimationWidget();
        addActor(mCoinAnimation11);
        mCoinAnimation12 = new CoinAnimationWidget();
        addActor(mCoinAnimation12);
        mCoinAnimation13 = new CoinAnimationWidget();
        addActor(mCoinAnimation13);
        mCoinAnimation14 = new CoinAnimationWidget();
        addActor(mCoinAnimation14);
        mCoinAnimation15 = new CoinAnimationWidget();
        addActor(mCoinAnimation15);
        mCoinAnimation16 = new CoinAnimationWidget();
        addActor(mCoinAnimation16);
        mCoinAnimation1.setTouchable(Touchable.disabled);
        mCoinAnimation2.setTouchable(Touchable.disabled);
        mCoinAnimation3.setTouchable(Touchable.disabled);
        mCoinAnimation4.setTouchable(Touchable.disabled);
        mCoinAnimation5.setTouchable(Touchable.disabled);
        mCoinAnimation6.setTouchable(Touchable.disabled);
        mCoinAnimation7.setTouchable(Touchable.disabled);
        mCoinAnimation8.setTouchable(Touchable.disabled);
        mCoinAnimation9.setTouchable(Touchable.disabled);
        mCoinAnimation10.setTouchable(Touchable.disabled);
        mCoinAnimation11.setTouchable(Touchable.disabled);
        mCoinAnimation12.setTouchable(Touchable.disabled);
        mCoinAnimation13.setTouchable(Touchable.disabled);
        mCoinAnimation14.setTouchable(Touchable.disabled);
        mCoinAnimation15.setTouchable(Touchable.disabled);
        mCoinAnimation16.setTouchable(Touchable.disabled);
        mCoinAnimation1.setVisible(false);
        mCoinAnimation2.setVisible(false);
        mCoinAnimation3.setVisible(false);
        mCoinAnimation4.setVisible(false);
        mCoinAnimation5.setVisible(false);
        mCoinAnimation6.setVisible(false);
        mCoinAnimation7.setVisible(false);
        mCoinAnimation8.setVisible(false);
        mCoinAnimation9.setVisible(false);
        mCoinAnimation10.setVisible(false);
        mCoinAnimation11.setVisible(false);
        mCoinAnimation12.setVisible(false);
        mCoinAnimation13.setVisible(false);
        mCoinAnimation14.setVisible(false);
        mCoinAnimation15.setVisible(false);
        mCoinAnimation16.setVisible(false);

        // Only frames 1, 4, 6, 8 and 9 of each confetti strip are used, giving a five-step burst
        // per side.
        leftCannonImageList.add(R.region.JackpotScreenIconConfettiLeftFrame1.toDrawable());
        leftCannonImageList.add(R.region.JackpotScreenIconConfettiLeftFrame4.toDrawable());
        leftCannonImageList.add(R.region.JackpotScreenIconConfettiLeftFrame6.toDrawable());
        leftCannonImageList.add(R.region.JackpotScreenIconConfettiLeftFrame8.toDrawable());
        leftCannonImageList.add(R.region.JackpotScreenIconConfettiLeftFrame9.toDrawable());

        rightCannonImageList.add(R.region.JackpotScreenIconConfettiRightFrame1.toDrawable());
        rightCannonImageList.add(R.region.JackpotScreenIconConfettiRightFrame4.toDrawable());
        rightCannonImageList.add(R.region.JackpotScreenIconConfettiRightFrame6.toDrawable());
        rightCannonImageList.add(R.region.JackpotScreenIconConfettiRightFrame8.toDrawable());
        rightCannonImageList.add(R.region.JackpotScreenIconConfettiRightFrame9.toDrawable());
        mLeftCannon.setVisible(false);
        mRightCannon.setVisible(false);
        // The win amount and the info panel are added last and start hidden. The info panel is
        // added after the win amount, so it draws over the win amount and the coins.
        mWinAmount = new JackpotWinAmountWidget();
        mWinAmount.setVisible(false);
        addActor(mWinAmount);
        mJackpotInfo = new JackpotInfoWidget();
        mJackpotInfo.setVisible(false);
        addActor(mJackpotInfo);
        // The close button sits on the info panel's inner window. It uses the same
        // waiting-response gate and posts the hide to the render thread, mirroring the info button
        // that shows the panel.
        mJackpotInfo.mInfoWindow.mCloseButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                    Res.playSound(R.sound.click, 1, 0);
                            }
                        });
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mJackpotInfo.setVisible(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets both cannons to their first frame and plays ten frame steps on each, one step per
     * frame. The counters are new arrays on each call, so a replay always starts from frame 1. The
     * clamp makes steps 1 to 5 show indices 0 to 4, and steps 6 to 10 all hold index 4, the last
     * frame.
     */
    public void startAnimation() {
        mLeftCannon.setVisible(true);
        mRightCannon.setVisible(true);
        mLeftCannon.setDrawable(R.region.JackpotScreenIconConfettiLeftFrame1.toDrawable());
        mRightCannon.setDrawable(R.region.JackpotScreenIconConfettiRightFrame1.toDrawable());
        final int[] i = {0};

        // Advances through the confetti frames and holds on the last one
        final Runnable leftCannonAnimation = new Runnable() {
            @Override
            public void run() {
                if (i[0] > 4) {
                    i[0] = 4;
                }
                mLeftCannon.setDrawable(leftCannonImageList.get(i[0]));
                i[0] += 1;
            }
        };
        final int[] j = {0};

        final Runnable rightCannonAnimation = new Runnable() {
            @Override
            public void run() {
                if (j[0] > 4) {
                    j[0] = 4;
                }
                mRightCannon.setDrawable(rightCannonImageList.get(j[0]));
                j[0] += 1;
            }
        };
        // Clearing first means a repeat call restarts the burst instead of running a second one on
        // top of a sequence still in progress.
        mLeftCannon.clearActions();
        mLeftCannon.addAction(Actions.repeat(10, Actions.run(leftCannonAnimation)));
        mRightCannon.clearActions();
        mRightCannon.addAction(Actions.repeat(10, Actions.run(rightCannonAnimation)));

    }

    /**
     * Hands the value straight to the amount widget, which handles formatting and display.
     */
    public void updateJackpotAmount(double amount) {
        mJackpotAmount.updateAmount(amount);
    }

    /**
     * Expects at least three values, one per die. A value from 1 to 6 picks the matching face; any
     * other value still stops the spin and resizes the die to 98x98 but leaves the last rolling
     * frame showing. The reveal sequences are added alongside the still-running forever cycling,
     * so each die keeps spinning until its own show runnable calls clearActions. With the delays
     * of 0, 1 and 2 seconds, the dice land one per second, left to right.
     */
    public void updateDiceNum(final List<Integer> diceNum) {
        final Runnable showDice1 = new Runnable() {
            @Override
            public void run() {
                mDice1.clearActions();
                mDice1.setWidth(98);
                mDice1.setHeight(98);
                switch (diceNum.get(0)) {
                    case 1:
                        mDice1.setDrawable(R.region.JackpotScreenIconDiceOne.toDrawable());
                        break;
                    case 2:
                        mDice1.setDrawable(R.region.JackpotScreenIconDiceTwo.toDrawable());
                        break;
                    case 3:
                        mDice1.setDrawable(R.region.JackpotScreenIconDiceThree.toDrawable());
                        break;
                    case 4:
                        mDice1.setDrawable(R.region.JackpotScreenIconDiceFour.toDrawable());
                        break;
                    case 5:
                        mDice1.setDrawable(R.region.JackpotScreenIconDiceFive.toDrawable());
                        break;
                    case 6:
                        mDice1.setDrawable(R.region.JackpotScreenIconDiceSix.toDrawable());
                        break;
                }
            }
        };

        final Runnable showDice2 = new Runnable() {
            @Override
            public void run() {
                mDice2.clearActions();
                mDice2.setWidth(98);
                mDice2.setHeight(98);
                switch (diceNum.get(1)) {
                    case 1:
                        mDice2.setDrawable(R.region.JackpotScreenIconDiceOne.toDrawable());
                        break;
                    case 2:
                        mDice2.setDrawable(R.region.JackpotScreenIconDiceTwo.toDrawable());
                        break;
                    case 3:
                        mDice2.setDrawable(R.region.JackpotScreenIconDiceThree.toDrawable());
                        break;
                    case 4:
                        mDice2.setDrawable(R.region.JackpotScreenIconDiceFour.toDrawable());
                        break;
                    case 5:
                        mDice2.setDrawable(R.region.JackpotScreenIconDiceFive.toDrawable());
                        break;
                    case 6:
                        mDice2.setDrawable(R.region.JackpotScreenIconDiceSix.toDrawable());
                        break;
                }
            }
        };

        final Runnable showDice3 = new Runnable() {
            @Override
            public void run() {
                mDice3.clearActions();
                mDice3.setWidth(98);
                mDice3.setHeight(98);
                switch (diceNum.get(2)) {
                    case 1:
                        mDice3.setDrawable(R.region.JackpotScreenIconDiceOne.toDrawable());
                        break;
                    case 2:
                        mDice3.setDrawable(R.region.JackpotScreenIconDiceTwo.toDrawable());
                        break;
                    case 3:
                        mDice3.setDrawable(R.region.JackpotScreenIconDiceThree.toDrawable());
                        break;
                    case 4:
                        mDice3.setDrawable(R.region.JackpotScreenIconDiceFour.toDrawable());
                        break;
                    case 5:
                        mDice3.setDrawable(R.region.JackpotScreenIconDiceFive.toDrawable());
                        break;
                    case 6:
                        mDice3.setDrawable(R.region.JackpotScreenIconDiceSix.toDrawable());
                        break;
                }
            }
        };
        // Cleared immediately rather than when the last die lands, so a new roll could start while
        // dice two and three are still waiting to reveal. The roll listener's clearActions would
        // then cancel those pending reveals.
        diceRoll = false;
        // The +30 moves undo the -30 applied when the roll started. Each die only returns to its
        // layout position if exactly one roll start came before this call.
        mDice1.addAction(Actions.sequence(Actions.moveBy(30, 0), Actions.run(showDice1)));
        mDice2.addAction(Actions.sequence(Actions.delay(1), Actions.moveBy(30, 0), Actions.run(showDice2)));
        mDice3.addAction(Actions.sequence(Actions.delay(2), Actions.moveBy(30, 0), Actions.run(showDice3)));
    }

    /**
     * Coins 1 to 8 start falling after 1 second and coins 9 to 16 after 2.5 seconds. The second
     * wave reuses the same start points, so the same columns fill again 1.5 seconds later. Each
     * coin drops 3000 pixels, or 3500 for the coins scaled to 1.5, over 3 seconds, snaps back to
     * its start and repeats without end. Only a later call's clearActions stops that loop.
     */
    public void winAnimation(final double amount) {
        startAnimation();
        mCoinAnimation1.setVisible(true);
        mCoinAnimation2.setVisible(true);
        mCoinAnimation3.setVisible(true);
        mCoinAnimation4.setVisible(true);
        mCoinAnimation5.setVisible(true);
        mCoinAnimation6.setVisible(true);
        mCoinAnimation7.setVisible(true);
        mCoinAnimation8.setVisible(true);
        mCoinAnimation9.setVisible(true);
        mCoinAnimation10.setVisible(true);
        mCoinAnimation11.setVisible(true);
        mCoinAnimation12.setVisible(true);
        mCoinAnimation13.setVisible(true);
        mCoinAnimation14.setVisible(true);
        mCoinAnimation15.setVisible(true);
        mCoinAnimation16.setVisible(true);

        mCoinAnimation1.clearActions();
        mCoinAnimation1.setPosition(-50, 900);
        mCoinAnimation1.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(Actions.moveBy(0, -3000f, 3), Actions.moveTo(-50, 900)))));
        mCoinAnimation2.clearActions();
        mCoinAnimation2.setPosition(-400, 1100);
        // Scale 1.5 is set here and never set back, so this coin and the other scaled coins stay
        // enlarged after the win.
        mCoinAnimation2.setScale(1.5f);
        mCoinAnimation2.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(Actions.moveBy(0, -3500f, 3), Actions.moveTo(-400, 1100)))));
        mCoinAnimation3.clearActions();
        mCoinAnimation3.setPosition(-600, 1050);
        mCoinAnimation3.setScale(1.5f);
        mCoinAnimation3.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(Actions.moveBy(0, -3500f, 3), Actions.moveTo(-600, 1050)))));
        mCoinAnimation4.clearActions();
        mCoinAnimation4.setPosition(150, 1050);
        mCoinAnimation4.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(Actions.moveBy(0, -3000f, 3), Actions.moveTo(150, 1050)))));
        mCoinAnimation5.clearActions();
        mCoinAnimation5.setPosition(-50, 1800);
        mCoinAnimation5.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(Actions.moveBy(0, -3000f, 3), Actions.moveTo(-50, 1800)))));
        mCoinAnimation6.clearActions();
        mCoinAnimation6.setPosition(-400, 2000);
        mCoinAnimation6.setScale(1.5f);
        mCoinAnimation6.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(Actions.moveBy(0, -3500f, 3), Actions.moveTo(-400, 2000)))));
        mCoinAnimation7.clearActions();
        mCoinAnimation7.setPosition(-600, 1950);
        mCoinAnimation7.setScale(1.5f);
        mCoinAnimation7.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(Actions.moveBy(0, -3500f, 3), Actions.moveTo(-600, 1950)))));
        mCoinAnimation8.clearActions();
        mCoinAnimation8.setPosition(150, 1950);
        mCoinAnimation8.addAction(Actions.sequence(Actions.delay(1), Actions.forever(Actions.sequence(Actions.moveBy(0, -3000f, 3), Actions.moveTo(150, 1950)))));


        mCoinAnimation9.clearActions();
        mCoinAnimation9.setPosition(-50, 900);
        mCoinAnimation9.addAction(Actions.sequence(Actions.delay(2.5f), Actions.forever(Actions.sequence(Actions.moveBy(0, -3000f, 3), Actions.moveTo(-50, 900)))));
        mCoinAnimation10.clearActions();
        mCoinAnimation10.setPosition(-400, 1100);
        mCoinAnimation10.setScale(1.5f);
        mCoinAnimation10.addAction(Actions.sequence(Actions.delay(2.5f), Actions.forever(Actions.sequence(Actions.moveBy(0, -3500f, 3), Actions.moveTo(-400, 1100)))));
        mCoinAnimation11.clearActions();
        mCoinAnimation11.setPosition(-600, 1050);
        mCoinAnimation11.setScale(1.5f);
        mCoinAnimation11.addAction(Actions.sequence(Actions.delay(2.5f), Actions.forever(Actions.sequence(Actions.moveBy(0, -3500f, 3), Actions.moveTo(-600, 1050)))));
        mCoinAnimation12.clearActions();
        mCoinAnimation12.setPosition(150, 1050);
        mCoinAnimation12.addAction(Actions.sequence(Actions.delay(2.5f), Actions.forever(Actions.sequence(Actions.moveBy(0, -3000f, 3), Actions.moveTo(150, 1050)))));
        mCoinAnimation13.clearActions();
        mCoinAnimation13.setPosition(-50, 1800);
        mCoinAnimation13.addAction(Actions.sequence(Actions.delay(2.5f), Actions.forever(Actions.sequence(Actions.moveBy(0, -3000f, 3), Actions.moveTo(-50, 1800)))));
        mCoinAnimation14.clearActions();
        mCoinAnimation14.setPosition(-400, 2000);
        mCoinAnimation14.setScale(1.5f);
        mCoinAnimation14.addAction(Actions.sequence(Actions.delay(2.5f), Actions.forever(Actions.sequence(Actions.moveBy(0, -3500f, 3), Actions.moveTo(-400, 2000)))));
        mCoinAnimation15.clearActions();
        mCoinAnimation15.setPosition(-600, 1950);
        mCoinAnimation15.setScale(1.5f);
        mCoinAnimation15.addAction(Actions.sequence(Actions.delay(2.5f), Actions.forever(Actions.sequence(Actions.moveBy(0, -3500f, 3), Actions.moveTo(-600, 1950)))));
        mCoinAnimation16.clearActions();
        mCoinAnimation16.setPosition(150, 1950);
        mCoinAnimation16.addAction(Actions.sequence(Actions.delay(2.5f), Actions.forever(Actions.sequence(Actions.moveBy(0, -3000f, 3), Actions.moveTo(150, 1950)))));

        // Counts the displayed win up in 40 steps before showing the exact amount
        final int[] i = {0};
        // The counter is a new array on each call, so every win counts from zero. For an amount of
        // 1000, the 40 runs show 0, 25, 50 and so on up to 975, and showFinalWin then sets 1000
        // exactly. That final step also removes any rounding left by amount / 40.
        final Runnable increaseWin = new Runnable() {
            @Override
            public void run() {
                mWinAmount.updateWinAmount((amount / 40) * i[0]);
                i[0] += 1;
            }
        };
        Runnable showFinalWin = new Runnable() {
            @Override
            public void run() {
                mWinAmount.updateWinAmount(amount);
            }
        };

        // Timeline for the win amount: it waits 2 seconds, becomes visible, grows from 0.2 to full
        // scale while moving to (0, 0) over half a second, counts for 40 frames and then shows the
        // final value.
        mWinAmount.clearActions();
        mWinAmount.setScale(0.2f);
        mWinAmount.addAction(Actions.sequence(Actions.delay(2), Actions.visible(true), Actions.parallel(Actions.scaleTo(1, 1, 0.5f), Actions.moveTo(0, 0, 0.5f)), Actions.repeat(40, Actions.run(increaseWin)), Actions.run(showFinalWin)));

        mWinAmount.setTouchable(Touchable.enabled);
    }

    /**
     * Toggles only the cannons and coins; mWinAmount keeps its own visibility. Hiding does not
     * clear actions, so the falling-coin loops keep running out of sight until the next
     * winAnimation clears and restarts them.
     */
    public void coinVisible(boolean visible) {
        mLeftCannon.setVisible(visible);
        mRightCannon.setVisible(visible);
        mCoinAnimation1.setVisible(visible);
        mCoinAnimation2.setVisible(visible);
        mCoinAnimation3.setVisible(visible);
        mCoinAnimation4.setVisible(visible);
        mCoinAnimation5.setVisible(visible);
        mCoinAnimation6.setVisible(visible);
        mCoinAnimation7.setVisible(visible);
        mCoinAnimation8.setVisible(visible);
        mCoinAnimation9.setVisible(visible);
        mCoinAnimation10.setVisible(visible);
        mCoinAnimation11.setVisible(visible);
        mCoinAnimation12.setVisible(visible);
        mCoinAnimation13.setVisible(visible);
        mCoinAnimation14.setVisible(visible);
        mCoinAnimation15.setVisible(visible);
        mCoinAnimation16.setVisible(visible);
    }


    /**
     * The localized string must contain the XXX placeholder with text after it, because both
     * text[0] and text[1] are read. For example, "You have XXX rolls" with 3 becomes "You have 3
     * rolls". pack resizes the label to the new text before x is re-centered on the roll button,
     * and y is left where the constructor placed it.
     */
    public void setRollTimes(int times) {
        String[] text = R.strings.jackpot_label_rolltimes.getString().split("XXX");
        String text2 = text[0] + times + text[1];
        mRollTimesLabel.setText(text2);
        mRollTimesLabel.pack();
        mRollTimesLabel.setPosition(mRollButton.getX() + (mRollButton.getWidth() - mRollTimesLabel.getWidth()) / 2, mRollTimesLabel.getY());
    }

    /**
     * Sets both the disabled style and touchability, reversing the lock that the roll listener
     * applies when a roll starts.
     */
    public void setRollDisable(boolean disabled) {
        mRollButton.setDisabled(disabled);
        mRollButton.setTouchable(disabled ? Touchable.disabled : Touchable.enabled);
    }

    /**
     * Constants passed to findActorByID to fetch the layout's actors; the constructor only looks
     * up some of them.
     */
    public enum id {
        JackpotBGGlow,
        JackpotBGParticles,
        JackpotBG,
        DailyDiceComboDeck,
        MainDiceDeck,
        JackpotTitle,
        RollButton,
        DiceOne,
        DiceTwo,
        DiceThree,
        SmallDiceOne,
        SmallDiceTwo,
        SmallDiceThree,
        JackpotChipsDeck,
        JackpotInfoButton,
        CloseButton,
        TitleEN,
        TitleCN,
        JackpotLabel,
        leftSplash,
        rightSplash,
    }

    /**
     * Hands every id constant to the base class.
     */
    @Override
    protected Enum[] getIDs() {
        return id.values();
    }


}
