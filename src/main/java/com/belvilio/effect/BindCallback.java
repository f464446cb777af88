/*
 * Copies the R.array.resourceId array id under the name resourceId.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class BindCallback {
    public static final int resourceId = R.array.resourceId;
}
