package standard.com.mediapad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small arrow that marks the thumbnail of the page on show.
 */
public class ThumbArrowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ThumbArrowView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0, 153, 220));
    }

    public ThumbArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0, 153, 220));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // a triangle pointing down across the view's width
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() / 2f, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
