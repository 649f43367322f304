/*
 * Records a language code, whether it is supported, and the LanguageRegistry that created it.
 */
package obvazo.translator.language;

class LanguageEntry {
    /**
     * Package-visible and final, so it is set once from the constructor.
     */
    final LanguageRegistry owner;
    private String code;
    private boolean supported;

    public LanguageEntry(LanguageRegistry owner, String code, boolean supported) {
        this.owner = owner;
        this.code = code;
        this.supported = supported;
    }

    public String getCode() {
        return code;
    }

    public boolean isSupported() {
        return supported;
    }
}
