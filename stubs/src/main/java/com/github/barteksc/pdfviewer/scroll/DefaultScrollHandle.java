// Stand-in for the AndroidPdfViewer DefaultScrollHandle: the scroll handle the app hands to the
// PDF view. The stand-in PDFView draws nothing, so the handle is never shown.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
