/*
 * Runs the translator's main screen. The user supplies text by typing, pasting from the clipboard,
 * voice recognition or a shared text intent, and translate() passes it to a TranslateTask;
 * fetchTranslation and parseTranslation turn a service reply into plain text. The two toolbar
 * spinners choose the source and target languages, writing each choice to AppSettings and AppPrefs
 * and translating the current input again. Results can be spoken, copied, shared or stored through
 * HistoryDatabase, and the drawer opens history, favorites, settings, sharing and rating. Both
 * texts and the visibility of five action buttons survive recreation through onSaveInstanceState
 * and restoreState, which must use the same bundle keys.
 */
package obvazo.translator.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import obvazo.all.R;
import obvazo.translator.adapter.ToolbarSpinnerAdapter;
import obvazo.translator.classes.Language;
import obvazo.translator.classes.TextItem;
import obvazo.translator.classes.TranslationPair;
import obvazo.translator.database.HistoryDatabase;
import obvazo.translator.language.AppPrefs;
import obvazo.translator.language.AppSettings;
import obvazo.translator.language.Initializer;
import obvazo.translator.language.TranslationCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Timer;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
    /**
     * These views are package-visible rather than private, so the helper classes in this package
     * that receive the activity, such as TranslateTask, can reach them.
     */
    FloatingActionButton speakInputButton;
    FloatingActionButton copyButton;
    FloatingActionButton shareButton;
    FloatingActionButton favoriteButton;
    FloatingActionButton speakOutputButton;
    TextView outputText;
    EditText inputText;
    private Spinner sourceSpinner;
    private Spinner targetSpinner;
    private ImageButton swapButton;
    private FloatingActionButton pasteButton;
    ProgressBar progressBar;

    /**
     * Before Lollipop the drawable is loaded without a theme; from Lollipop on, the application
     * theme is passed.
     */
    private void setButtonIcon(FloatingActionButton button, int id)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            button.setImageDrawable(getResources().getDrawable(id));
        }
        else
        {
            button.setImageDrawable(getResources().getDrawable(id, getApplicationContext().getTheme()));
        }
    }

    /**
     * Empty text is ignored, so nothing happens when the input field is blank. Otherwise the task
     * starts, the field is set to the same text so that voice or clipboard input becomes visible,
     * the keyboard hides, and the cursor moves to the end.
     */
    private void translate(String text)
    {
        if(text.length() > 0)
        {
            new TranslateTask(this).execute(text);
            inputText.setText(text);
            AppPrefs.hideKeyboard(this, inputText);
            inputText.setSelection(text.length());
        }
    }

    String parseTranslation(final String jsonString)
    {
        String result = "";
        try
        {
            if(jsonString.length() != 0)
            {
                String marker = "\"translatedText\":\"";
                if(jsonString.contains(marker))
                {
                    int index1 = jsonString.indexOf(marker);
                    String substring = jsonString.substring(index1 + marker.length(), jsonString.indexOf("\",\""));
                    result = StringEscapeUtils.unescapeJson(Html.fromHtml(substring).toString());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts to the given URL with 10-second connect and read timeouts and reads only the first
     * line of the reply as a JSON object. The "trans" strings of all sentences are joined, and if
     * a "dict" block exists a blank line follows with each dictionary term not already present,
     * ignoring case. Example: sentences ["cat"] with terms ["cat","kitty"] gives "cat\n\nkitty\n".
     * Any IllegalStateException, JSONException or IOException yields "".
     */
    String fetchTranslation(String inputUrl)
    {
        String result = "";
        String line;
        try
        {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10_000);
            httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10_000);
            httpParams.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
            HttpPost httpPost = new HttpPost(inputUrl);
            HttpResponse response = client.execute(httpPost);
            InputStream is = response.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
            line = reader.readLine();
            // An empty or missing first line leaves the result as "".
            if(line != null && line.length() > 0)
            {
                JSONObject jObj = new JSONObject(line);
                if(jObj != null)
                {
                    if(jObj.getJSONArray("sentences") != null)
                    {
                        for(int i = 0; i < jObj.getJSONArray("sentences").length(); i++)
                        {
                            if(jObj.getJSONArray("sentences").getJSONObject(i).has("trans"))
                            {
                                result += jObj.getJSONArray("sentences").getJSONObject(i).getString("trans");
                            }
                        }
                    }
                    if(jObj.has("dict"))
                    {
                        // Without a "dict" key the result is the joined sentences alone, with no
                        // trailing blank line.
                        result += "\n\n";
                        for(int i = 0; i < jObj.getJSONArray("dict").length(); i++)
                        {
                            if(jObj.getJSONArray("dict").getJSONObject(i).getJSONArray("terms") != null)
                            {
                                for(int j = 0; j < jObj.getJSONArray("dict").getJSONObject(i).getJSONArray("terms").length(); j++)
                                {
                                    String term = jObj.getJSONArray("dict").getJSONObject(i).getJSONArray("terms").getString(j);
                                    // add only dictionary terms not already contained in the result
                                    if(!result.toLowerCase(Locale.getDefault()).contains(term.toLowerCase(Locale.getDefault())))
                                    {
                                        // Each term added here becomes part of the result, so a
                                        // repeated term is caught by the contains check on the
                                        // next pass and is added only once.
                                        result += term + '\n';
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();
            result = "";
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            result = "";
        }
        catch(IOException e)
        {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Shared text is shown and translated directly through TranslateTask, not through translate(),
     * so the keyboard and cursor are left alone.
     */
    private void handleSharedText(Intent intent)
    {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if(sharedText != null)
        {
            inputText.setText(sharedText);
            new TranslateTask(this).execute(sharedText);
        }
    }

    /**
     * Stores a pair only when both the input and the output are non-empty. Language code index 0
     * labels the input and index 1 labels the output.
     */
    final void saveToHistory()
    {
        String base = inputText.getText().toString();
        String finish = outputText.getText().toString();
        if(base.length() > 0 && finish.length() > 0)
        {
            HistoryDatabase.getInstance(this).addToHistory(new TranslationPair(new TextItem(base, AppPrefs.getInstance(this).getLanguageCode(0)), new TextItem(finish, AppPrefs.getInstance(this).getLanguageCode(1))));
        }
    }

    /**
     * Uses the same non-empty rule and language labelling as saveToHistory, and confirms with a
     * toast only when something was stored.
     */
    private void addToFavorites()
    {
        String base = inputText.getText().toString();
        String finish = outputText.getText().toString();
        if(base.length() > 0 && finish.length() > 0)
        {
            HistoryDatabase.getInstance(this).addToFavorites(new TranslationPair(new TextItem(base, AppPrefs.getInstance(this).getLanguageCode(0)), new TextItem(finish, AppPrefs.getInstance(this).getLanguageCode(1))));
            AppPrefs.getInstance(this).showToast(getString(R.string.added));
        }
    }

    /**
     * Swaps the languages in AppPrefs first, so the retranslation here already uses the new
     * direction. The spinners then slide toward each other by anim_distance pixels, receive
     * swapped adapters, and slide back, each step taking 150 ms.
     */
    private void swapLanguages()
    {
        AppPrefs.getInstance(this).swapLanguages();
        translate(inputText.getText().toString());

        final int offset = getResources().getDimensionPixelSize(R.dimen.anim_distance);
        final int duration = 150;

        TranslateAnimation anim1 = new TranslateAnimation(0.0f, offset, 0.0f, 0.0f);
        anim1.setDuration(duration);
        anim1.setFillAfter(true);
        sourceSpinner.startAnimation(anim1);

        TranslateAnimation anim2 = new TranslateAnimation(0.0f, -offset, 0.0f, 0.0f);
        anim2.setDuration(duration);
        anim2.setFillAfter(true);
        targetSpinner.startAnimation(anim2);

        ToolbarSpinnerAdapter sourceAdapter = ((ToolbarSpinnerAdapter)sourceSpinner.getAdapter());

        // The current source adapter's index decides the exchange: if the source shows index 0, it
        // receives adapter 1 and the target receives adapter 0, and the reverse otherwise.
        if(sourceAdapter.getSpinnerIndex() == 0)
        {
            sourceSpinner.setAdapter(new ToolbarSpinnerAdapter(this, 1));
            targetSpinner.setAdapter(new ToolbarSpinnerAdapter(this, 0));
        }
        else
        {
            sourceSpinner.setAdapter(new ToolbarSpinnerAdapter(this, 0));
            targetSpinner.setAdapter(new ToolbarSpinnerAdapter(this, 1));
        }

        TranslateAnimation anim3 = new TranslateAnimation(offset, 0.0f, 0.0f, 0.0f);
        anim3.setDuration(duration);
        anim3.setFillAfter(true);
        sourceSpinner.startAnimation(anim3);

        TranslateAnimation anim4 = new TranslateAnimation(-offset, 0.0f, 0.0f, 0.0f);
        anim4.setDuration(duration);
        anim4.setFillAfter(true);
        targetSpinner.startAnimation(anim4);
    }

    /**
     * Launches the system speech recognizer in the speech language from AppPrefs. Request code 1
     * matches the case handled in onActivityResult, and a toast appears when no app can handle the
     * recognition intent.
     */
    private void startVoiceInput()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, AppPrefs.getInstance(this).getSpeechLanguage());

        try
        {
            startActivityForResult(intent, 1);
        }
        catch (ActivityNotFoundException e)
        {
            AppPrefs.getInstance(this).showToast(getString(R.string.install_google_search));
        }
    }

    private void speakText(int sourceType)
    {
        try
        {
            String text, source;
            if(sourceType == 0)
            {
                text = inputText.getText().toString();
                source = AppPrefs.getInstance(this).getLanguageCode(sourceType);
            }
            else
            {
                text = outputText.getText().toString();
                source = AppPrefs.getInstance(this).getLanguageCode(sourceType);
            }
            // speak at most the first 10 lines
            String[] lines = text.split("\n");
            int length;
            if(lines.length > 10)
            {
                length = 10;
            }
            else
            {
                length = lines.length;
            }
            String result = "";
            for (int i = 0; i < length; i++)
            {
                result += "\n" + lines[i];
            }
            TranslationCache.getInstance(this).speak(result, source);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void animateSwap()
    {
        // The button's rotate animation only decorates the swap; swapLanguages does the actual
        // work right after it starts.
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        swapButton.startAnimation(animation);
        swapLanguages();
    }

    /**
     * The "etInput" key marks a bundle written by onSaveInstanceState; when present, both texts
     * and the five button visibilities are restored from it. Otherwise, on a fresh start, a
     * HideLoadingTimerTask runs on a new Timer after 20 ms and is given that timer.
     */
    private void restoreState(Bundle savedInstanceState)
    {
        if(savedInstanceState != null && savedInstanceState.containsKey("etInput"))
        {
            inputText.setText(savedInstanceState.getCharSequence("etInput"));
            outputText.setText(savedInstanceState.getCharSequence("tvOutput"));
            favoriteButton.setVisibility(savedInstanceState.getInt("btnAddToFavorites"));
            copyButton.setVisibility(savedInstanceState.getInt("btnCopy"));
            shareButton.setVisibility(savedInstanceState.getInt("btnShare"));
            speakInputButton.setVisibility(savedInstanceState.getInt("btnToSpeach1"));
            speakOutputButton.setVisibility(savedInstanceState.getInt("btnToSpeach2"));
        }
        else
        {
            Timer timer = new Timer();
            timer.schedule(new HideLoadingTimerTask(this, timer), 20);
        }
    }

    /**
     * Order matters here. The text watcher is attached before any text is set, so every later
     * setText updates the paste/clear icon. Shared text and the "text1"/"text2" extras are applied
     * before restoreState, so saved instance state replaces them after recreation. The stored
     * language order picks the adapters: order 0 puts adapter 0 in the source spinner and adapter
     * 1 in the target.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView)findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        swapButton = findViewById(R.id.btnSwap);
        pasteButton = findViewById(R.id.btnPasteRemove);
        speakInputButton = findViewById(R.id.btnToSpeach1);
        copyButton = findViewById(R.id.btnCopy);
        shareButton = findViewById(R.id.btnShare);
        favoriteButton = findViewById(R.id.btnAddToFavorites);
        speakOutputButton = findViewById(R.id.btnToSpeach2);
        inputText = findViewById(R.id.etInput);
        outputText = findViewById(R.id.tvOutput);
        progressBar = findViewById(R.id.progressBar1);
        findViewById(R.id.btnMicrohpone).setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);
        swapButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        speakInputButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        speakOutputButton.setOnClickListener(this);
        inputText.addTextChangedListener(this);
        inputText.setOnEditorActionListener(this);
        // The result buttons start invisible; they occupy layout space until something makes them
        // visible.
        shareButton.setVisibility(View.INVISIBLE);
        copyButton.setVisibility(View.INVISIBLE);
        speakInputButton.setVisibility(View.INVISIBLE);
        favoriteButton.setVisibility(View.INVISIBLE);
        speakOutputButton.setVisibility(View.INVISIBLE);
        sourceSpinner = findViewById(R.id.spinnerLang1);
        targetSpinner = findViewById(R.id.spinnerLang2);
        sourceSpinner.setOnItemSelectedListener(this);
        targetSpinner.setOnItemSelectedListener(this);
        if(AppPrefs.getInstance(this).getLanguageOrder() == 0)
        {
            sourceSpinner.setAdapter(new ToolbarSpinnerAdapter(this, 0));
            targetSpinner.setAdapter(new ToolbarSpinnerAdapter(this, 1));
        }
        else
        {
            sourceSpinner.setAdapter(new ToolbarSpinnerAdapter(this, 1));
            targetSpinner.setAdapter(new ToolbarSpinnerAdapter(this, 0));
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only ACTION_SEND intents of type text/plain are treated as text to translate; other
        // types are ignored.
        if(Intent.ACTION_SEND.equals(action) && type != null)
        {
            if("text/plain".equals(type))
            {
                handleSharedText(intent);
            }
        }
        new Initializer(this);
        // When saving the query is enabled, SaveQueryRunnable is posted on the input field with a
        // 200 ms delay rather than run at once.
        if(AppSettings.getInstance(this).isSaveQueryEnabled())
        {
            inputText.postDelayed(new SaveQueryRunnable(this), 200);
        }
        int size = AppSettings.getInstance(this).getTextSize();
        inputText.setTextSize(size);
        outputText.setTextSize(size);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("text1"))
        {
            inputText.setText(bundle.getString("text1"));
            outputText.setText(bundle.getString("text2"));
        }
        restoreState(savedInstanceState);
    }

    /**
     * Favorites and history open the same HistoryActivity, told apart by the boolean "isHistory"
     * extra and started with request code 2, which onActivityResult passes to its default branch.
     * Sharing builds a store link from the package name. Rating opens the market page and marks
     * the app as rated after launching it. Every choice closes the drawer and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == R.id.nav_fav)
        {
            Intent intent = new Intent(this, HistoryActivity.class);
            intent.putExtra("isHistory", false);
            startActivityForResult(intent, 2);
        }
        else if(id == R.id.nav_hist)
        {
            Intent intent = new Intent(this, HistoryActivity.class);
            intent.putExtra("isHistory", true);
            startActivityForResult(intent, 2);
        }
        else if(id == R.id.nav_settings)
        {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        else if(id == R.id.nav_share_app)
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            String packageName = getPackageName();
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "All languages translator.");
            share.putExtra(Intent.EXTRA_TEXT, "Download this useful translator:\n" + "https://play.google.com/store/apps/details?id=" + packageName + "\n\n");
            startActivity(Intent.createChooser(share, ""));
        }
        else if(id == R.id.nav_rate_app)
        {
            String packageName = getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
            AppSettings.getInstance(this).setRated(true);
        }
        ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * An open drawer takes the back press first; only a closed drawer lets the activity handle
     * back.
     */
    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * The paste button doubles as a clear button: it shows the paste icon when the input is empty
     * and the clear icon otherwise, matching the branch onClick takes for the same button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (inputText.getText().length() == 0)
        {
            setButtonIcon(pasteButton, R.drawable.ic_content_paste_white_18dp);
        }
        else
        {
            setButtonIcon(pasteButton, R.drawable.ic_clear_white_18dp);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Share, copy and favorite always become visible. Each speak button appears only when AppPrefs
     * reports speech for its side, index 0 for the input and 1 for the output.
     */
    public void showButtons()
    {
        shareButton.setVisibility(View.VISIBLE);
        copyButton.setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);
        if(AppPrefs.getInstance(this).isSpeechAvailable(0))
        {
            speakInputButton.setVisibility(View.VISIBLE);
        }
        if(AppPrefs.getInstance(this).isSpeechAvailable(1))
        {
            speakOutputButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            case 1:
                // The first, highest-ranked recognition result is translated.
                if(resultCode == RESULT_OK && data != null)
                {
                    // Only request code 1, from startVoiceInput, is acted on, and only when the
                    // recognizer returned OK with data.
                    translate(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.btnSwap)
        {
            animateSwap();
        }
        else if(id == R.id.btnPasteRemove)
        {
            // Any speech in progress is stopped before pasting or clearing. With empty input,
            // non-empty clipboard text is translated. Otherwise the five buttons become GONE, not
            // INVISIBLE as at startup, both texts are cleared, and the keyboard opens for new
            // input.
            TranslationCache.getInstance(this).stop();
            if(inputText.getText().length() == 0)
            {
                String copied = AppPrefs.getInstance(this).getClipboardText();
                if(copied.length() > 0)
                {
                    translate(copied);
                }
            }
            else
            {
                shareButton.setVisibility(View.GONE);
                copyButton.setVisibility(View.GONE);
                speakInputButton.setVisibility(View.GONE);
                favoriteButton.setVisibility(View.GONE);
                speakOutputButton.setVisibility(View.GONE);
                inputText.setText("");
                outputText.setText("");
                AppPrefs.showKeyboard(this, inputText);
            }
        }
        else if(id == R.id.btnMicrohpone)
        {
            startVoiceInput();
        }
        else if(id == R.id.btnToSpeach1)
        {
            speakText(0);
        }
        else if(id == R.id.btnCopy)
        {
            AppPrefs.getInstance(this).copyToClipboard(outputText.getText().toString());
        }
        else if(id == R.id.btnShare)
        {
            // Sharing is skipped when there is no output yet.
            String shareText = outputText.getText().toString();
            if(shareText.length() > 0)
            {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, ""));
            }
        }
        else if(id == R.id.btnAddToFavorites)
        {
            addToFavorites();
        }
        else if(id == R.id.btnToSpeach2)
        {
            speakText(1);
        }
        else if(id == R.id.btnSearch)
        {
            translate(inputText.getText().toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Returning true only for the search action consumes that key press; other editor actions
        // fall through to default handling.
        boolean result = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            translate(inputText.getText().toString());
            result = true;
        }
        return result;
    }

    /**
     * Both spinners share this handler, and the adapter's spinner index tells them apart: 0
     * updates the source language and any other value updates the target. The code goes to
     * AppSettings and the Language object to AppPrefs, then the adapter reloads, position 0 is
     * selected, and the current input is translated again.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        Spinner spinner = (Spinner)parent;
        ToolbarSpinnerAdapter myAdapter = (ToolbarSpinnerAdapter)spinner.getAdapter();
        Language selection = myAdapter.getItemAt(position);
        if(myAdapter.getSpinnerIndex() == 0)
        {
            AppSettings.getInstance(this).setSourceLanguage(selection.getCode());
            AppPrefs.getInstance(this).setSourceLanguage(selection);
        }
        else
        {
            AppSettings.getInstance(this).setTargetLanguage(selection.getCode());
            AppPrefs.getInstance(this).setTargetLanguage(selection);
        }
        myAdapter.reload();
        spinner.setSelection(0);
        translate(inputText.getText().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * The keys written here are the ones restoreState reads; renaming one on a single side
     * silently loses that value after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("etInput", inputText.getText());
        outState.putCharSequence("tvOutput", outputText.getText());
        outState.putInt("btnAddToFavorites", favoriteButton.getVisibility());
        outState.putInt("btnCopy", copyButton.getVisibility());
        outState.putInt("btnShare", shareButton.getVisibility());
        outState.putInt("btnToSpeach1", speakInputButton.getVisibility());
        outState.putInt("btnToSpeach2", speakOutputButton.getVisibility());
    }

    /**
     * Speech output is stopped whenever the screen is no longer visible.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        TranslationCache.getInstance(this).stop();
    }
}
