/*
 * Shows a centred dialog with a video's image and a prompt to take it off or put it on the shelf,
 * from the dialog_shelf_video layout. setVideoItem fills in the image and text. Confirm closes the
 * dialog and passes the displayed prompt text to the ResultCallback.
 */
package com.pridatra.tdpanda.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.VideoItem;
import com.pridatra.tdpanda.www.editimage.ResultCallback;

public class VideoShelfDialog extends Dialog implements View.OnClickListener{

    TextView messageView;
    ResultCallback listener;
    ImageView imageView;

    public VideoShelfDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    /**
     * A null item leaves the image and text as they were. The image is loaded asynchronously by
     * Glide.
     */
    public void setVideoItem(VideoItem item){
        if(item!=null){
            Glide.with(getContext()).load(item.image).into(imageView);
            // An isdisplay of 1 gives the take-down prompt. Any other value, such as 0, gives the
            // put-on prompt. Both prompts include the videoid.
            if(item.isdisplay==1){
                messageView.setText("是否下架ID："+item.videoid+" 视频，下架后，重启机顶盒，视频将不在机顶盒中显示播放。");
            }else{
                messageView.setText("是否上架ID："+item.videoid+" 视频，上架后，重启机顶盒，视频将在机顶盒中显示播放。");
            }

        }
    }


    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public VideoShelfDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_shelf_video);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        messageView = findViewById(R.id.tv_message);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        imageView = findViewById(R.id.image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_cancel:

                cancel();

                break;
            case R.id.tv_confirm:

                cancel();

                // The callback receives the prompt text itself, not the item or its id.
                String message = messageView.getText().toString();
                if(listener!=null){
                    listener.onResult(message);
                }

                break;
        }
    }

}
