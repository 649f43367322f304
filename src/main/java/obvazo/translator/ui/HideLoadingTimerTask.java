package obvazo.translator.ui;

import java.util.Timer;
import java.util.TimerTask;

class HideLoadingTimerTask extends TimerTask {

    final MainActivity activity;
    final Timer timer;

    HideLoadingTimerTask(MainActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    /**
     * Timer tasks run on the timer's thread, so the view change is posted to the UI thread. The
     * timer has no other task, so it is cancelled here, which ends its thread.
     */
    @Override
    public void run() {
        activity.runOnUiThread(new HideLoadingRunnable(this));
        timer.cancel();
    }
}
