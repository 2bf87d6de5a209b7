/*
 * Loads a drawable and sizes the view to it enlarged by scaleFactor, with the width capped at
 * WidgetScaler's 90% display-width value and the height scaled by the same ratio.
 */
package de.selvevan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.selvevan.helper.screensize.WidgetScaler;

/**
 * ImageView that shows a drawable enlarged by a factor, keeping its aspect ratio and no wider
 * than the dialogs (90% of the display width).
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawable(Activity activity, int drawableId, float scaleFactor) {
        Drawable drawable = activity.getResources().getDrawable(drawableId);
        int maxWidth = WidgetScaler.getInstance(activity).get_displayWidth_90Percent();
        int width = Math.min(maxWidth, Math.round(drawable.getIntrinsicWidth() * scaleFactor));
        // Example: intrinsic 100 x 50, factor 3 and cap 648 give width 300 and height 150.
        // Math.max keeps a zero intrinsic width from dividing by zero.
        int height = Math.round((float) width * drawable.getIntrinsicHeight() / Math.max(1, drawable.getIntrinsicWidth()));
        setImageDrawable(drawable);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
        // Minimum and maximum are set to the same values, so the bounds stay fixed at width x
        // height.
        setMinimumWidth(width);
        setMinimumHeight(height);
        setMaxWidth(width);
        setMaxHeight(height);
    }
}
