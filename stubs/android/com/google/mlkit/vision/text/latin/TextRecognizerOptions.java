// Stand-in for ML Kit's Latin TextRecognizerOptions (ML Kit has no JVM build); carries no settings.
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
