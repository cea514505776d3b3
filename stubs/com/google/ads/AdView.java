/*
 * Stand-in for the ad SDK's banner, which no registry serves: a plain View that inflates from the
 * layout and loads no ads.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
