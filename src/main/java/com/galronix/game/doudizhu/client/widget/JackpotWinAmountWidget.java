/*
 * Shows the jackpot win panel: the amount won, centred on a background, and an OK button with a
 * text label drawn over it. Pressing OK is ignored while `DouDiZhu` reports it is waiting for a
 * response. Otherwise the click sound goes to the thread pool, and a reset of the main menu's
 * shared jackpot state is posted to the render thread. That reset hides this panel and lets the
 * roll button be used again.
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
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class JackpotWinAmountWidget extends SchemeWidget {

    public static enum id {
        WinAmountBG,
        WinTitle,
        OkButton
    }

    private Button mOkButton = null;

    private JackpotAmountWidget mWinAmountWidget = null;

    public JackpotWinAmountWidget() {
        super(R.raw.jackpotwinamount);

        mOkButton = (Button) findActorByID(id.OkButton);
        mOkButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // Clicks made while a response is pending are dropped rather than queued.
                    if (!DouDiZhu.isWaitingResponse()) {
                        // The sound plays on a pool thread, and only when the "SE" setting reads
                        // "ON".
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")){
                                    Res.playSound(R.sound.click, 1, 0L);
                                }
                            }
                        });
                        // The UI changes are posted with `Gdx.app.postRunnable`, so they run on
                        // the render thread rather than inside the listener. They reach the
                        // jackpot screen through the static `MainMenuScreen.mJackpot`.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // The reset hides the panel and makes it untouchable, clears
                                // `diceRoll`, re-enables the roll button for touch, and hides the
                                // coins.
                                MainMenuScreen.mJackpot.mWinAmount.setVisible(false);
                                MainMenuScreen.mJackpot.diceRoll = false;
                                MainMenuScreen.mJackpot.mRollButton.setDisabled(false);
                                MainMenuScreen.mJackpot.mRollButton.setTouchable(Touchable.enabled);
                                MainMenuScreen.mJackpot.mWinAmount.setTouchable(Touchable.disabled);
                                MainMenuScreen.mJackpot.coinVisible(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Image mWinBg = (Image) findActorByID(id.WinAmountBG);
        ImageLabel mOkLabel = new ImageLabel(R.strings.common_label_ok.getString(), 30, Color.BLACK.toIntBits(), true, false);
        // The label is centred on the button using its unscaled size.
        mOkLabel.setPosition(mOkButton.getX() + (mOkButton.getWidth() - mOkLabel.getWidth())/2, mOkButton.getY() + (mOkButton.getHeight() - mOkLabel.getHeight())/2);
        // The label takes no touches, so presses over it still reach the OK button beneath.
        mOkLabel.setTouchable(Touchable.disabled);
        addActor(mOkLabel);

        mWinAmountWidget = new JackpotAmountWidget();
        mWinAmountWidget.setScale(0.8f);
        mWinAmountWidget.setTouchable(Touchable.disabled);
        // The counter is centred with its size multiplied by the 0.8 scale, since the scale does
        // not change the size it reports.
        mWinAmountWidget.setPosition(mWinBg.getX() + (mWinBg.getWidth() - mWinAmountWidget.getWidth() * 0.8f) / 2, mWinBg.getY() + (mWinBg.getHeight() - mWinAmountWidget.getHeight() * 0.8f) / 2);
        addActor(mWinAmountWidget);

        // The panel starts out showing zero until `updateWinAmount` is called.
        mWinAmountWidget.updateAmount(0.0);
    }

    public void updateWinAmount(final double amount) {
        // Unlike the jackpot display, the value is set at once with no counting animation.
        mWinAmountWidget.updateAmount(amount);
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}
