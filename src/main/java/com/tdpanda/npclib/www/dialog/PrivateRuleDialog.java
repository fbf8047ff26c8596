/*
 * Shows a dialog that cannot be closed with back or an outside tap, only by its two buttons. Two
 * labels inside the formatted agreement text become links whose URLs come from the links map under
 * KEY_USER_RULE and KEY_PRIVACY. Each button first dismisses the dialog and then calls its
 * listener. The listeners are read when the button is clicked, so they may be set after
 * construction.
 */
package com.tdpanda.npclib.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tdpanda.npclib.www.R;

import java.util.Map;

/**
 * The user agreement and privacy policy shown before first use: the text links to both pages
 * (opened in the browser), the OK and cancel buttons close the dialog and call their listener.
 * It cannot be dismissed any other way.
 */
public class PrivateRuleDialog extends Dialog {
    /** Keys of the links map: the privacy policy page and the user agreement page. */
    public static final String KEY_PRIVACY = "PrivateRule_Key_user_1";
    public static final String KEY_USER_RULE = "PrivateRule_Key_user_2";

    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public PrivateRuleDialog(Context context, Map<String, String> links) {
        super(context);
        setContentView(R.layout.dialog_private_rule);
        // With this and the next line, only the OK and cancel buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        String userLink = context.getString(R.string.private_rule_user_link);
        String privacyLink = context.getString(R.string.private_rule_privacy_link);
        // Both labels are placed into the text first, and their positions are then looked up in
        // the finished string.
        String text = context.getString(R.string.private_rule_text, userLink, privacyLink);
        SpannableString spannable = new SpannableString(text);
        linkTo(spannable, text.indexOf(userLink), userLink.length(), links.get(KEY_USER_RULE));
        // The privacy label is searched for from the end, so if a label occurs twice its span goes
        // on the last occurrence.
        linkTo(spannable, text.lastIndexOf(privacyLink), privacyLink.length(), links.get(KEY_PRIVACY));
        TextView content = findViewById(R.id.private_rule_content);
        content.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans never get the taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.private_rule_ok).setOnClickListener(v -> {
            // Dismissing before the callback means the listener always sees the dialog already
            // closed.
            dismiss();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
        findViewById(R.id.private_rule_cancel).setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    private void linkTo(SpannableString text, int start, int length, final String url) {
        // A label not found (index -1) or a key with no URL in the map leaves that text plain
        // rather than throwing.
        if (start < 0 || url == null) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets startActivity work even when the view's context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                widget.getContext().startActivity(intent);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A null or unset listener leaves the button only closing the dialog.
     */
    public void setOkOnLinstener(View.OnClickListener listener) {
        this.okListener = listener;
    }

    public void setCacleOnLinstener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}
