/*
 * Shows a centred, non-dismissable-by-outside-touch spinner with a message, from the
 * dialog_loading layout. The message may be a String or a string resource id. The frame animation
 * starts when the image is about to draw, and setMessage can swap the text while the dialog is
 * open.
 */
package com.pridatra.tdpanda.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.tdpanda.www.R;

public class LoadingDialog extends Dialog {

    TextView messageView;

    private AnimationDrawable animation;

    public LoadingDialog(Context context, Object message) {
        this(context, R.style.LoadingDialog,message);
    }

    /**
     * If message is null, the default waiting text is shown. A String is shown as is. Anything
     * else is turned into an int via toString and looked up as a string resource. An empty String
     * is shown as empty here, unlike in the constructor.
     */
    public void setMessage(Object message){
        if(messageView!=null){
            if(message==null){
                messageView.setText("请稍候...");
            }else if(message instanceof String){
                messageView.setText(message.toString());
            }else{
                messageView.setText(getContext().getString(Integer.parseInt(message.toString())));
            }
        }
    }

    /**
     * Only delegates to Dialog; dismiss below does the same.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public LoadingDialog(Context context, int themeResId, Object message) {
        super(context, themeResId);

        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        messageView = findViewById(R.id.message);

        LinearLayout layout = findViewById(R.id.linear);
        // An alpha of 210 out of 255 leaves the background slightly see-through.
        layout.getBackground().setAlpha(210);

        ImageView loadingImg = findViewById(R.id.loading_img);

        if (animation != null) {
            animation = null;
        }

        animation = (AnimationDrawable) loadingImg.getDrawable();
        //开始动画
        loadingImg.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // This runs before every draw of the image, so the animation starts once
                        // the view is laid out. start() on an AnimationDrawable that is already
                        // running has no effect.
                        animation.start();
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                });

        // Both null and an empty message fall back to the default text.
        if(message==null||TextUtils.isEmpty(message.toString())){
            messageView.setText("请稍候...");
        }else{
            if(message instanceof String){
                messageView.setText(message.toString());
            }else{
                // A non-String message must print as an integer. Otherwise parseInt throws
                // NumberFormatException.
                messageView.setText(context.getString(Integer.parseInt(message.toString())));
            }
        }

        setCanceledOnTouchOutside(false);

    }

    /**
     * The override is empty and does not call the Dialog implementation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
