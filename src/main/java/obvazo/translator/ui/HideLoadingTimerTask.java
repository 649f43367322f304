package obvazo.translator.ui;

import java.util.TimerTask;

class HideLoadingTimerTask extends TimerTask {

    final MainActivity activity;

    HideLoadingTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Timer tasks run on the timer's thread, so the view change is posted to the UI thread.
     */
    @Override
    public void run() {
        activity.runOnUiThread(new HideLoadingRunnable(this));
    }
}
