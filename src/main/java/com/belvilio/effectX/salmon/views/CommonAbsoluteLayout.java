/*
 * Absolute layout whose size getters report the layout params' requested width and height, which
 * may be negative constants such as MATCH_PARENT, and use the laid-out size only when no params
 * are set.
 */
package com.belvilio.effectX.salmon.views;

import android.content.Context;
import android.widget.AbsoluteLayout;

public class CommonAbsoluteLayout extends AbsoluteLayout
{

    public CommonAbsoluteLayout(Context context)
    {
        super(context);
    }

    public final int getRealWidth()
    {
        return getLayoutParams() != null ? getLayoutParams().width : getWidth();
    }

    public final int getRealHeight()
    {
        return getLayoutParams() != null ? getLayoutParams().height : getHeight();
    }

}
