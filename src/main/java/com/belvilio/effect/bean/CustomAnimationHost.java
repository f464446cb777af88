package com.belvilio.effect.bean;

/**
 * Start and Stop Animation interface.
 *
 */
public interface CustomAnimationHost {
    /**
     * Starts the host's own animation; stopCustomAnimation ends it.
     */
    public void startCustomAnimation();

    public void stopCustomAnimation();
}
