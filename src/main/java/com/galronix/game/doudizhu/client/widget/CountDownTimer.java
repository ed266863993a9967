package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.utils.Timer;

/**
 * Counts down from a duration in milliseconds. It calls onTick about every 100 ms, then onFinish
 * once when time runs out or after stop.
 */
public class CountDownTimer {

    private long countDownStartTime = 0;
    private long countDownTime = 0;
    private long countDownTick = 0;
    private Listener countDownListener = null;
    private boolean countDownStarted = false;
    private Timer.Task countDownTask = null;

    /**
     * The count down listener.
     */
    public interface Listener {

        /**
         * Called when the count down ticked.
         *
         * @param timer
         */
        void onTick(CountDownTimer timer);

        /**
         * Called when the count down finished.
         *
         * @param timer
         */
        void onFinish(CountDownTimer timer);
    }

    /**
     * Construct a CountDownTimer with the given count down time.
     *
     * @param countdown the count down time in milliseconds.
     */
    public CountDownTimer(long countdown, Listener l) {
        this.countDownTime = countdown;
        this.countDownTick = 100; // Default to 100ms
        this.countDownListener = l;
    }

    public long getCountDownTime() {
        return this.countDownTime;
    }

    /**
     * Get the remaining time in milliseconds.
     *
     * @return the remaining time in milliseconds.
     */
    public long getRemainingTime() {

        long _countdown = 0;
        // A start time of 0 means never started, so the full duration is reported. stop does not
        // reset the start time, so the value keeps falling after a stop.
        if (this.countDownStartTime == 0) {
            // Timer not started
            _countdown = this.countDownTime;
        } else {

            long elapsed = System.currentTimeMillis() - this.countDownStartTime;
            _countdown = this.countDownTime - elapsed;
            // Clamped so callers never see a negative remaining time.
            if (_countdown <= 0) {
                _countdown = 0;
            }
        }
        return _countdown;
    }

    public boolean isRunning() {
        return this.countDownStarted;
    }

    /**
     * Start the count down.
     *
     * @param countdown the count down time in milliseconds.
     */
    public void start(long countdown) {
        this.countDownTime = countdown;
        this.countDownStarted = true;
        this.countDownStartTime = System.currentTimeMillis();
        // The first tick comes 0.1 s after start, not immediately. Example: start(3000) gives
        // about 30 ticks, then onFinish.
        if (this.countDownTask != null) {
            this.countDownTask.cancel();
        }
        this.countDownTask = new TimerTask();
        Timer.schedule(this.countDownTask, 0.1f);
    }

    /**
     * Start the count down.
     */
    public void start() {
        this.start(this.countDownTime);
    }

    /**
     * Stop the count down.
     * <p/>
     * The listener will get notified even the timer is stopped.
     */
    public void stop() {
        this.countDownStarted = false;
    }

    public class TimerTask extends Timer.Task {
        @Override
        public void run() {
            if (countDownListener != null) {
                countDownListener.onTick(CountDownTimer.this);
            }
            // onTick runs before this check, so the last tick and onFinish happen in the same
            // call. After stop, the task already scheduled still fires one tick and then the
            // finish.
            if (countDownStarted && getRemainingTime() > 0) {
                countDownTask = new TimerTask();
                Timer.schedule(countDownTask, 0.1f);
            } else {
                countDownStarted = false;
                if (countDownListener != null) {
                    countDownListener.onFinish(CountDownTimer.this);
                }
            }
        }
    }
}
