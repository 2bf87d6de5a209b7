/*
 * Resizes the text from its own height on every size change through WidgetScaler, with padding
 * removed and gravity centred, so that one character fills the button. setCustomTypeFace only
 * forwards to setTypeface.
 */
package de.selvevan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import de.selvevan.helper.screensize.WidgetScaler;

/**
 * Button whose single character fills the size that its layout gives it.
 */
public class BigTextButton extends Button {

    public BigTextButton(Context context) {
        super(context);
    }

    public BigTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTypeFace(Typeface typeface) {
        setTypeface(typeface);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPadding(0, 0, 0, 0);
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        // The context is cast to Activity for WidgetScaler, so the button must be created within
        // an Activity.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, WidgetScaler.getInstance((Activity) getContext()).get_merkmal_detail_textSize(h));
    }
}
