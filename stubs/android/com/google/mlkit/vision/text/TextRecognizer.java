// Stand-in for ML Kit's TextRecognizer (the real one is native, with no JVM build): writes the bitmap as a
// PNG and runs Debian's tesseract on it.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextRecognizer implements Closeable {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Tasks.call(executor, () -> new Text(recognize(image.getBitmapInternal())));
    }

    private static String recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr-page", ".png");
        File err = File.createTempFile("ocr-page", ".log");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Bitmap.compress(PNG) failed");
                }
            }
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectError(err)
                    .start();
            byte[] output = process.getInputStream().readAllBytes();
            int exit = process.waitFor();
            if (exit != 0) {
                String log = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).trim();
                throw new IOException("tesseract exited with " + exit + ": " + log);
            }
            return new String(output, StandardCharsets.UTF_8).trim();
        } finally {
            png.delete();
            err.delete();
        }
    }

    @Override
    public void close() {
        executor.shutdown();
    }
}
