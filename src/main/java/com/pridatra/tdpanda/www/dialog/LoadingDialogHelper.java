/*
 * Keeps one shared LoadingDialog in a static field. show reuses it while it is showing and builds
 * a new one otherwise; dismiss closes it if one exists.
 */
package com.pridatra.tdpanda.www.dialog;

import android.content.Context;

public class LoadingDialogHelper {

    private static LoadingDialog loadingDialog;

    public static void dismiss(){

        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    public static void show(Context context, Object message){

        // A dialog that is not showing is replaced, so the new one uses the context passed in this
        // call.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.setMessage(message);
        }else{
            loadingDialog = new LoadingDialog(context,message);
        }
        loadingDialog.show();
    }
}
