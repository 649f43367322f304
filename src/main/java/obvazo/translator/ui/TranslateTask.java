/*
 * Translates the first given string off the UI thread and shows the result in the main activity.
 * Before the work starts, it saves the input, hides the action buttons, clears the output and
 * shows the progress bar. The background step takes the language pair from saved settings and asks
 * the primary service through the activity, falling back to a direct request to a second service.
 * Afterwards the progress bar is hidden, and a non-empty result is shown, saved to history and its
 * buttons revealed.
 */
package obvazo.translator.ui;

import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import obvazo.translator.language.AppPrefs;

class TranslateTask extends AsyncTask<String, Void, String> {

    final MainActivity activity;

    TranslateTask(MainActivity activity) {
        this.activity = activity;
    }

    protected String translateInBackground(String... text) {
        String l1;
        String l2;
        String translation;
        try {
            // Direction 0 translates source into target; any other value swaps the two codes.
            if (AppPrefs.getLanguageSettings(activity).getDirection() == 0) {
                l1 = AppPrefs.getLanguageSettings(activity).getSourceLanguage().getCode();
                l2 = AppPrefs.getLanguageSettings(activity).getTargetLanguage().getCode();
            } else {
                l1 = AppPrefs.getLanguageSettings(activity).getTargetLanguage().getCode();
                l2 = AppPrefs.getLanguageSettings(activity).getSourceLanguage().getCode();
            }
            // Only the first character is lowercased, so "Hello World" is sent as "hello World".
            // An empty string throws here, and the catch below turns that into an empty result.
            String lowercasedText = Character.toLowerCase(text[0].charAt(0)) + text[0].substring(1);
            String enctext = URLEncoder.encode(lowercasedText, "UTF-8");

            // The base URL comes from the translator.primary system property when it is set.
            translation = activity.fetchTranslation(System.getProperty("translator.primary", "https://translate.google.com") + "/translate_a/t?client=at&sc=1&v=2.0&sl=" + l1 + "&tl=" + l2 + "&ie=UTF-8&oe=UTF-8&text=" + enctext);

            // Fall back to MyMemory when the first service returns nothing
            if (translation == null || translation.length() <= 0) {
                // Both services get the same encoded text and language codes, joined here as
                // l1|l2.
                String url = System.getProperty("translator.fallback", "http://mymemory.translated.net") + "/api/get?q=" + enctext + "&langpair=" + l1 + "|" + l2;

                URLConnection myURLConnection = new URL(url).openConnection();
                myURLConnection.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
                BufferedReader reader = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream(), "UTF-8"));
                StringBuilder builder = new StringBuilder(100000);
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                } finally {
                    reader.close();
                }
                translation = activity.parseTranslation(builder.toString());
            }
        } catch (Exception ex) {
            // Any failure, in either request or in parsing, yields an empty string, which
            // showResult treats as no result.
            translation = "";
        }
        return translation;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        activity.progressBar.setVisibility(View.GONE);
        // An empty result leaves the output blank and the buttons hidden, and nothing is added to
        // history.
        if (result.length() > 0) {
            activity.outputText.setText(result);
            activity.saveToHistory();
            activity.showButtons();
        }
    }

    @Override
    protected String doInBackground(String... text) {
        return translateInBackground(text);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AppPrefs.saveInput(activity, activity.inputText);
        activity.shareButton.setVisibility(View.GONE);
        activity.copyButton.setVisibility(View.GONE);
        activity.speakInputButton.setVisibility(View.GONE);
        activity.speakOutputButton.setVisibility(View.GONE);
        activity.favoriteButton.setVisibility(View.GONE);
        activity.outputText.setText("");
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
