/*
 * Image view that keeps the width its parent offers and derives its own height from that width,
 * giving a box of roughly 16:9 shape.
 */
package com.pridatra.tdpanda.www.editimage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RotaImage16_9View extends ImageView {

    public RotaImage16_9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specifyWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specifyHeight = MeasureSpec.getSize(heightMeasureSpec);
        int calculatedHeight;
        // height follows the width; kept even
        calculatedHeight = (int) (specifyWidth/1.7);
        if(calculatedHeight % 2 != 0){
            calculatedHeight = calculatedHeight -1;
        }

        Log.i("RotaImage16_9View", "specify width mode:" + MeasureSpec.toString(widthMeasureSpec) + " size:" + specifyWidth);
        Log.i("RotaImage16_9View", "specify height mode:" + MeasureSpec.toString(heightMeasureSpec) + " size:" + calculatedHeight);
        // Overrides the size that super.onMeasure set; the parent's height spec is only logged and
        // never applied.
        setMeasuredDimension(specifyWidth, calculatedHeight);
    }
}
