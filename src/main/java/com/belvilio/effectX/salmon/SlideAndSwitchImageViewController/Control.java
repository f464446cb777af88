/*
 * Holds one slider segment: a left and a right pixel bound plus the image shown while the slider's
 * draggable view sits inside them. The slider controller creates these and reads them.
 */
package com.belvilio.effectX.salmon.SlideAndSwitchImageViewController;

public class Control {
    int lt;
    int rt;
    String image;

    public Control(int lt, int rt, String image) {
        this.lt = lt;
        this.rt = rt;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public int getLt() {
        return lt;
    }

    public int getRt() {
        return rt;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLt(int lt) {
        this.lt = lt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }
}
