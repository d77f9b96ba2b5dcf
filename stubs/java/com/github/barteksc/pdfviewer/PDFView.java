/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer), which no Maven
 * registry serves. It keeps only the members the app calls
 * (fromStream(InputStream).onLoad(..).onError(..).load()) and hands the real work on to
 * android.graphics.pdf.PdfRenderer: the stream is written to a file in the cache directory,
 * opened through a ParcelFileDescriptor, and every page is rendered to a Bitmap shown in a
 * vertical, scrollable list of ImageViews.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends ScrollView {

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

        /** Reads and renders the document in the background, then shows it and reports back. */
        public void load() {
            final OnLoadCompleteListener loadListener = onLoadCompleteListener;
            final OnErrorListener errorListener = onErrorListener;
            final int targetWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<Bitmap> bitmaps = render(stream, targetWidth);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                show(bitmaps);
                                if (loadListener != null) {
                                    loadListener.loadComplete(bitmaps.size());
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

    private List<Bitmap> render(InputStream stream, int targetWidth) throws IOException {
        if (stream == null) {
            throw new IOException("No PDF stream");
        }
        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try {
            try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            List<Bitmap> bitmaps = new ArrayList<>();
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int width = targetWidth;
                        int height = Math.max(1, (int) ((long) page.getHeight() * width / Math.max(1, page.getWidth())));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        bitmaps.add(bitmap);
                    }
                }
            }
            return bitmaps;
        } finally {
            file.delete();
        }
    }

    private void show(List<Bitmap> bitmaps) {
        pages.removeAllViews();
        for (Bitmap bitmap : bitmaps) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(bitmap);
            pages.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
