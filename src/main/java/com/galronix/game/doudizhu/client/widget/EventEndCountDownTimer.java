/*
 * Shows a countdown to an event's end as days, hours, minutes and seconds, filling the four
 * numbers into the ranking_label_endtime text split at XX. show converts the starting milliseconds
 * with ceiling rounding and starts a CountDownTimer. Each tick then recomputes the parts from the
 * timer's remaining time on the render thread. A negative countdown shows the no-event text
 * instead and leaves the timer stopped.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

public class EventEndCountDownTimer extends PanelLayout implements CountDownTimer.Listener
{
    private CountDownTimer mCountDownTimer = null;
    private int mLastSeconds = 0, mLastMinute = 0, mLastHours = 0, mLastDays = 0;
    private ImageLabel mText = null;

    public EventEndCountDownTimer() {
        mCountDownTimer = new CountDownTimer(1000, this);

        // The template must split into five pieces, so it needs four XX markers with text after
        // the last one; the first display shows all zeros.
        String texts[] = R.strings.ranking_label_endtime.getString().split("XX");
        String finalText = texts[0] + mLastDays + texts[1] + mLastHours + texts[2] + mLastMinute + texts[3] + mLastSeconds + texts[4];

        mText = new ImageLabel(finalText, 30, Color.WHITE.toIntBits(), true, true);
        addActor(mText);
    }

    public synchronized void show(long countdown) {
        mCountDownTimer.stop();

        if(countdown >= 0) {
            // Rounds up to whole seconds, then breaks them into parts: 90061500 ms gives 90062 s,
            // which is days 1, hours 1, minute 1 and seconds 2.
            int seconds = (int)Math.ceil(countdown / 1000.0F);
            int minute = seconds / 60 % 60;
            int hours = seconds / (60 * 60) % 24;
            int days = seconds / (60 * 60 * 24);

            mLastSeconds = seconds % 60;
            mLastMinute = minute;
            mLastHours = hours;
            mLastDays = days;

            String texts[] = R.strings.ranking_label_endtime.getString().split("XX");
            String finalText = texts[0] + mLastDays + texts[1] + mLastHours + texts[2] + mLastMinute + texts[3] + mLastSeconds + texts[4];

            mText.setText(finalText);

            mCountDownTimer.start(countdown);
        } else {
            mText.setText(R.strings.ranking_label_noevent.getString());
        }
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
            // The remaining time is treated as milliseconds and reduced unit by unit, flooring
            // each part. For example, 3725400 gives hours 1, the 125400 left gives minute 2, and
            // the 5400 left gives seconds 5. A unit whose branch is skipped stays 0.
            long continuusSeconds = timer.getRemainingTime();
            int seconds = 0, minute = 0, hours = 0, days = 0;

            if (continuusSeconds >= (1000.0F * 60 * 60 * 24)) {
                days = (int)(continuusSeconds / (1000.0F * 60 * 60 * 24));
                continuusSeconds = (long)(continuusSeconds - (1000.0F * 60 * 60 * 24 * days));
            }

            if (continuusSeconds >= 1000.0F * 60 * 60) {
                hours = (int)(continuusSeconds / (1000.0F * 60 * 60));
                continuusSeconds = (long)(continuusSeconds - (1000.0F * 60 * 60 * hours));
            }

            if(continuusSeconds >= 1000.0F * 60) {
                minute = (int)(continuusSeconds / (1000.0F * 60));
                continuusSeconds = (long)(continuusSeconds - (1000.0F * 60 * minute));
            }

            if(continuusSeconds >= 1000.0F) {
                seconds = (int)(continuusSeconds / 1000.0F);
                continuusSeconds = (long)(continuusSeconds - (1000.0F * seconds));
            }

                mLastSeconds = seconds;
                mLastMinute = minute;
                mLastHours = hours;
                mLastDays = days;

            // Rebuilds the text from the template on every tick, using the same five-piece layout
            // as the constructor.
            String texts[] = R.strings.ranking_label_endtime.getString().split("XX");
            String finalText = texts[0] + mLastDays + texts[1] + mLastHours + texts[2] + mLastMinute + texts[3] + mLastSeconds + texts[4];

            mText.setText(finalText);
            }
        });
    }

    @Override
    public void onFinish(CountDownTimer timer) {
    }
}
