/*
 * Displays a given string, cut to its first eight characters, in a cancelable dialog with copy, ok
 * and close controls. The constructor stores the context and the string and calls init, which
 * builds and shows the dialog at once. Copy writes the shortened text to the system clipboard and
 * then dismisses; ok and the close area only dismiss.
 */
package com.dm.apps.wifi.hacker.prank;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public class CustomPassword {
    TextView passwordView;
    public Dialog dialog;
    ClipboardManager clipboard;
    ClipData clip;

    Context mContext;
    String password;
    ImageView copy, ok;

    public CustomPassword(Context context, String str_pass) {
        mContext = context;
        password = str_pass;
        init();
    }

    private void init() {

        dialog = new Dialog(mContext,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.cutom_password_picker);
        dialog.setCancelable(true);
        passwordView = (TextView) dialog.findViewById(R.id.textViewPassword);
        ok = (ImageView) dialog.findViewById(R.id.ok);
        copy = (ImageView) dialog.findViewById(R.id.copy);

        LinearLayout layout_close = (LinearLayout) dialog
                .findViewById(R.id.layoutClose);
        layout_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The string must hold at least eight characters, or substring throws
        // StringIndexOutOfBoundsException. The field is overwritten here, so the copy handler
        // later puts these same eight characters on the clipboard.
        password = password.substring(0, 8);

        passwordView.setText(password);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clipboard = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // "Copied" is the clip's label, not its content; the content is the shortened
                // password.
                clip = ClipData.newPlainText("Copied", password);
                clipboard.setPrimaryClip(clip);
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void onClose(View view) {
        dialog.dismiss();
    }

}
