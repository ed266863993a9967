package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.CardCounterUseWidget;
import com.galronix.game.doudizhu.client.widget.CardCounterWidget;
import com.galronix.game.doudizhu.client.widget.ComboAnimationWidget;
import com.galronix.game.doudizhu.client.widget.CommandWidget;
import com.galronix.game.doudizhu.client.widget.HandWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierAnimeWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierWidget;
import com.galronix.game.doudizhu.client.widget.PassDisplayWidget;
import com.galronix.game.doudizhu.client.widget.PlayerNextWidget;
import com.galronix.game.doudizhu.client.widget.PlayerPreviousWidget;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;
import java.util.ArrayList;
import java.util.List;

public class GameScreen extends Screen implements MessagingAPI.MessageListener {

    private static float mScreenHeight;
    private static float mScreenWidth;
    public static HandWidget mCardDeckSelf = null;
    private static PlayerPreviousWidget mPreviousPlayer = null;
    private static PlayerNextWidget mNextPlayer = null;
    private static HandWidget mLastPlayedCardSelf = null;
    private static HandWidget mLastPlayedCardNext = null;
    private static HandWidget mLastPlayedCardPrevious = null;
    public static CommandWidget mCommandSelf = null;
    public static MultiplierWidget mMultiplier = null;
    private static PassDisplayWidget mPassWidget = null;
    public static MultiplierAnimeWidget mMultiplierAnimate = null;
    public static CardCounterWidget mCardCounter = null;
    public static CardCounterUseWidget mCardCounterPanel = null;
    public static ComboAnimationWidget mComboAnimation = null;
    public static Image mExplosion = null;
    public static Image mRocket1 = null;
    public static Image mRocket2 = null;
    public static Image mRocket3 = null;

    public static Image mTutorialDialog = null;
    public static ImageLabel mTutorialLabel = null;
    public static ImageLabel mTutorialTapLabel = null;
    public static Image mFinger = null;

