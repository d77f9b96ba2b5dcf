/*
 * Stand-in for the listener of the same name in com.github.barteksc:android-pdf-viewer, which no
 * Maven registry serves. Only the member the app uses.
 */
package com.github.barteksc.pdfviewer.listener;

/** Called on the main thread once the document is shown. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
