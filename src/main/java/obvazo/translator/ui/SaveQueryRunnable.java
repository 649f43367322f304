package obvazo.translator.ui;

import obvazo.translator.language.AppPrefs;

class SaveQueryRunnable implements Runnable {

    final MainActivity activity;

    SaveQueryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the stored query back into the activity's input text when this runs.
     */
    @Override
    public void run() {
        AppPrefs.persistInput(activity, activity.inputText);
    }
}
