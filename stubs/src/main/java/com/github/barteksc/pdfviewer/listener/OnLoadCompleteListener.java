// Stand-in for the AndroidPdfViewer OnLoadCompleteListener: told the page count once a document
// has been opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
