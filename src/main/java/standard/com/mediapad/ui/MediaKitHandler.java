/*
 * Handles messages for MediaKitActivity. what 1 first flushes MagazineUpdater to the database and
 * then falls through to what 0, which makes the first book-list entry the page record and passes
 * index 0 to mediaLoader.handleClick. Other codes are ignored.
 */
package standard.com.mediapad.ui;

import android.os.Handler;
import android.os.Message;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.download2.MagazineUpdater;

final class MediaKitHandler extends Handler {
   final MediaKitActivity activity;

   MediaKitHandler(MediaKitActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         MagazineUpdater.flushToDatabase();
         // falls through
      case 0:
         this.activity.pageRecord = (PageRecord)AppManager.bookList.get(0);
         this.activity.mediaLoader.handleClick(0);
         break;
      default:
         break;
      }

   }
}
