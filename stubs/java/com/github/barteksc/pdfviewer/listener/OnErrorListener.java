/*
 * Stand-in for the listener of the same name in com.github.barteksc:android-pdf-viewer, which no
 * Maven registry serves. Only the member the app uses.
 */
package com.github.barteksc.pdfviewer.listener;

/** Called on the main thread when the document cannot be read or rendered. */
public interface OnErrorListener {
    void onError(Throwable t);
}
