/*
 * A plain View that draws nothing of its own; it only shows a solid background of RGB 0, 153, 220.
 */
package standard.com.mediapad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small mark that shows the thumbnail of the page on show.
 */
public class ThumbArrowView extends View {
    public ThumbArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0, 153, 220));
    }
}
