package com.google.android.gms.ads.c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ak;
import com.google.android.gms.internal.amh;
import com.google.android.gms.internal.ka;

/**
 * ViewGroup that hosts a single ad view and centers it within its bounds.
 *
 */
@ak
public class b extends ViewGroup {
    /**
     * Every accessor and setter below delegates to this field without a null check. onMeasure
     * catches the NullPointerException that getAdSize can raise.
     */
    private amh a;

    /**
     * Retrieves the listener for receiving notifications on individual request events.
     *
     * @return adListener retrieved from the delegate
     */
    public final AdListener getAdListener() {
        return a.b();
    }

    /**
     * Returns the ad size of this {@link b}.
     *
     * @return {@link AdSize} of this view
     */
    public final AdSize getAdSize() {
        return a.c();
    }

    /**
     * Returns the ad unit ID.
     *
     * @return {@link String} with the AdUnit ID
     */
    public final String getAdUnitId() {
        return a.e();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is measured and placed. Any further children get no layout call
        // from this view.
        View child = this.getChildAt(0);
        // A gone child is not positioned.
        if (child != null && child.getVisibility() != View.GONE) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Centers the child in this view's own coordinates. Example: a 320-wide view with a
            // 300-wide child gives childLeft = (320 - 300) / 2 = 10. Integer division drops an odd
            // leftover pixel to the right or bottom. A child larger than the view gets a negative
            // offset and overhangs both sides equally.
            int childLeft = (right - left - childWidth) / 2;
            int childTop = (bottom - top - childHeight) / 2;
            child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width;
        View child = this.getChildAt(0);
        if (child != null && child.getVisibility() != View.GONE) {
            // The visible child's measured size becomes this view's desired size, before minimums
            // and the parent's spec are applied.
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        } else {
            width = 0;
            // With no visible child, the desired size comes from the ad size. If none can be
            // obtained, it is 0 x 0.
            AdSize adSize = null;
            try {
                adSize = this.getAdSize();
            }
            catch (NullPointerException nullPointerException) {
                ka.b("Unable to retrieve ad size.", nullPointerException);
            }
            if (adSize != null) {
                Context context = this.getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                height = 0;
            }
        }
        // Desired size is never below the suggested minimum, such as a minWidth or background
        // size.
        int measuredWidth = Math.max(width, this.getSuggestedMinimumWidth());
        int measuredHeight = Math.max(height, this.getSuggestedMinimumHeight());
        // resolveSize honours the parent's spec. An EXACTLY spec wins outright, AT_MOST caps the
        // value (desired 320 under AT_MOST 300 gives 300), and UNSPECIFIED keeps the desired
        // value.
        int resolvedWidth = View.resolveSize(measuredWidth, widthMeasureSpec);
        int resolvedHeight = View.resolveSize(measuredHeight, heightMeasureSpec);
        this.setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    /**
     * Sets the {@link AdListener} for this {@link b}.
     * Any events related to ad requests are reported using the AdListener object.
     *
     * @param listener The object to use as an AdListener.
     */
    public final void setAdListener(AdListener listener) {
        this.a.a(listener);
    }

    /**
     * Sets the AdSize for this {@link b}.
     *
     * @param adSize The {@link AdSize} corresponding to this view.
     */
    public final void setAdSize(AdSize adSize) {
        // A single size is passed on as a one-element array.
        this.a.a(new AdSize[]{adSize});
    }

    /**
     * Sets the AdUnit ID for this {@link b}.
     *
     * @param string The ad unit ID.
     */
    public final void setAdUnitId(String string) {
        this.a.a(string);
    }

    /**
     * Creates an {@code b}.
     *
     */
    protected b() {
        super(null);
    }

    /**
     * Creates an {@code b} from a layout, with its delegate.
     */
    protected b(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.a = new amh();
    }
}
