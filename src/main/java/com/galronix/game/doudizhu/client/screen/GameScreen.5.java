package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.BettingWidget;
import com.galronix.game.doudizhu.client.widget.BossDialogWidget;
import com.galronix.game.doudizhu.client.widget.CommandWidget;
import com.galronix.game.doudizhu.client.widget.HandWidget;
import com.galronix.game.doudizhu.client.widget.PassDisplayWidget;
import com.galronix.game.doudizhu.client.widget.PlayerCountDownTimer;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.response.async.PassResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.widget.ImageLabel;
import java.util.ArrayList;
import java.util.List;

/**
 * All handlers are static, so they reach one shared set of widgets. Every widget field below must
 * be assigned before a handler runs, because none of them is null-checked.
 */
public class GameScreen extends Screen implements MessagingAPI.MessageListener {
    public static List<Card> mPlayerCard = null;//玩家手上的牌

    public static HandWidget mCardDeckSelf = null;

    private static BettingWidget mBettingPanel = null;//叫抢地主的按钮
    private static float mScreenWidth = 0;

    public static CommandWidget mCommandSelf = null;

    private static PlayerCountDownTimer mCountDownTimer = null;

    private static PassDisplayWidget mPassWidget = null;//不要的标签

    public static Image mTutorialDialog = null;//教程的对话框
    public static ImageLabel mTutorialLabel = null;//教程的文本
    public static ImageLabel mTutorialTapLabel = null;//教程的点击继续文本
    public static BossDialogWidget mBossDialogWidget = null;

    public static void setPromptBidDiZhu(final PromptBidDiZhuResponse response) {
        if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
            // Server messages arrive off the render thread, and scene2d actors may only be changed
            // on it. That is why each handler posts its work to Gdx.app.postRunnable.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // When it is this player's own bid, any boss dialog still showing is hidden,
                    // so it does not cover the betting panel.
                    if (mBossDialogWidget.isVisible()) {
                        mBossDialogWidget.setVisible(false);
                    }
                    // The bid countdown is a fixed 30000. Play prompts take their countdown from
                    // the server instead.
                    mCountDownTimer.show(30000);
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
                        // Boss dialogs appear only while the progress sequence is below 3. The
                        // name must match "Boss1", "Boss2" or "Boss3" exactly, and any other name
                        // shows no dialog.
                        if (response.getResponseGameProgressSequence() < 3){
                            Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    mBossDialogWidget.setVisible(false);
                                }
                            };
                            if (getNextPlayerName().equals("Boss1")) {
                                mBossDialogWidget.setVisible(true);
                                mBossDialogWidget.showBossDialog(1, R.strings.story_label_boss1dialog.getString());
                                // Pending actions are cleared first, so an earlier delayed hide
                                // cannot cut this dialog short. The new action hides it after a
                                // 10-second delay.
                                mBossDialogWidget.clearActions();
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
                        // The next player's timer sits on the right, 150 from the edge. The
                        // previous player's timer sits at x = 200. Both have their top at y = 450.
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
                        mCountDownTimer.setPosition(200, 450 - mCountDownTimer.getHeight());
                        mCountDownTimer.setVisible(true);
                    }

