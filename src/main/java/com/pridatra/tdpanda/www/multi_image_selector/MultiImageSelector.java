package com.pridatra.tdpanda.www.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Picks images through the system picker: several when count > 1, with a camera choice beside
 * the gallery when showCamera is set. The picked Uri(s) come back in onActivityResult's data
 * (getData, or getClipData for several).
 */
public class MultiImageSelector {
    private boolean showCamera = true;
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        Intent intent = pick;
        if (showCamera) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
