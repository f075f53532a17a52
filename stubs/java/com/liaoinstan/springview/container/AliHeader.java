// Replacement for com.liaoinstan.springview (the fork this app uses), written from this app's calls
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.liaoinstan.springview.widget.SpringView;

/** Header that tells the pull-down state in words. */
public class AliHeader extends TextView implements SpringView.DragHandle {

    private final boolean showText;

    public AliHeader(Context context, boolean showText) {
        super(context);
        this.showText = showText;
        setGravity(Gravity.CENTER);
        onState(SpringView.STATE_PULL);
    }

    @Override
    public void onState(int state) {
        if (showText) {
            setText(state == SpringView.STATE_BUSY ? R.string.spring_refreshing
                    : state == SpringView.STATE_RELEASE ? R.string.spring_release_refresh : R.string.spring_pull_refresh);
        }
    }
}
