/*
 * Shows a centred text-entry dialog from the dialog_input layout. Confirm closes it and passes the
 * typed text to the ResultCallback as a String; cancel just closes it. setText pre-fills the
 * field.
 */
package com.pridatra.tdpanda.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.ResultCallback;

public class InputDialog extends Dialog implements View.OnClickListener{


    EditText inputText;
    ResultCallback listener;

    public InputDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    /**
     * Only String and Integer values are applied. Any other type leaves the field unchanged.
     */
    public void setText(Object message){
        if(inputText!=null){
            if(message instanceof String){
                inputText.setText(message.toString());
            }

            if(message instanceof Integer){
                inputText.setText(Integer.parseInt(message.toString()));
            }
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * The override is empty and does not call the Dialog implementation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_input);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        inputText = findViewById(R.id.et_input);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_cancel:

                cancel();

                break;
            case R.id.tv_confirm:

                // The dialog is cancelled before the text is read. The EditText keeps its
                // contents, so the value is still available; empty input is passed on as "".
                cancel();

                String number = inputText.getText().toString();
                if(listener!=null){
                    listener.onResult(number);
                }

                break;
        }
    }

}
