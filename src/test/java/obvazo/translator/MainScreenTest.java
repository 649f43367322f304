/*
 * Exercises the main screen's translation paths end to end against the test service. These paths
 * are typing with the search button or keyboard action, pasting, voice results, shared text and
 * reopening extras. Each is checked in the input field, the output view, the visible buttons and
 * the history table. Other tests cover which speak buttons show, the fallback address answering
 * when the primary refuses connections, picking and storing a language, swapping direction, and
 * surviving recreation.
 */
package obvazo.translator;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import obvazo.all.R;
import obvazo.translator.adapter.ToolbarSpinnerAdapter;
import obvazo.translator.classes.SortOrder;
import obvazo.translator.classes.TranslationPair;
import obvazo.translator.database.HistoryDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * Reads the whole history table in DateUp order, so get(0) is a test's first translation and
     * get(1) its second.
     */
    private List<TranslationPair> history() {
        return HistoryDatabase.getInstance(main).query(SortOrder.DateUp, "", true);
    }

    /**
     * Both spinners use ToolbarSpinnerAdapter, whose item 0 is the featured chosen language.
     */
    private ToolbarSpinnerAdapter spinnerAdapter(int id) {
        return (ToolbarSpinnerAdapter) ((Spinner) main.findViewById(id)).getAdapter();
    }

    @Test
    public void translatesTypedTextThroughSearchButtonAndKeyboardAction() throws Exception {
        start(launchIntent());
        translate("Hello world");
        assertEquals("hola mundo", output());
        assertTrue(shown(R.id.btnShare) && shown(R.id.btnCopy) && shown(R.id.btnAddToFavorites));
        assertTrue(shown(R.id.btnToSpeach1) && shown(R.id.btnToSpeach2));
        assertEquals("hola mundo", history().get(0).getTarget().getText());
        assertEquals("es", history().get(0).getTarget().getLanguageCode());

        type("good");
        ((EditText) main.findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitTranslation();
        // A single word brings several meanings, given as entries separated by a blank line, with
        // a trailing newline.
        assertEquals("bueno\n\nbien\n", output());
        // Each translation adds one history row, so two translations give two.
        assertEquals(2, history().size());
    }

    @Test
    public void emptyInputStartsNoRequest() throws Exception {
        start(launchIntent());
        // Empty text gives no output and records nothing.
        translate("");
        assertEquals("", output());
        assertTrue(history().isEmpty());
    }

    @Test
    public void speakButtonsShowOnlyForLanguagesWithSpeech() throws Exception {
        // Uses commit rather than apply, so the value is on disk before the screen reads it. With
        // "eu" as the target, the output speak button is expected to stay hidden.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("target_language", "eu").commit();
        start(launchIntent());
        translate("hello");
        assertTrue(shown(R.id.btnToSpeach1));
        assertFalse(shown(R.id.btnToSpeach2));
    }

    @Test
    public void fallbackServiceAnswersWhenThePrimaryGivesNothing() throws Exception {
        start(launchIntent());
        // Binding port 0 gets a free port. Closing the socket leaves nothing listening there, so
        // the primary address refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("translator.primary", "http://127.0.0.1:" + closed.getLocalPort());
        }
        translate("Tom's coffee");
        assertEquals("tom's café", output());
    }

    @Test
    public void pickedLanguageIsStoredListedFirstAndUsed() throws Exception {
        start(launchIntent());
        Spinner target = main.findViewById(R.id.spinnerLang2);
        int german = 0;
        // Scans for the first item whose code is "de"; item 0 is the featured language, so a
        // stored German would be found there.
        while (!spinnerAdapter(R.id.spinnerLang2).getItemAt(german).getCode().equals("de")) {
            german++;
        }
        // Selecting the item stores the code and rebuilds the list, so German becomes featured
        // item 0 and the selection resets to 0.
        target.setSelection(german);
        awaitTranslation();
        assertEquals("German", spinnerAdapter(R.id.spinnerLang2).getItemAt(0).getName());
        assertEquals(0, target.getSelectedItemPosition());
        translate("house");
        assertEquals("Haus\n\nGebäude\n", output());

        // A new screen reads the stored code, so German stays first.
        controller.pause().stop().destroy();
        start(launchIntent());
        assertEquals("de", spinnerAdapter(R.id.spinnerLang2).getItemAt(0).getCode());
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(main).getString("target_language", null));
    }

    @Test
    public void swapFlipsDirectionAndSpinnerLists() throws Exception {
        start(launchIntent());
        translate("hola");
        // Spanish text sent as English comes back unchanged; after the swap the same input is
        // translated from es to en.
        assertEquals("hola", output());
        click(R.id.btnSwap);
        assertEquals("hello", output());
        // Spinner 1 now lists the target side (index 1), with Spanish featured.
        assertEquals(1, spinnerAdapter(R.id.spinnerLang1).getSpinnerIndex());
        assertEquals("Spanish", spinnerAdapter(R.id.spinnerLang1).getItemAt(0).getName());
        assertEquals("English", spinnerAdapter(R.id.spinnerLang2).getItemAt(0).getName());
        // The second history row records the swapped direction, with es as its source.
        assertEquals("es", history().get(1).getSource().getLanguageCode());
    }

    @Test
    public void pasteTranslatesClipboardAndClearEmptiesBothFields() throws Exception {
        start(launchIntent());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "good morning"));
        // With an empty input the button pastes and translates; its icon then becomes the clear
        // icon.
        click(R.id.btnPasteRemove);
        assertEquals("good morning", input());
        assertEquals("bueno mañana", output());
        assertEquals(R.drawable.ic_clear_white_18dp, shadowOf(((android.widget.ImageView) main.findViewById(R.id.btnPasteRemove)).getDrawable()).getCreatedFromResId());

        // With text present, the same button empties both fields, hides the result buttons and
        // brings back the paste icon.
        click(R.id.btnPasteRemove);
        assertEquals("", input());
        assertEquals("", output());
        assertFalse(shown(R.id.btnShare) || shown(R.id.btnCopy) || shown(R.id.btnAddToFavorites));
        assertEquals(R.drawable.ic_content_paste_white_18dp, shadowOf(((android.widget.ImageView) main.findViewById(R.id.btnPasteRemove)).getDrawable()).getCreatedFromResId());

        // An empty clipboard pastes nothing, so history keeps the single row from the first paste.
        clipboard.clearPrimaryClip();
        click(R.id.btnPasteRemove);
        assertEquals("", input());
        assertEquals(1, history().size());
    }

    @Test
    public void voiceInputTranslatesTheFirstResult() throws Exception {
        start(launchIntent());
        click(R.id.btnMicrohpone);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The recogniser is asked for the language of the input side.
        assertEquals("en", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> results = new ArrayList<>(List.of("water", "waiter"));
        // Of several results, only the first is typed and translated.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        awaitTranslation();
        assertEquals("water", input());
        assertEquals("agua", output());
    }

    @Test
    public void voiceInputWithoutRecognizerToasts() throws Exception {
        start(launchIntent());
        // checkActivities makes startActivity fail for intents that nothing resolves, as on a
        // device without a recogniser; the screen answers that with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.btnMicrohpone);
        assertEquals(main.getString(R.string.install_google_search), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedTextIsTranslated() throws Exception {
        // A shared text/plain is put into the input and translated at start.
        start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good friend")
                .setComponent(launchIntent().getComponent()));
        assertEquals("good friend", input());
        assertEquals("bueno amigo", output());
    }

    @Test
    public void extrasReopenBothTexts() throws Exception {
        // The text1 and text2 extras fill both fields as given.
        start(launchIntent().putExtra("text1", "cat").putExtra("text2", "gato"));
        assertEquals("cat", input());
        assertEquals("gato", output());
    }

    @Test
    public void recreatedScreenKeepsTextsAndButtons() throws Exception {
        start(launchIntent());
        translate("book");
        // Recreation builds a new activity, so the controller has to be read again.
        controller.recreate();
        main = controller.get();
        awaitTranslation();
        assertEquals("book", input());
        assertEquals("libro", output());
        assertTrue(shown(R.id.btnShare) && shown(R.id.btnCopy) && shown(R.id.btnAddToFavorites));
    }
}
