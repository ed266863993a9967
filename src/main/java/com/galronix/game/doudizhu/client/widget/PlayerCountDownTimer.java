/*
 * Shows a two-digit seconds countdown centred over a background image. show stops any running
 * CountDownTimer, stores the starting whole-second value and restarts the timer; this widget is
 * passed as the timer's listener. Each onTick and onFinish callback posts its work to the libGDX
 * render thread through Gdx.app.postRunnable. There a tick recomputes the remaining seconds and
 * refreshes the label, and a finish calls hide to stop the timer. The label is created lazily on
 * its first update and then only has its text changed.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

public class PlayerCountDownTimer extends PanelLayout implements CountDownTimer.Listener{
    private Image mBackgroundImage = null;

    private CountDownTimer mCountdownTimer = null;
    private boolean mCurrentPlayer = false;
    /**
     * Whole seconds currently displayed; show and each tick overwrite it, so the initial value
     * only matters if setLabel runs before either.
     */
    private int mLastSeconds = 15;
    private ImageLabel mText = null;

    public PlayerCountDownTimer(Drawable background) {
        mBackgroundImage = new Image(background);
        addActor(mBackgroundImage);

        // Passing this as the listener routes the timer's onTick and onFinish callbacks into this
        // widget.
        mCountdownTimer = new CountDownTimer(1000L, this);

        pack();
    }

    public void setCurrentPlayer(){
        mCurrentPlayer = true;
    }

    public synchronized void show(long countdown){
        // Stopping first means a second show call restarts the countdown instead of leaving an
        // earlier run active.
        mCountdownTimer.stop();

        // Rounds up so a partial second still shows as a full one: 14500 ms gives 14.5, which
        // becomes 15, and 15000 ms gives exactly 15.
        mLastSeconds = (int) Math.ceil(countdown / 1000f);
        mCountdownTimer.start(countdown);
    }

    public synchronized void hide(){
        mCountdownTimer.stop();
    }

    @Override
    public synchronized void onTick(final CountDownTimer timer) {
        // The update is posted to the render thread so the actor is only touched where libGDX
        // draws it.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Same round-up as in show: 9200 ms remaining gives 10 and 9000 ms gives 9.
                int newLastSeconds = (int) Math.ceil(timer.getRemainingTime() / 1000f);

                if(newLastSeconds != mLastSeconds){
                }

                mLastSeconds = newLastSeconds;

                setLabel();
            }
        });
    }

    public void setLabel(){
        try{
            if(mText == null){
                // Values below 10 get a leading zero, so 7 shows as "07". The label is centred on
                // the background using its size at creation, and later text changes keep that
                // position.
                mText = new ImageLabel((mLastSeconds < 10 ? "0" : "")+mLastSeconds, 36, true);

                mText.setPosition((mBackgroundImage.getWidth()-mText.getWidth())/2f, (mBackgroundImage.getHeight()-mText.getHeight())/2f);
                addActor(mText);
            }else{
                if(mLastSeconds < 10){
                    mText.setText("0"+mLastSeconds);
                }else{
                    mText.setText(""+mLastSeconds);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onFinish(CountDownTimer timer) {
        // hide is posted to the render thread like tick updates, so it runs after any label
        // updates already queued.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }
}
