/*
 * Builds an X-ray effect from two images in the inherited dir folder. function() first adds the
 * optional background image, then a draggable strip that shows the X-ray image offset by the
 * strip's own y, so the strip looks like a window onto the X-ray picture over the background. The
 * strip's bitmap comes from the shared LayoutJsonParser.imageLoader.
 */
package com.belvilio.effectX.salmon.UIViewWithXRayView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.ImageLoadListener;
import com.belvilio.effectX.image.ImageLoader;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.io.File;

/**
 * X射线效果
 */
public class UIViewWithXRayView extends SalmonAbsoluteLayout {

    /**
     * Height in pixels of the draggable X-ray strip; it is truncated to int when the strip is laid
     * out.
     */
    public float height = 0;// 图片高度
    /**
     * Starting top y of the strip, which is also the starting offset into the X-ray image.
     */
    public float position = 0; // y轴坐标
    public String eImageName; // 背景图
    public String iImageName; // x射线图

    public UIViewWithXRayView(Context context) {
        super(context);
    }

    @Override
    public void function() {

        if (eImageName != null && !"".equals(eImageName)) {// 添加背景图
            ImageView returnimageview = new ImageView(context);
            setBackground(returnimageview, eImageName);
            this.addView(returnimageview);
        }
        if (iImageName != null && !"".equals(iImageName)) {// 添加X射线图
            final XRayImageView Xview = new XRayImageView(context);
            final Context c = context;
            ImageLoader il = LayoutJsonParser.imageLoader;
            // The bitmap returned here is used at once if usable, and the listener sets it when
            // loading completes; both paths call setBitmap, so either order leaves the strip
            // showing the image.
            Bitmap bitmap = il.loadImageQueued(dir + File.separator + iImageName, Xview,
                    new ImageLoadListener() {

                        @Override
                        public void imageLoaded(Bitmap loadedBitmap, String imageURI, View view) {

                            // Recycled bitmaps are skipped because drawing one throws.
                            if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
                                XRayImageView xview = (XRayImageView) view;
                                xview.setBitmap(loadedBitmap);
                            }

                        }

                    });

            if (bitmap != null && !bitmap.isRecycled()) {
                Xview.setBitmap(bitmap);
            }

            // Being clickable makes View.onTouchEvent return true, so the strip keeps receiving
            // MOVE events while it is dragged.
            Xview.setClickable(true);
            Xview.position = (int) position;
            // This layout must already have layout params when function() runs; their height
            // becomes the strip's drag limit.
            Xview.parentHeight = getLayoutParams().height;
            // The strip spans this layout's full width and sits at x 0, y position.
            AbsoluteLayout.LayoutParams lp = new LayoutParams(getLayoutParams().width,
                    (int) height, 0, (int) position);
            this.addView(Xview, lp);
        }
    }

}
