/*
 * Animates a loading ellipsis that steps from three dots to none, then one, two and three again,
 * moving one step every ten timer ticks. show resets the text and counter and restarts the
 * CountDownTimer with the given countdown. hide only stops the timer and leaves the current dots
 * shown.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

public class DialogDotWidget extends PanelLayout implements CountDownTimer.Listener
{

    private CountDownTimer mCountDownTimer = null;
    private int mDotAmount = 0;
    private int mCounter = 0;
    private ImageLabel mText = null;

    public DialogDotWidget() {
        mCountDownTimer = new CountDownTimer(1000, this);

        mDotAmount = 3;
        mCounter = 0;

        mText = new ImageLabel("...", 36, Color.BLACK.toIntBits(), true, true);
        addActor(mText);
    }

    /**
     * Stops the running countdown before resetting, so each show restarts the cycle from three
     * dots with a fresh counter.
     */
    public synchronized void show(long countdown) {
        mCountDownTimer.stop();
        mDotAmount = 3;
        mCounter = 0;
        mText.setText("...");
        mCountDownTimer.start(countdown);
    }

    public synchronized void hide() {
        mCountDownTimer.stop();
    }

    @Override
    public void onTick(CountDownTimer timer) {

        // This must be on runnable
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
            // The counter and dot state change only inside this render-thread runnable. After
            // show, the tenth tick empties the text and the twentieth shows one dot.
            mCounter++;

            if(mCounter >= 10) {
                if(mDotAmount == 0) {
                    mDotAmount = 1;
                    mText.setText(".");
                } else if (mDotAmount == 1) {
                    mDotAmount = 2;
                    mText.setText("..");
                } else if (mDotAmount == 2) {
                    mDotAmount = 3;
                    mText.setText("...");
                } else if (mDotAmount == 3) {
                    mDotAmount = 0;
                    mText.setText("");
                }
                mCounter = 0;
            }
            }
        });
    }

    @Override
    public void onFinish(CountDownTimer timer) {
    }
}
