/*
 * Stand-in for the ad service's native ad template, which is not rebuilt here: a plain frame that
 * AdLoader fills with a placeholder.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
