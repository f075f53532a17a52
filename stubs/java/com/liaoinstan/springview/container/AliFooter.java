// Replacement for com.liaoinstan.springview (the fork this app uses), written from this app's calls
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.liaoinstan.springview.widget.SpringView;

/** Footer that tells the pull-up state in words. */
public class AliFooter extends TextView implements SpringView.DragHandle {

    private final boolean showText;

    public AliFooter(Context context, boolean showText) {
        super(context);
        this.showText = showText;
        setGravity(Gravity.CENTER);
        onState(SpringView.STATE_PULL);
    }

    @Override
    public void onState(int state) {
        if (showText) {
            setText(state == SpringView.STATE_BUSY ? R.string.spring_loading
                    : state == SpringView.STATE_RELEASE ? R.string.spring_release_load : R.string.spring_pull_load);
        }
    }
}
