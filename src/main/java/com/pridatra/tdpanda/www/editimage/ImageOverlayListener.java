package com.pridatra.tdpanda.www.editimage;

import com.pridatra.tdpanda.www.editimage.view.ImageOverlayInfo;

/**
 * Told when the user taps a text overlay to edit it, or clears it.
 */
public interface ImageOverlayListener {
    void onTextEditRequested(ImageOverlayInfo overlayInfo);

    void onOverlayCleared(ImageOverlayInfo overlayInfo);
}
