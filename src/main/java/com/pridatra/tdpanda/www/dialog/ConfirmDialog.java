/*
 * Shows a centred yes/no prompt built from the dialog_confirm layout. Either button closes it with
 * cancel(). Only the confirm button then notifies the ResultCallback, and it passes an empty
 * string because there is no value to return.
 */
package com.pridatra.tdpanda.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.ResultCallback;

public class ConfirmDialog extends Dialog implements View.OnClickListener{


    /**
     * Optional. When it is null, confirming just closes the dialog.
     */
    ResultCallback listener;

    public ConfirmDialog(Context context) {
        // Without a theme argument the dialog takes the LoadingDialog style.
        this(context, R.style.LoadingDialog);
    }


    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }


    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_confirm);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_cancel:

                cancel();

                break;
            case R.id.tv_confirm:

                // The dialog is cancelled before the callback runs, so the caller already sees it
                // closed.
                cancel();

                if(listener!=null){
                    listener.onResult("");
                }

                break;
        }
    }

}