                    // Whenever another player is bidding, the betting panel is hidden and made
                    // untouchable, so this player cannot bid out of turn.
                    mBettingPanel.setVisible(false);
                    mBettingPanel.setTouchable(Touchable.disabled);
                }
            });
        }
    }


    public static void setPrompt(final PromptResponse response) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The combo list is reset to empty when the server sends no hints, so stale hints
                // from an earlier turn cannot be shown.
                if (response.getResponsePossibleHandCards() != null) {
                    setPossibleCombo(response.getResponsePossibleHandCards());
                    mCommandSelf.setHintsTouchable(true);
                } else {
                    setPossibleCombo(new ArrayList<>());
                    mCommandSelf.setHintsTouchable(false);
                }
                // When passing is allowed, there is a hand on the table to beat. Go is enabled
                // only if the selection has the same type and a higher weight, or has a type of
                // 100 or above and a higher weight.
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
                    // When the player cannot pass, they lead the trick. Any selected hand enables
                    // Go, and an empty selection disables it.
                    if (getCurrentHand() != null) {
                        mCommandSelf.setGoTouchable(true);
                    } else {
                        mCommandSelf.setGoTouchable(false);
                    }
                }
                // Pass widget slots are 0 for the previous player, 1 for this player and 2 for the
                // next player. A play prompt clears the not-bidding label on all three slots.
                mPassWidget.setNotBiddingVisible(false, 0, false);
                mPassWidget.setNotBiddingVisible(false, 1, false);
                mPassWidget.setNotBiddingVisible(false, 2, false);
                if (response.getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                    // Each tutorial step moves the progress on before showing its dialog. A
                    // repeated prompt at the same step therefore does not show the dialog again.
                    if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 10) {
                        DouDiZhu.setTutorialProgress(11);
                        List<Card> highlightedCard = new ArrayList<Card>();
                        // Only cards with one of the two listed weights are highlighted. The rest
                        // of the hand is dimmed.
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
                        // Old listeners are removed first. Without this, an earlier step's click
                        // handler would also fire on this dialog.
                        mTutorialDialog.clearListeners();
                        mTutorialDialog.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    // Taps are ignored while a server response is pending, so the
                                    // dialog stays up until the reply arrives.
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
                                    // At this step the first tap does not close the dialog. It
                                    // shows the next text and swaps in a listener that closes it
                                    // on the following tap.
                                    if (!DouDiZhu.isWaitingResponse()) {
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
                    // This player's own pass label is cleared when their turn begins.
                    mPassWidget.setPassVisible(false, 1);
                    mCountDownTimer.show(response.getResponseCountDown());
                    // The timer is centred horizontally and placed 125 above the middle of the
                    // hand. The bid timer uses 75.
                    mCountDownTimer.setPosition((mScreenWidth - mCountDownTimer.getWidth()) / 2f, mCardDeckSelf.getHeight() / 2f + 125);
                    setSelectedPossibleCard(false);
                    // The hand listener and the pass state are updated from the same canPass flag
                    // before the command panel is rebuilt, so both agree on whether passing is
                    // offered.
                    mCardDeckSelf.updateHandListener(response.isResponseCanPass());
                    setCanPass(response.isResponseCanPass());
                    mCommandSelf.updateCommandPanel(response);
                    mCommandSelf.setVisible(true);
                } else {
                    // The command panel is shown only on this player's turn.
                    mCommandSelf.setVisible(false);
                    // If the prompted player is neither neighbour, the timer keeps its previous
                    // position.
                    if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                        mCountDownTimer.show(response.getResponseCountDown());
                        mCountDownTimer.setPosition(mScreenWidth - mCountDownTimer.getWidth() - 150, 450 - mCountDownTimer.getHeight());
                        // The next player's pass label is cleared when their turn starts.
                        mPassWidget.setPassVisible(false,2);
                    } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                        mCountDownTimer.show(response.getResponseCountDown());
                        mCountDownTimer.setPosition(200, 450 - mCountDownTimer.getHeight());
                        mPassWidget.setPassVisible(false,0);
                    }
                }
                // The stored prompt has now been shown, so it is cleared. updatePassResponse will
                // not replay it.
                setLastResponsePrompt(null);
            }
        });
    }

    public void updatePassResponse(final PassResponse response) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A pass is shown under the slot of the player who passed. Any ID that is not a
                // neighbour maps to slot 1.
                if (response.getResponsePlayerID().equals(getNextPlayerID())) {
                    mPassWidget.setPassVisible(true, 2);
                } else if (response.getResponsePlayerID().equals(getPreviousPlayerID())) {
                    mPassWidget.setPassVisible(true,0);
                } else {
                    mPassWidget.setPassVisible(true, 1);
                }
                setLastResponseSequence(response.getResponseGameProgressSequence());
                // While a match is resuming, the stored prompt is replayed only once this pass
                // reaches the resume sequence. The resuming flag is cleared first, so later passes
                // take the normal path.
                if (getLastResponseSequence() == getResumeLastSequence() && isMatchResuming()) {
                    setMatchResuming(false);
                    setPrompt(getLastResponsePrompt());
                } else if (!isMatchResuming() && getLastResponsePrompt() != null && getLastResponseSequence() == getLastResponsePrompt().getResponseGameProgressSequence() - 1) {
                    setPrompt(getLastResponsePrompt());
                }
            }
        });
    }


}
