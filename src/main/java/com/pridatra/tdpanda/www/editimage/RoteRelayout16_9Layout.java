/*
 * Passes exact specs for both sides to RelativeLayout, so its children are laid out in that fixed
 * box whatever height the parent offered.
 */
package com.pridatra.tdpanda.www.editimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height follows its width (width / 1.7, kept even), like RotaImage16_9View.
 */
public class RoteRelayout16_9Layout extends RelativeLayout {

    public RoteRelayout16_9Layout(Context context) {
        super(context);
    }

    public RoteRelayout16_9Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1080 gives 635.29, which is cut to 635 and then lowered to the even
        // 634.
        int height = (int) (width / 1.7);
        if (height % 2 != 0) {
            height = height - 1;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
