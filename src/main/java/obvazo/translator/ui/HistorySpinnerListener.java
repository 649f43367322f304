/*
 * Persists the history screen's spinner choice, then makes the HistoryActivity refresh and reload
 * its list.
 */
package obvazo.translator.ui;

import android.view.View;
import android.widget.AdapterView;

import obvazo.translator.language.AppSettings;

class HistorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final HistoryActivity activity;

    HistorySpinnerListener(HistoryActivity act)
    {
        activity = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is written before refresh() and loadAdapter() run, so both calls run after
        // the new position is stored.
        AppSettings.getInstance(activity.getApplicationContext()).setHistorySpinnerPosition(position);
        activity.refresh();
        activity.loadAdapter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
