package com.galrotro.chookr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that dims its background while pressed, so any background shows a pressed state.
 */
public class SAutoBgButton extends Button {

    public SAutoBgButton(Context context) {
        super(context);
    }

    public SAutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha dims the whole button, text included, so the pressed look works with any
        // background drawable.
        setAlpha(pressed ? 0.6f : 1f);
    }
}
