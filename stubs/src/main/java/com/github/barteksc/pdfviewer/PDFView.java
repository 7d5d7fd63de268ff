// Stand-in for the AndroidPdfViewer PDFView: not a renderer, it draws nothing. load() opens the
// file with iText's PdfReader (with the password, when one is given) on the calling thread, then
// calls loadComplete(pages) and onPageChanged(defaultPage, pages), defaultPage kept within the
// document. A file that cannot be read is only logged (no listener is told), as the app sets no
// error listener. The display options (night mode, spacing, swipe, snap, fling, annotations,
// scroll handle) change nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {

    private static final String TAG = "StubPDFView";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;
        private int defaultPage;
        private String password;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public void load() {
            int pages;
            PdfReader reader = null;
            try {
                if (file == null) {
                    throw new IllegalArgumentException("no file given");
                }
                byte[] ownerPassword = password == null || password.isEmpty()
                        ? null : password.getBytes(StandardCharsets.UTF_8);
                reader = new PdfReader(file.getAbsolutePath(), ownerPassword);
                pages = reader.getNumberOfPages();
            } catch (Exception | LinkageError e) {
                // LinkageError: iText reads encrypted files through the SpongyCastle classes
                // (com.madgag scprov/scpkix); without them on the class path those files fail here.
                Log.e(TAG, "cannot open " + file + ": " + e);
                return;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            int page = Math.max(0, Math.min(defaultPage, pages - 1));
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pages);
            }
        }
    }
}
