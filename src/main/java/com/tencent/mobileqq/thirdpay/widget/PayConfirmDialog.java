/*
 * Shows a confirmation dialog from a fixed layout with a title, a message, a left cancel button, a
 * right OK button and a divider between them. The constructor looks up the views, sets the button
 * labels and makes the dialog non-cancelable, so the back key and outside touches do not close it.
 * showConfirm chooses which buttons appear, fills in the text, puts a warning icon before the
 * title, attaches the caller's listeners and shows the dialog. Nothing here dismisses the dialog,
 * so the listeners passed in are the only way it closes.
 */
package com.tencent.mobileqq.thirdpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.nfc.payplugin.R;

public class PayConfirmDialog extends Dialog {
    private TextView cancelBtn;
    private View divider;
    private TextView message;
    private TextView okBtn;
    private TextView title;

    public PayConfirmDialog(Context context) {
        super(context, R.style.qZoneInputDialog);
        setContentView(R.layout.cardpay_confirm_dialog);
        this.title = findViewById(R.id.dialogTitle);
        this.message = findViewById(R.id.dialogText);
        this.cancelBtn = findViewById(R.id.dialogLeftBtn);
        this.cancelBtn.setText(R.string.cancel);
        this.okBtn = findViewById(R.id.dialogRightBtn);
        this.okBtn.setText(R.string.ok);
        this.divider = findViewById(R.id.btndivider);
        setCancelable(false);
    }

    /**
     * A flag of 1 shows only OK, 2 shows only cancel, and any other value shows both buttons with
     * the divider. Call this again to reuse the dialog, since every field is reset on each call.
     */
    public void showConfirm(String title, String message, int flag, View.OnClickListener cancel, View.OnClickListener ok) {
        switch (flag) {
            case 1:
                this.divider.setVisibility(View.GONE);
                this.okBtn.setVisibility(View.VISIBLE);
                this.cancelBtn.setVisibility(View.GONE);
                break;
            case 2:
                this.divider.setVisibility(View.GONE);
                this.okBtn.setVisibility(View.GONE);
                this.cancelBtn.setVisibility(View.VISIBLE);
                break;
            default:
                this.divider.setVisibility(View.VISIBLE);
                this.cancelBtn.setVisibility(View.VISIBLE);
                this.okBtn.setVisibility(View.VISIBLE);
                break;
        }
        this.message.setVisibility(View.VISIBLE);
        this.message.setText(message);
        this.title.setVisibility(View.VISIBLE);
        this.title.setText(title);
        Drawable icon = getContext().getResources().getDrawable(R.drawable.net_warning);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // from its minimum size.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        this.title.setCompoundDrawables(icon, null, null, null);
        this.title.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.dialogBase_message_lineSpacing));
        // Each call replaces the listeners set by the previous call, so stale handlers never fire.
        this.cancelBtn.setOnClickListener(cancel);
        this.okBtn.setOnClickListener(ok);
        super.show();
    }
}
