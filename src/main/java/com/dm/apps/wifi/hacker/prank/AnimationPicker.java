/*
 * Shows a full-screen, non-cancelable dialog that plays a frame animation for nine seconds and
 * then reports that it has finished. All of this happens inside the constructor. init builds and
 * shows the dialog, starts the animation on the next UI pass, and schedules a timer that stops it,
 * dismisses the dialog and calls the listener with true. Callers must register the listener with
 * setOnButtonChooseListener right after construction, before the timer fires.
 */
package com.dm.apps.wifi.hacker.prank;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

public class AnimationPicker {
    AnimationDrawable frameAnimation;
    public Dialog dialog;
    private Context mContext;

    private ImageView mImageViewAnimation;

    private OnDismissListener buttonChooseListener;

    public interface OnDismissListener {
        public void onDismiss(boolean result);
    }

    public AnimationPicker(Context context) {
        mContext = context;
        init();
    }

    private void init() {

        dialog = new Dialog(mContext,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.animation_layout);
        dialog.setCancelable(false);
        mImageViewAnimation = (ImageView) dialog
                .findViewById(R.id.imageViewAnim);

        mImageViewAnimation.setBackgroundResource(R.drawable.frame_anim);

        frameAnimation = (AnimationDrawable) mImageViewAnimation
                .getBackground();


        // The start is posted so that it runs after the dialog's view is attached; an
        // AnimationDrawable started before that typically does not play.
        mImageViewAnimation.post(new Runnable() {
            public void run() {
                frameAnimation.start();
            }
        });

        // The 9000 ms count from construction. Because back-press cancel is disabled, the dialog
        // closes only here or through onClose.
        mImageViewAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameAnimation.stop();
                dialog.dismiss();
                buttonChooseListener.onDismiss(true);
            }
        }, 9000);

        dialog.show();
    }

    public void onClose(View view) {
        dialog.dismiss();
    }

    public void setOnButtonChooseListener(
            OnDismissListener buttonChooseListener) {
        this.buttonChooseListener = buttonChooseListener;
    }
}
