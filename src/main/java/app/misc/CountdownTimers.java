/*
 * Runs at most one CountDownTimer at a time through a static field, forwarding its ticks and its
 * finish to a TimerCallback.
 */
package app.misc;

import android.os.CountDownTimer;

/**
 * @Description: CountDownTimer 定时器
 */
public class CountdownTimers {
    public static CountDownTimer timer;

    public interface TimerCallback {

        void onFinish();

        void onTick2(long millisUntilFinished);
    }

    public static void startTimer(long millisInFuture, long countDownInterval, final TimerCallback callback) {
        // Starting a new timer cancels the running one first.
        cancelTimer();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                callback.onTick2(l);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
                // Clears the field only if it still points to this timer, so a timer started from
                // inside callback.onFinish is not wiped.
                if (timer == this) {
                    timer = null;
                }
            }
        }.start();
    }

    public static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
