/*
 * A fixed dialog in the app's CustomDialog style. Its content comes from the layout, and only the
 * commit button is wired.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dalmelor.xysport.R;

/**
 * Tells the user the membership is open; its button closes it.
 */
public class OpenMemberSuccessDialog extends Dialog {

    public OpenMemberSuccessDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_member_success);
        // Touching outside does not close it, so the button is the way out. The back key can still
        // cancel it, since setCancelable is left as it is.
        setCanceledOnTouchOutside(false);
        TextView tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(v -> dismiss());
    }
}
