/*
 * Screen opened from a push notification. It shows the message and, for actions other than "1",
 * offers to fetch the book whose url equals json_url. Confirming reloads the book list under the
 * EMPTY_BYTES lock, checks for updates and posts message 3. NotificationHandler then finds the
 * book, may ask about mobile data and calls dispatchStep, which starts DownloadTask or
 * NotificationUpdateTask on a worker thread. The package-private fields are the state those helper
 * classes read and write.
 */
package com.tellenix;

import android.view.Window;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.download.DownloadMarker;
import standard.com.mediapad.download.DownloadManager;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.download2.NetworkChecker;

public class NotificationDetailsActivity extends Activity
{

    private TextView  stateText;
    boolean appRunning;
    CheckBox confirmCheckBox;
    private View confirmButton;
    View  actionContainer;
    String actionType = "";
    String jsonUrl = "";
    private String message = "";
    ProgressBar progressBar;
    TextView titleView;
    private TextView messageText;
    DownloadMarker progressUpdater;
    /**
     * Reset to false at each message 3 and set true by the non-mobile branch or the dialog's
     * confirm button; the handler calls dispatchStep itself only when it is true.
     */
    boolean downloading = false;
    DownloadManager downloadManager;
    DownloadManagerImpl recordStore;
    PageRecord pendingItem = null;
    NetworkChecker networkHelper;
    /**
     * Index in AppManager.bookList of the book whose url equals jsonUrl; the handler sets it,
     * using -1 when nothing matches, and DownloadTask reads it.
     */
    int itemIndex = 0;
    /**
     * Set true when a download task already exists for the book's id, in which case dispatchStep
     * starts nothing.
     */
    boolean inList = false;
    /**
     * Created while the activity is constructed, so it exists before onCreate passes it to
     * NetworkChecker, and its messages run on the thread that created the activity.
     */
    Handler handler = new NotificationHandler(this);

    public NotificationDetailsActivity()
    {
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // While the spinner is visible, every touch is consumed and never reaches the views, so
        // the confirm button cannot start a second load.
        if(progressBar != null && progressBar.getVisibility() == 0)
        {
            return true;
        } else
        {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notification_details);
        titleView = (TextView)findViewById(R.id.details_title);
        progressBar = (ProgressBar)findViewById(R.id.details_progress);
        networkHelper = new NetworkChecker(this, handler);
        // Both storage fields come from AppManager.getStorage(); recordStore is cast to
        // DownloadManagerImpl for its task-record methods.
        recordStore = (DownloadManagerImpl) AppManager.getStorage();
        progressUpdater = new DownloadMarker();
        downloadManager  = AppManager.getStorage();
        // app_running sets the state text here and also decides whether message 4 starts the
        // download notification.
        appRunning = AppManager.prefs.getBoolean("app_running", false);
        stateText = (TextView)findViewById(R.id.details_state);
        if(!appRunning)
            stateText.setText(getString(R.string.state_app_not_running));
        else
            stateText.setText(getString(R.string.state_app_running));
        messageText = (TextView)findViewById(R.id.details_message);
        confirmCheckBox = (CheckBox)findViewById(R.id.details_confirm_check);
        actionContainer = findViewById(R.id.details_action_layout);
        confirmButton = findViewById(R.id.details_confirm);
        Intent intent = getIntent();
        intent.getStringExtra("id");
        actionType = intent.getStringExtra("action_type");
        message = intent.getStringExtra("message");
        intent.getStringExtra("issueID");
        intent.getStringExtra("title");
        jsonUrl = intent.getStringExtra("json_url");
        // Action type "1" hides the action area, so the click listener always finishes the screen,
        // because loading requires that area to be visible.
        if(actionType.equals("1"))
        {
            actionContainer.setVisibility(View.GONE);
        } else
        {
            actionContainer.setVisibility(View.VISIBLE);
        }
        // String.valueOf turns a missing message extra into the text "null" instead of throwing.
        messageText.setText((new StringBuilder(String.valueOf(message))).toString());
        confirmButton.setOnClickListener(new DetailsClickListener(NotificationDetailsActivity.this));
    }

    /**
     * Runs on LoadTask's thread. It replaces AppManager.bookList with the full cached table while
     * holding the lock that DownloadTask and XmppService also use for cache access.
     */
    final void loadData()
    {
            synchronized(AppManager.EMPTY_BYTES)
            {
               MagazineCacheDao magCacheDao = new MagazineCacheDao(true);
               AppManager.bookList = magCacheDao.queryAll();
               magCacheDao.close();
            }
            //检查更新
            MagazineUpdater.checkUpdate(AppManager.homeUrl, new DetailsCallback(this));
            Message message1 = handler.obtainMessage();
            // Message 3 is posted once checkUpdate returns, and makes the handler search the
            // reloaded list on the main thread.
            message1.what = 3;
            message1.sendToTarget();
    }
    
    /**
     * action is the book's status and state says whether a task already exists for it. Status 0
     * starts DownloadTask and 3 starts NotificationUpdateTask, each only when no task exists; any
     * other status closes the screen, so status 2 finishes at once.
     */
    final void dispatchStep(int action ,boolean state)
    {
        switch(action)
        {
        default:
            finish();
            break;

        case 0:
            if(!state)
            {
                Logger.logWarn("mag has no start,start download now...");
              //重新开始下载
                new Thread(new DownloadTask(NotificationDetailsActivity.this)).start();
            }
            break;
        case 3:
            if(!state)
            {
                new Thread(new NotificationUpdateTask(NotificationDetailsActivity.this)).start();
            }
            break;
        }
    }

}
