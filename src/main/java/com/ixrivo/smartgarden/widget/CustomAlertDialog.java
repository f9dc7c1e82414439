/*
 * A two-button dialog with a settable title and message that reports through one optional
 * listener. Confirm dismisses the dialog and then calls onConfirm. The cancel button and the back
 * key both go through cancel(), whose listener calls onCancel.
 */
package com.ixrivo.smartgarden.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixrivo.smartgarden.R;

/**
 * 通用提示对话框：dialog.title("提示"); dialog.hint("内容"); dialog.show();
 * Both buttons close it; the back key counts as cancel, a tap outside does nothing.
 */
public class CustomAlertDialog extends Dialog {

    private final TextView titleTv;
    private final TextView hintTv;
    private onItemClickListener listener;

    public CustomAlertDialog(Context context) {
        super(context, R.style.CoreDialog);
        setContentView(R.layout.dialog_custom_alert);
        // Taps outside are ignored, but the dialog stays cancelable, which is what lets the back
        // key cancel it.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.alert_title);
        hintTv = findViewById(R.id.alert_hint);
        findViewById(R.id.alert_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so confirming reports only
                // onConfirm, never onCancel as well.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls cancel() rather than dismiss() so the button takes the same path as the
                // back key, through the cancel listener.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Returns this so calls chain, as in title(...).hint(...).show().
     */
    public CustomAlertDialog title(String title) {
        titleTv.setText(title);
        return this;
    }

    public CustomAlertDialog hint(String hint) {
        hintTv.setText(hint);
        return this;
    }

    /**
     * Read when a button is tapped, so it may be set after show().
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onConfirm();

        /**
         * 取消（取消按钮或返回键）
         */
        default void onCancel() {
        }
    }
}
