/*
 * Re-exports the horizontal and vertical scroll layout ids of R.layout under the same names.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class ViewLayouts {
    public static final int horizontalScroll = R.layout.horizontalScroll;
    public static final int verticalScroll = R.layout.verticalScroll;
}
