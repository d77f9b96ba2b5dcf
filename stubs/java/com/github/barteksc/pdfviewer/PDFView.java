/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer), which no Maven
 * registry serves. It keeps only the members the app calls
 * (fromStream(InputStream).onLoad(..).onError(..).load()) and renders nothing: it reads the
 * stream, refuses data without the "%PDF-" header, counts the pages from the file's own bytes
 * (its /Type /Page objects, also those in compressed object streams, else the page tree's /Count)
 * and shows one plain white page per page in a vertical, scrollable list.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends ScrollView {

    /** A page object ("/Type /Page", not "/Pages"), and the page count of a page-tree node. */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d{1,9})");
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm");

    private final LinearLayout pages;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Starts a configuration for a document read from the stream (read off the main thread). */
    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Reads the document and counts its pages in the background, then shows them and reports back. */
        public void load() {
            final OnLoadCompleteListener loadListener = onLoadCompleteListener;
            final OnErrorListener errorListener = onErrorListener;
            final int targetWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int count = countPages(stream);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                show(count, targetWidth);
                                if (loadListener != null) {
                                    loadListener.loadComplete(count);
                                }
                            }
                        });
                    } catch (final Throwable t) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (errorListener != null) {
                                    errorListener.onError(t);
                                }
                            }
                        });
                    }
                }
            }, "PDFView-load").start();
        }
    }

    private static int countPages(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IOException("No PDF stream");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] data = bytes.toByteArray();
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("Not a PDF file");
        }
        int count = pageObjects(text);
        // Page objects packed in compressed object streams are counted in the inflated streams.
        Matcher packed = OBJECT_STREAM.matcher(text);
        while (packed.find()) {
            int start = text.indexOf("stream", packed.end());
            if (start < 0) {
                break;
            }
            start += text.startsWith("\r\n", start + 6) ? 8 : 7;
            count += pageObjects(inflate(data, start));
        }
        // Failing those, the page tree's largest /Count (its root's) tells the number.
        if (count == 0) {
            Matcher tree = COUNT.matcher(text);
            while (tree.find()) {
                count = Math.max(count, Integer.parseInt(tree.group(1)));
            }
        }
        if (count == 0) {
            throw new IOException("No pages in the PDF file");
        }
        return count;
    }

    private static int pageObjects(String text) {
        int count = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            count++;
        }
        return count;
    }

    /** The Flate-compressed stream starting at offset, inflated ("" when it is not Flate data). */
    private static String inflate(byte[] data, int offset) {
        Inflater inflater = new Inflater();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            inflater.setInput(data, offset, data.length - offset);
            byte[] buffer = new byte[8192];
            int n;
            while (!inflater.finished() && (n = inflater.inflate(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return "";
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** One plain white A4-shaped page per page, a small gap apart. */
    private void show(int count, int width) {
        pages.removeAllViews();
        int gap = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View page = new View(getContext());
            page.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) ((long) width * 842 / 595));
            params.bottomMargin = gap;
            pages.addView(page, params);
        }
    }
}
