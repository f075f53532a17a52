package com.galrotro.chookr.ui.widget.emoji.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for one emoji cell of the panel.
 */
public class EmojiconTextView extends TextView {

    /**
     * Both constructors only pass through, so this behaves as a plain TextView.
     */
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
