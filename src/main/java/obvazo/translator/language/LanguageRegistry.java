/*
 * Keeps a single lazily built registry of language codes, each flagged as supported or not, and
 * answers lookups by code. The first call to getInstance runs the private constructor, which fills
 * the list once. isSupported then scans that list in insertion order. Each entry keeps a reference
 * back to this registry as its owner.
 */
package obvazo.translator.language;

import java.util.ArrayList;
import java.util.Iterator;

public class LanguageRegistry {

    /**
     * Null until the first getInstance call; from then on it holds the one registry every caller
     * receives.
     */
    private static LanguageRegistry instance;
    /**
     * Holds only LanguageEntry objects, which isSupported relies on when it casts each element.
     */
    private ArrayList languages;

    private LanguageRegistry() {
        initLanguages();
    }

    /**
     * The first call builds the registry and its list. Later calls return the same object without
     * rebuilding anything.
     */
    public static LanguageRegistry getInstance() {
        if (instance == null) {
            instance = new LanguageRegistry();
        }
        return instance;
    }

    /**
     * Insertion order matters: lookups stop at the first entry whose code matches. Each entry
     * receives this registry as its owner.
     */
    private void initLanguages() {
        languages = new ArrayList<>();
        languages.add(new LanguageEntry(this, "af", true));
        languages.add(new LanguageEntry(this, "sq", true));
        languages.add(new LanguageEntry(this, "ar", true));
        languages.add(new LanguageEntry(this, "hy", true));
        languages.add(new LanguageEntry(this, "az", false));
        languages.add(new LanguageEntry(this, "eu", false));
        languages.add(new LanguageEntry(this, "be", false));
        languages.add(new LanguageEntry(this, "bn", false));
        languages.add(new LanguageEntry(this, "bs", true));
        languages.add(new LanguageEntry(this, "bg", false));
        languages.add(new LanguageEntry(this, "ca", true));
        languages.add(new LanguageEntry(this, "ceb", false));
        languages.add(new LanguageEntry(this, "ny", false));
        languages.add(new LanguageEntry(this, "zh", true));
        // Same code as the entry just above it. isSupported returns on the first "zh" match, so
        // this entry's flag is never the one consulted.
        languages.add(new LanguageEntry(this, "zh", true));
        languages.add(new LanguageEntry(this, "hr", true));
        languages.add(new LanguageEntry(this, "cs", true));
        languages.add(new LanguageEntry(this, "da", true));
        languages.add(new LanguageEntry(this, "nl", true));
        languages.add(new LanguageEntry(this, "en", true));
        languages.add(new LanguageEntry(this, "eo", true));
        languages.add(new LanguageEntry(this, "et", false));
        languages.add(new LanguageEntry(this, "tl", false));
        languages.add(new LanguageEntry(this, "fi", true));
        languages.add(new LanguageEntry(this, "fr", true));
        languages.add(new LanguageEntry(this, "gl", false));
        languages.add(new LanguageEntry(this, "ka", false));
        languages.add(new LanguageEntry(this, "de", true));
        languages.add(new LanguageEntry(this, "el", true));
        languages.add(new LanguageEntry(this, "gu", false));
        languages.add(new LanguageEntry(this, "ht", true));
        languages.add(new LanguageEntry(this, "ha", false));
        // Codes are stored exactly as written here, and lookups must use the same spelling,
        // because matching is by exact string equality.
        languages.add(new LanguageEntry(this, "iw", false));
        languages.add(new LanguageEntry(this, "hi", true));
        languages.add(new LanguageEntry(this, "hmn", false));
        languages.add(new LanguageEntry(this, "hu", true));
        languages.add(new LanguageEntry(this, "is", true));
        languages.add(new LanguageEntry(this, "ig", false));
        languages.add(new LanguageEntry(this, "id", true));
        languages.add(new LanguageEntry(this, "ga", false));
        languages.add(new LanguageEntry(this, "it", true));
        languages.add(new LanguageEntry(this, "ja", true));
        languages.add(new LanguageEntry(this, "jw", false));
        languages.add(new LanguageEntry(this, "kn", false));
        languages.add(new LanguageEntry(this, "kk", false));
        languages.add(new LanguageEntry(this, "km", false));
        languages.add(new LanguageEntry(this, "ko", true));
        languages.add(new LanguageEntry(this, "lo", false));
        languages.add(new LanguageEntry(this, "la", true));
        languages.add(new LanguageEntry(this, "lv", true));
        languages.add(new LanguageEntry(this, "lt", false));
        languages.add(new LanguageEntry(this, "mk", true));
        languages.add(new LanguageEntry(this, "mg", false));
        languages.add(new LanguageEntry(this, "ms", false));
        languages.add(new LanguageEntry(this, "ml", false));
        languages.add(new LanguageEntry(this, "mt", false));
        languages.add(new LanguageEntry(this, "mi", false));
        languages.add(new LanguageEntry(this, "mr", false));
        languages.add(new LanguageEntry(this, "mn", false));
        languages.add(new LanguageEntry(this, "my", false));
        languages.add(new LanguageEntry(this, "ne", false));
        languages.add(new LanguageEntry(this, "no", true));
        languages.add(new LanguageEntry(this, "fa", false));
        languages.add(new LanguageEntry(this, "pl", true));
        languages.add(new LanguageEntry(this, "pt", true));
        languages.add(new LanguageEntry(this, "pa", false));
        languages.add(new LanguageEntry(this, "ro", true));
        languages.add(new LanguageEntry(this, "ru", true));
        languages.add(new LanguageEntry(this, "sr", true));
        languages.add(new LanguageEntry(this, "st", false));
        languages.add(new LanguageEntry(this, "si", false));
        languages.add(new LanguageEntry(this, "sk", true));
        languages.add(new LanguageEntry(this, "sl", false));
        languages.add(new LanguageEntry(this, "so", false));
        languages.add(new LanguageEntry(this, "es", true));
        languages.add(new LanguageEntry(this, "su", false));
        languages.add(new LanguageEntry(this, "sw", true));
        languages.add(new LanguageEntry(this, "sv", true));
        languages.add(new LanguageEntry(this, "tj", false));
        languages.add(new LanguageEntry(this, "ta", true));
        languages.add(new LanguageEntry(this, "te", false));
        languages.add(new LanguageEntry(this, "th", true));
        languages.add(new LanguageEntry(this, "tr", true));
        languages.add(new LanguageEntry(this, "uk", false));
        languages.add(new LanguageEntry(this, "ur", false));
        languages.add(new LanguageEntry(this, "uz", false));
        languages.add(new LanguageEntry(this, "vi", true));
        languages.add(new LanguageEntry(this, "cy", true));
        languages.add(new LanguageEntry(this, "yi", false));
        languages.add(new LanguageEntry(this, "yo", false));
        languages.add(new LanguageEntry(this, "zu", false));
    }

    /**
     * Walks the list and compares codes with String.equals, which is case-sensitive. The first
     * match returns its own flag. For example, "en" gives true, "az" gives false, and "EN" finds
     * no entry. A null argument matches nothing, because equals(null) is false for every stored
     * code.
     */
    public boolean isSupported(String code) {
        for (Iterator iterator = languages.iterator(); iterator.hasNext(); ) {
            LanguageEntry language = (LanguageEntry) iterator.next();
            if (language.getCode().equals(code)) {
                return language.isSupported();
            }
        }
        // Reached when no entry matches, so an unknown code counts as unsupported rather than
        // raising an error.
        return false;
    }
}
