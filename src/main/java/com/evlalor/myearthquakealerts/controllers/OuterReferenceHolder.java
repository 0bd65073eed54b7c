/*
 * Holds one final reference to a DownloadCallback, set at construction and never changed.
 */
package com.evlalor.myearthquakealerts.controllers;

public final class OuterReferenceHolder {

    public final ImageViewerActivity.DownloadCallback outer;

    public OuterReferenceHolder(final ImageViewerActivity.DownloadCallback outer) {
        super();
        this.outer = outer;
    }
}
