// Stand-in for the page engine's PDF document (no PDF renderer is served): reads each page's size
// from its file's MediaBox and draws the page white with its text lines ("(...) Tj") in black.
package ep.odyssey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfDocument {
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*0\\s+0\\s+(\\d+)\\s+(\\d+)\\s*]");
    private static final Pattern TEXT = Pattern.compile("\\(([^)]*)\\)\\s*Tj");

    private final int width;
    private final int height;
    private final List<String> lines = new ArrayList<>();

    /** Opens one page's file. */
    /** Whether this device renders PDF pages: this stand-in draws them. */
    public static boolean isPDFSupported() {
        return true;
    }

    public PdfDocument(File file) throws IOException {
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        Matcher box = MEDIA_BOX.matcher(content);
        if (!box.find()) {
            throw new IOException("No page in " + file);
        }
        width = Integer.parseInt(box.group(1));
        height = Integer.parseInt(box.group(2));
        Matcher text = TEXT.matcher(content);
        while (text.find()) {
            lines.add(text.group(1));
        }
    }

    public int getWidth(int page) {
        return width;
    }

    public int getHeight(int page) {
        return height;
    }

    /** Draws the page into the bitmap at its scale to the page's size. */
    public void render(int page, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float scale = (float) bitmap.getWidth() / width;
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(12 * scale);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), 20 * scale, (30 + 16 * i) * scale, paint);
        }
    }
}
