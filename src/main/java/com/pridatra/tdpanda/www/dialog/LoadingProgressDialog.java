/*
 * Defines a dialog with a progress bar and title, both looked up from the dialog_loading_progress
 * layout in onCreate. The two views are held in fields once the dialog is first shown.
 */
package com.pridatra.tdpanda.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridatra.tdpanda.www.R;

public class LoadingProgressDialog extends Dialog {

    private Context context;
    private ProgressBar progressBar;
    TextView messageView;

    public LoadingProgressDialog(Context context, int themeResId) {
        // The dialog is styled with R.style.LoadingProgressDialog.
        super(context, R.style.LoadingProgressDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views exist only after onCreate, which runs on the first show.
        setContentView(R.layout.dialog_loading_progress);

        progressBar = findViewById(R.id.progress_bar);

        messageView = findViewById(R.id.progress_title);

    }
}
