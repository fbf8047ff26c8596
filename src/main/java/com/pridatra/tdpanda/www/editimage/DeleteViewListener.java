package com.pridatra.tdpanda.www.editimage;

import android.view.View;

/**
 * Told when the delete control of a sticker is tapped; view is the sticker.
 */
public interface DeleteViewListener {
    void onDeleteClick(View view);
}
