/*
 * Draws its image clipped to a rounded rectangle that covers the whole view. The radius comes from
 * card_radius at inflation and can be changed later through setCornerRadius.
 */
package com.synerex.callcustomize.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.naruto.caller.screen.R;

/**
 * ImageView clipped to a rounded rectangle; the radius starts at card_radius.
 */
public class CircleRectView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public CircleRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = getResources().getDimension(R.dimen.card_radius);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Redraws so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so the clip follows the view
        // when it is resized.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image's pixels inside the rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
