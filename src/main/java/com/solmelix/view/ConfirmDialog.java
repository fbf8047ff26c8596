package com.solmelix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to download a file (an app package) the web page links to. The positive button
 * hands the URL to the system (browser / download manager); the negative one closes the dialog.
 * A forced update hides the negative button and cannot be dismissed.
 */
public class ConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;
    private String url;

    public ConfirmDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setPadding(0, pad / 2, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context);
        negativeButton.setText(android.R.string.cancel);
        positiveButton = new Button(context);
        positiveButton.setText(android.R.string.ok);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        negativeButton.setOnClickListener(v -> dismiss());
        positiveButton.setOnClickListener(v -> {
            if (url != null && url.length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
            dismiss();
        });
    }

    /** url: the file to download; packageName: the app it belongs to, named in the title. */
    public void setContent(String url, String packageName) {
        this.url = url;
        String title = packageName;
        try {
            PackageManager pm = getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            title = String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            // Not installed: the package name stands as the title.
        }
        titleView.setText(title);
        messageView.setText(url);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setForceUpdate(boolean force) {
        negativeButton.setVisibility(force ? View.GONE : View.VISIBLE);
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
    }
}
