/*
 * Sets up its buttons in the constructor, so it is ready as soon as it is built. Cancel closes the
 * dialog without calling the listener, and confirm checks the trimmed text before anything else
 * happens.
 */
package com.ixrivo.smartgarden.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.smartgarden.R;

/**
 * 输入对话框：预填 content，确定时把去掉首尾空格的内容交给监听
 */
public class InputDialog extends Dialog {

    private final EditText inputEt;
    private onItemClickListener listener;

    public InputDialog(Context context, String content) {
        super(context, R.style.CoreDialog);
        setContentView(R.layout.dialog_input);
        inputEt = findViewById(R.id.input_et);
        if (StringUtil.isNotEmpty(content)) {
            inputEt.setText(content);
            // Moves the cursor to the end of the prefilled text; null or empty content leaves the
            // field blank.
            inputEt.setSelection(inputEt.getText().length());
        }
        findViewById(R.id.input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is used both for the check and as the value handed on: "  ab "
                // gives "ab", while spaces alone give "" and are rejected with a toast.
                String text = inputEt.getText().toString().trim();
                // An empty input keeps the dialog open.
                if (StringUtil.isEmpty(text)) {
                    ToastUtils.show("请输入内容");
                    return;
                }
                // The dialog closes before the listener runs, and it closes even when no listener
                // is set.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(text);
                }
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onConfirm(String content);
    }
}
