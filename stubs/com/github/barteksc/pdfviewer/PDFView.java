// Stand-in for the PDF viewer library's view (a renderer): a plain view that keeps the document and zoom it was given.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Draws nothing; it keeps the bytes of the document it was given (fromBytes(..).load()) and its
 * zoom limits.
 */
public class PDFView extends RelativeLayout {
    public float minZoom = 1.0F, midZoom = 1.75F, maxZoom = 3.0F;
    public byte[] document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinZoom(float zoom) {
        minZoom = zoom;
    }

    public void setMidZoom(float zoom) {
        midZoom = zoom;
    }

    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    /** A document waiting to be shown. */
    public final class Configurator {
        public final byte[] bytes;

        Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public void load() {
            document = bytes;
            invalidate();
        }
    }
}
