// Stand-in for ML Kit's TextRecognition entry point (ML Kit has no JVM build); hands out tesseract-backed
// recognizers.
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
