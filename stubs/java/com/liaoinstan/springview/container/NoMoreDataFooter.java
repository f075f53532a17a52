// Replacement for com.liaoinstan.springview (the fork this app uses), written from this app's calls
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.galrotro.chookr.R;

/** Footer shown once the list has no further pages. */
public class NoMoreDataFooter extends TextView {

    public NoMoreDataFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.spring_no_more);
    }
}
