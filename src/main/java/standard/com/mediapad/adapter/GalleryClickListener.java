/*
 * Lets the user pick an image from any app that handles GET_CONTENT for image types, started for a
 * result with request code 1 from the owner's context, which must be an Activity. The cover path
 * and a title caption are left in CoverTakephotoActivity's static fields for whatever handles that
 * result.
 */
package standard.com.mediapad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import standard.com.mediapad.bean.CoverInfo;
import standard.com.mediapad.ui.CoverTakephotoActivity;

final class GalleryClickListener implements View.OnClickListener {
    final CoverGridAdapter owner;

    private final CoverInfo item;

    GalleryClickListener(CoverGridAdapter owner, CoverInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final Intent i = new Intent();
        i.setType("image/*");
        i.setAction("android.intent.action.GET_CONTENT");
        final Intent chooser = Intent.createChooser(i, "请从图库选取一张图片");
        ((Activity) owner.context).startActivityForResult(chooser, 1);
        CoverTakephotoActivity.frontUrl = item.getCoverImg();
        CoverTakephotoActivity.title = item.getTitle() + " 封面自拍";
    }
}
