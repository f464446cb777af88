/*
 * Opens mCameraActivity for one cover when its view is clicked, passing the cover image path, a
 * caption built from the title plus a selfie suffix, and a type code in one bundle.
 */
package standard.com.mediapad.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvilio.effect.activity.CameraActivity;
import com.belvilio.effect.activity.mCameraActivity;

import standard.com.mediapad.bean.CoverInfo;

final class CameraClickListener implements View.OnClickListener {
    final CoverGridAdapter owner;

    private final CoverInfo item;

    CameraClickListener(CoverGridAdapter owner, CoverInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(owner.context, mCameraActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("pre_image_url", item.getCoverImg());
        bundle.putString("pre_image_content", item.getTitle() + " 封面自拍");
        // The type code is read from CameraActivity, even though the activity started here is
        // mCameraActivity.
        bundle.putInt("pre_image_url_type", CameraActivity.typeLocal);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
