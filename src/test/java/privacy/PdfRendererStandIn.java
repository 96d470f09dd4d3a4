// Test stand-in for the device's PDF renderer: android.graphics.pdf.PdfRenderer draws through the
// platform's native PDF library, which Robolectric does not have. This shadow opens what starts
// like a PDF, counts its page objects and takes each page's size from its MediaBox; render leaves
// the bitmap as the caller prepared it.
package privacy;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    /**
     * Matches "/Type /Page" only when no "s" follows, which skips the /Pages tree node. It then
     * finds the MediaBox within the same dictionary (no '>' in between) and captures its third and
     * fourth numbers. For example, "/Type /Page /Parent 2 0 R /MediaBox [0 0 200 300]" yields 200
     * and 300. /Type has to come before /MediaBox for the match.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)[^>]*?/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)");
    /**
     * Holds one {width, height} entry per matched page, in file order. The list index is the page
     * index that openPage receives.
     */
    private final List<int[]> pageSizes = new ArrayList<>();
    /**
     * The PdfRenderer being shadowed; it is handed to each page's constructor.
     */
    @RealObject
    private PdfRenderer realRenderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            // ISO-8859-1 maps every byte to exactly one char, so binary content decodes without
            // error.
            text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        // A file without the header is rejected here, before any page is counted.
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            // Fractional sizes are truncated, so 612.5 becomes 612.
            pageSizes.add(new int[]{(int) Float.parseFloat(page.group(1)), (int) Float.parseFloat(page.group(2))});
        }
    }

    @Implementation
    protected int getPageCount() {
        // A file that has the header but no page dictionaries, such as "%PDF-1.4 policy", gives 0
        // pages.
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Builds a real Page through its hidden constructor, which the page shadow turns into a
        // no-op, and then hands the size to that page's shadow. An index outside the list throws
        // from get.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        ((PageStandIn) Shadow.extract(page)).size = pageSizes.get(index);
        return page;
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class PageStandIn {
        int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /**
         * Draws nothing, so the bitmap keeps whatever content the caller gave it.
         */
        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
