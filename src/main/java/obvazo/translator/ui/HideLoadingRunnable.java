/*
 * Runs on the UI thread and hides the main activity's speak-input button, reaching the activity
 * through the timer task that posted it.
 */
package obvazo.translator.ui;

import android.view.View;

class HideLoadingRunnable implements Runnable {

    final HideLoadingTimerTask timerTask;

    HideLoadingRunnable(HideLoadingTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.speakInputButton.setVisibility(View.GONE);
    }
}
