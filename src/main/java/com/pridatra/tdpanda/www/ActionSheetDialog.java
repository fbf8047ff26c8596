/*
 * Builds a bottom sheet in code: a vertical root holding a hidden title row, a container that
 * addSheetItem fills, and a cancel row. The chained setters configure the single Dialog made in
 * the constructor and return this, and show comes last. Each item captures its own index from
 * itemCount at the moment it is added.
 */
package com.pridatra.tdpanda.www;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen: an optional title, the items in the order
 * added, and a cancel row. Tapping an item closes the sheet and calls its callback with the
 * item's index (0 for the first item added).
 */
public class ActionSheetDialog {

    public enum ActionSheetColor {
        /**
         * The colors are hex strings, which Color.parseColor reads in addSheetItem.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        ActionSheetColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface ActionSheetCallback {
        void onClick(int which);
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout itemsLayout;
    private final TextView titleView;
    /**
     * The number of items added so far, which is also the next item's index.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
        int pad = dp(14);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The title text comes from a fixed string resource; showTitle only makes it visible.
        titleView = row(context.getString(R.string.action_sheet_title), Color.GRAY, pad);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        TextView cancel = row(context.getString(R.string.action_sheet_cancel), Color.BLACK, pad);
        root.addView(cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity, full width and a transparent window background make the sheet span
            // the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Cancel only dismisses the sheet; no callback runs.
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest value: 14 dp at density 2.625 gives 36.75
        // + 0.5, which becomes 37 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView row(String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Returns this only so that calls can be chained; it sets nothing.
     */
    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog showTitle() {
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, ActionSheetColor color, final ActionSheetCallback callback) {
        // The post-increment gives the first item 0 and the second 1.
        final int which = itemCount++;
        // A null color falls back to Blue.
        TextView item = row(text, Color.parseColor((color != null ? color : ActionSheetColor.Blue).getColor()), dp(14));
        item.setOnClickListener(v -> {
            // The sheet is dismissed first; then the callback, if there is one, receives which.
            dialog.dismiss();
            if (callback != null) {
                callback.onClick(which);
            }
        });
        itemsLayout.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
