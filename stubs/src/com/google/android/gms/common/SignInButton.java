// Stand-in for com.google.android.gms.common.SignInButton: a FrameLayout showing a "Sign in with
// Google" label in a dark or light colour scheme; clicks go to the listener set on the frame.
package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SignInButton extends FrameLayout {
    public static final int COLOR_DARK = 0;

    private final TextView label;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = new TextView(context);
        label.setText("Sign in with Google");
        label.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
        setColorScheme(-1);
    }

    /** COLOR_DARK: white text on blue; any other value: dark text on white. */
    public void setColorScheme(int colorScheme) {
        if (colorScheme == COLOR_DARK) {
            label.setBackgroundColor(Color.rgb(0x42, 0x85, 0xF4));
            label.setTextColor(Color.WHITE);
        } else {
            label.setBackgroundColor(Color.WHITE);
            label.setTextColor(Color.DKGRAY);
        }
    }
}
