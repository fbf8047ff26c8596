package com.pridatra.tdpanda.www.editimage;

import com.pridatra.tdpanda.www.entity.MediaItem;

/**
 * Told by the editor's resource tabs when the user picks something: a MediaItem sticker, or any
 * other picked item (the tabs hand over their AudioItem).
 */
public interface MediaItemListener {
    void onMediaItemClick(MediaItem item);

    void onItemSelected(Object item);
}
