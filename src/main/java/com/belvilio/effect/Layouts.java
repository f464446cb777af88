/*
 * Re-exports the salmonMediaPlayer layout id of R.layout under the same name.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class Layouts {
    public static final int salmonMediaPlayer = R.layout.salmonMediaPlayer;
}
