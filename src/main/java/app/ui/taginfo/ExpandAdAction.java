/*
 * A Kotlin zero-argument function object. When invoked, it sets the height of the ad template view
 * inside the given view to wrap_content.
 */
package app.ui.taginfo;

import android.view.View;
import android.view.ViewGroup;

import app.audio.core.ResourceIds;

import com.google.android.ads.nativetemplates.TemplateView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback passed to the ad loader; sets the height of the ad view
 * to wrap_content.
 */
public final class ExpandAdAction extends Lambda implements Function0 {
    private final View view;

    public ExpandAdAction(View view) {
        // 0 is the lambda's arity.
        super(0);
        this.view = view;
    }

    public final void resetAdHeight() {
        TemplateView adView = (TemplateView)view.findViewById(ResourceIds.ViewIds.smallNativeAdInOutput);
        // Changes the existing layout params object in place.
        adView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public Object invoke() {
        this.resetAdHeight();
        // Function0 needs a return value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