    /**
     * Applies a played hand: plays its sound and combo animation, rolls the multiplier,
     * shows the played cards and tutorial prompts, and updates the card counts.
     */
    public void updateGoResponse(GoResponse response, boolean isResume, boolean multiplierChanged, int multiplierTimes, int multiplierChangedNum){

        final String seStatus = Game.getPlatformAPI().readSetting("SE");
        // Sounds play on a pool thread. The setting is read on the calling thread, before the task
        // is queued.
        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (seStatus.equals("ON")) {
                    Res.playSound(R.sound.card_play, 1, 0);
                    // The hand-type ranges here do not overlap, so branch order does not change
                    // which sound plays. The card-play sound always comes first, then at most one
                    // type sound.
                    if (response.getResponseHand().getHandType() == 110) {
                        Res.playSound(R.sound.rocket, 1, 0);
                    } else if (response.getResponseHand().getHandType() >= 71 && response.getResponseHand().getHandType() <= 94) {
                        Res.playSound(R.sound.shuttle, 1, 0);
                    } else if (response.getResponseHand().getHandType() >= 51 && response.getResponseHand().getHandType() <= 66) {
                        Res.playSound(R.sound.airplane, 1, 0);
                    } else if (response.getResponseHand().getHandType() >= 11 && response.getResponseHand().getHandType() <= 18) {
                        Res.playSound(R.sound.straight, 1 ,0);
                    } else if (response.getResponseHand().getHandType() >= 23 && response.getResponseHand().getHandType() <= 28) {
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

                    if (multiplierChanged) {
                        if (seStatus.equals("ON")) {
                            Res.playSound(R.sound.multiplier, 1, 0);
                        }
                    }
                }
            }
        });

        DouDiZhu.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Actor changes are posted to the render thread rather than made on the pool
                // thread. Because this post goes through the pool, it may run after the runnable
                // posted directly further down.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Effects are skipped when resuming, so replayed hands do not fire
                        // animations.
                        if (response.getResponseHand().getHandType() == 110 && !isResume) {
                            // All three rockets start at y = -800, below the screen. Rocket 2 sits
                            // 150 left of rocket 1, and rocket 3's right edge sits 150 right of
                            // rocket 1's right edge.
                            mRocket1.setPosition((getWidth() - mRocket1.getWidth()) / 2, -800);
                            mRocket2.setPosition(mRocket1.getX() - 150, -800);
                            mRocket3.setPosition(mRocket1.getX() + mRocket1.getWidth() - mRocket3.getWidth() + 150, -800);
                            mRocket1.setVisible(true);
                            mRocket2.setVisible(true);
                            mRocket3.setVisible(true);
                            mRocket1.clearActions();
                            // Each rocket rises 2000 in 1 s. The 0, 0.5 and 1 s delays stagger
                            // them, so the whole launch takes 2 s.
                            mRocket1.addAction(Actions.moveBy(0, 2000, 1));
                            mRocket2.clearActions();
                            mRocket2.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveBy(0, 2000, 1)));
                            mRocket3.clearActions();
                            mRocket3.addAction(Actions.sequence(Actions.delay(1), Actions.moveBy(0, 2000, 1)));
                        } else if (response.getResponseHand().getHandType() >= 100 && response.getResponseHand().getHandType() < 110 && !isResume) {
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
                            Runnable animation = new Runnable() {
                                @Override
                                public void run() {
                                    mExplosion.setScale(2);
                                    // The x offset centers the image at scale 2, so it uses twice
                                    // the width. y is fixed at 170.
                                    mExplosion.setPosition((getWidth() - mExplosion.getWidth() * 2) / 2, 170);
                                    mExplosion.pack();
                                    mExplosion.setVisible(true);
                                    mExplosion.setDrawable(explosionAnimation.get(i[0] / 3));
                                    i[0]++;
                                }
                            };
                            // The alpha is reset to 1 first so the explosion is opaque again if it
                            // faded out before. After the last frame it fades to 0 over 0.1 s but
                            // stays visible, so the next bomb only needs to set alpha again.
                            mExplosion.addAction(Actions.sequence(Actions.alpha(1), Actions.repeat(36, Actions.run(animation)), Actions.alpha(0, 0.1f)));
                        } else if (response.getResponseHand().getHandType() >= 11 && response.getResponseHand().getHandType() <= 18 && !isResume) {
                            mComboAnimation.showStraight();
                            // The widget starts at x = -1000, off the left edge. Centering uses
                            // half of the widget's size. It slides to the center in 0.5 s, holds
                            // for 2 s, then leaves past the right edge with a 500 margin. The four
                            // combo branches differ only in which picture is shown.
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

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                if (multiplierChanged) {
                    mMultiplierAnimate.clear();
                    // A new widget is built for every change and always placed at 500, 400.
                    mMultiplierAnimate = new MultiplierAnimeWidget(multiplierTimes);
                    mMultiplierAnimate.setPosition(500, 400);
                    GameScreen.this.addActor(mMultiplierAnimate);

                    // keep the card counter panel on top of the new animation
                    if(mCardCounterPanel.isVisible()){
                        mCardCounterPanel.remove();
                        GameScreen.this.addActor(mCardCounterPanel);
                    }
                    // The roll counts up from the old value to the new one in 20 steps. For
                    // example, with a multiplier of 24 and multiplierChangedNum of 12,
                    // multiplierNow is 12 and multiplierAdd is 0.6. Steps 1, 10 and 20 show 12, 18
                    // and 24.
                    final int multiplier = (int) response.getResponseMultiplier();

                    final int multiplierNow = multiplier - multiplierChangedNum;

                    final float multiplierAdd = multiplierChangedNum / 20f;


                    // The count is shared by startRollNum and rollNum, so the 1 + 19 runs below
                    // see values 1 to 20 and the roll reaches the full multiplierChangedNum.
                    final int[] num = {0};
                    Runnable startRollNum = new Runnable() {
                        @Override
                        public void run() {
                            num[0]++;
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

                    // This is read when this runnable runs, not when updateFinalNum fires 2.5 s
                    // later. It also comes from getLastMultiplier(), not from the response.
                    // Writing it directly replaces any value that the (int) truncation left one
                    // short.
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

                    // The 2 s delay comes first, then one roll step per tick for 20 ticks. The
                    // exact final value is set next, and after another 0.5 s it is written again
                    // with the last mode value.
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

                List<Card> playedCardList = response.getResponseCards();
                List<Card> discardCardList = response.getResponseDiscardCards();

                // All three played-hand widgets are hidden first, so at most one is visible once
                // the branches below have run. A player ID that matches none of them leaves all
                // three hidden.
                mLastPlayedCardPrevious.setVisible(false);
                mLastPlayedCardNext.setVisible(false);
                mLastPlayedCardSelf.setVisible(false);
                setLastGoPlayer(response.getResponsePlayerID());
                setLastHand(response.getResponseHand());


                if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                    // Tutorial step 8 is reached on your first play and advances to 9. The dialog
                    // then shows two pages, one per tap.
                    if(DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 8){
                        DouDiZhu.setTutorialProgress(9);
                        mFinger.setVisible(false);
                        mTutorialDialog.setVisible(true);
                        mTutorialDialog.setPosition(0, 0);
                        mTutorialLabel.setText(R.strings.tutorial_label_firstplay2.getString());
                        mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
                        mTutorialLabel.setVisible(true);
                        mTutorialTapLabel.setVisible(true);
                        // The tap label keeps its x and sits 25 above the dialog's bottom.
                        mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);

                        // Old listeners are cleared first so a tap runs only the current page's
                        // handler.
                        mTutorialDialog.clearListeners();
                        mTutorialDialog.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    // Taps are ignored while a server response is pending. The
                                    // dialog stays on the same page until a later tap.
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
                    // Your own command buttons and pass marker are hidden once your hand is
                    // played.
                    mCommandSelf.setVisible(false);
                    mPassWidget.setPassVisible(false, 1);
                    mLastPlayedCardSelf.setVisible(true);
                    mLastPlayedCardSelf.clearChildren();
                    mLastPlayedCardSelf.updateHandWidget(playedCardList, 1);
                    // The hand starts at scale 2, centered by its doubled width, then shrinks to
                    // scale 1 and re-centers over 0.3 s at y = 225. For example, on a 1280-wide
                    // screen a 300-wide hand moves from x 340 to x 490.
                    mLastPlayedCardSelf.setPosition((mScreenWidth - mLastPlayedCardSelf.getWidth() * 2) / 2, 225);
                    mLastPlayedCardSelf.setScale(2);
                    mLastPlayedCardSelf.pack();
                    mLastPlayedCardSelf.addAction(
                            Actions.parallel(
                                    Actions.scaleTo(1f, 1f, 0.3f),
                                    Actions.moveTo((mScreenWidth - mLastPlayedCardSelf.getWidth()) / 2, 225, 0.3f)
                            ));
                } else if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                    // Tutorial step 9 advances to 10 when the next player plays.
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
                    // The next player's hand sits 200 from the right edge. It is centered in the
                    // lower half of the screen height, then raised by 300.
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
                    // The previous player's hand starts centered on x = 100 at double size and
                    // settles with its left edge at x = 200.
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

                // On resume, your own hand and both opponents' card counts are not touched here.
                if (!isResume) {
                    if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                        // Your own hand loses the discard cards, not the played list. The
                        // selection is then emptied so no removed card stays selected.
                        getPlayerCard().removeAll(discardCardList);
                        setSelectedCard(new ArrayList<Card>());
                        mCardDeckSelf.clearChildren();
                        mCardDeckSelf.updateHandWidget(getPlayerCard(), true, isCanPass());
                        // Your own hand is centered as if it were 1.2 times its width, with its
                        // bottom on the screen edge.
                        mCardDeckSelf.setPosition(mScreenWidth / 2 - mCardDeckSelf.getWidth() * 1.2f / 2, 0);
                    } else if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                        // Opponents' counts drop by the number of cards they played.
                        setNextCards(getNextCards() - playedCardList.size());
                        mNextPlayer.updateCardAmount(getNextCards());
                    } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                        setPreviousCards(getPreviousCards() - playedCardList.size());
                        mPreviousPlayer.updateCardAmount(getPreviousCards());
                    }
                }

                // The sequence is recorded before the prompt checks below, which compare against
                // it.
                setLastResponseSequence(response.getResponseGameProgressSequence());

                // While a match is resuming, the stored prompt is held back until the replayed
                // sequence reaches the resume point. Resuming ends at that point.
                if(getLastResponseSequence() == getResumeLastSequence() && isMatchResuming()){
                    setMatchResuming(false);
                    setPrompt(getLastResponsePrompt());
                }else if(!isMatchResuming() && getLastResponsePrompt() != null && getLastResponseSequence() == getLastResponsePrompt().getResponseGameProgressSequence() - 1){
                    setPrompt(getLastResponsePrompt());
                }


                // This uses the played cards, not the discard list. It also runs even when
                // isResume is true, so the counter tracks every replayed hand.
                getCardCounterDeck().removeAll(response.getResponseCards());
                mCardCounter.updateCardCounter(getCardCounterDeck());


            }
        });


    }
}
