/*
 * TextView that paints its text with a three-stop diagonal linear gradient, built on the view's
 * paint whenever layout changes its bounds.
 */
package com.pridatra.tdpanda.www.editimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView") public class GradientColorTextView extends TextView {

  public GradientColorTextView(Context context) {
    super(context);
  }

  public GradientColorTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (changed) { // 布局变化时设置渐变渲染器
      // The gradient runs from (0,0) to (width,height) with stops at 0, 0.5 and 1, and CLAMP
      // repeats the end colours beyond that. It depends on the size, so it is rebuilt only when
      // changed is true; a 200x50 view, for example, puts the middle stop at (100,25).
      getPaint().setShader(new LinearGradient(0, 0, getWidth(), getHeight(),
          new int[] { 0xFFFFEABA, 0xFFDFBB82, 0xFFBE8B49 },
          new float[] { 0, 0.5f, 1 }, Shader.TileMode.CLAMP));
    }
  }


}
