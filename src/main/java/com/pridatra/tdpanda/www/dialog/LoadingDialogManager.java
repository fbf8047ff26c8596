/*
 * A lazily created singleton that holds at most one LoadingDialog at a time. Each show closes the
 * previous dialog and creates a fresh one for the given activity.
 */
package com.pridatra.tdpanda.www.dialog;

import android.app.Activity;

public class LoadingDialogManager {

    private LoadingDialog dialog;

    static LoadingDialogManager instance;

    public static LoadingDialogManager getInstance(){

        if(instance==null){
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    public void dismiss(){

        if(dialog!=null){
            dialog.dismiss();
        }

    }

    public void show(Activity context, Object message){

        // Nothing is shown for a null or finishing activity, since its window may no longer accept
        // dialogs.
        if(context==null||context.isFinishing()){
            return;
        }

        // The old dialog is closed first so only one stays on screen.
        if(dialog!=null){
            dialog.dismiss();
        }

        dialog = new LoadingDialog(context,message);
        dialog.show();
    }
}
