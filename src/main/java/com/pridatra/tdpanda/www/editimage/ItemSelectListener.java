/*
 * Callback that receives the MediaItem the user picked.
 */
package com.pridatra.tdpanda.www.editimage;

import com.pridatra.tdpanda.www.entity.MediaItem;

public interface ItemSelectListener {
    void onItemSelected(MediaItem item);
}
