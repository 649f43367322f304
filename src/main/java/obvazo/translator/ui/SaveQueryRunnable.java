package obvazo.translator.ui;

import obvazo.translator.language.AppPrefs;

class SaveQueryRunnable implements Runnable {

    final MainActivity activity;

    SaveQueryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the activity's input text as it is when this runs, not when constructed.
     */
    @Override
    public void run() {
        AppPrefs.persistInput(activity, activity.inputText);
    }
}
