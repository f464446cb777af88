/*
 * Base class for interactive page layouts; each subclass supplies function(). initializeWithInfo
 * reads a "selector" block from the layout JSON, storing the trigger name and the parsed
 * objectForTriggerAction, and installs a gesture listener when a trigger is present. Taps reach
 * tap(), which picks an action by trigger name: pop, flip, move or fade a view through the shared
 * contentView, jump pages through jsonParserX's listener, open a mail chooser or start a photo
 * viewer activity. action() and deAction() start and clear the animations built from the
 * animations list, and the analytic methods tag and report clicks only when isBtnSupportTap is
 * set.
 */
package com.belvilio.effectX.salmon.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.bean.Content;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.ButtonClickReporter;
import com.belvilio.effectX.salmon.SalmonButton.SalmonMailModal;
import com.belvilio.effectX.salmon.UIImageView.UIImageView;
import com.belvilio.effectX.salmon.UIImageViewWithTapper.UIImageViewWithTapper;
import com.belvilio.effectX.salmon.act.PhotoViewAct;
import com.belvilio.effectX.salmon.act.PhotoViewNewAct;
import com.belvilio.effectX.salmon.views.salmonviews.CABasicAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有layout的基类
 * 子类必须实现function()方法
 */
public abstract class SalmonAbsoluteLayout extends CommonAbsoluteLayout {

    public Context context;
    /**
     * Sentinel for "no background colour configured"; initData applies backgroundColor only when
     * it differs from this value.
     */
    private static final int Default_Color = -41815185;
    /**
     * Target for the pop, fade, mask and modal calls; initializeWithInfo does not assign it, so it
     * must be set before any trigger fires.
     */
    public SalmonContentView contentView;
    public Handler handler = new Handler();
    public boolean didActionFlag = false;
    public String dir = ""; // 此资源的上层路径
    public String bgImageName = ""; // 背景图片文件名
    public int backgroundColor = Default_Color; // 背景色
    /**
     * Filled by initializeWithInfo when the trigger object is a view: that view's own
     * AbsoluteLayout params, or its width and height placed at 0,0.
     */
    public AbsoluteLayout.LayoutParams flipViewFrame;
    public boolean userInteractionEnabled = true;// 是否接受点击事件
    public boolean isActioning = false;
    public int tag = -1;

    public AnimationSet animationSet;

    public int tapNumber = 1; // 1: 单击触发, 2: 双击触发
    /*
     * 触发动作所需的对象: 页码(Integer)、JSONObject、SalmonMailModal 或弹出的View
     */
    public Object objectForTriggerAction;
    /**
     * Trigger name compared case-insensitively in tap(), trailing colon included, e.g.
     * "jumpToIndex:".
     */
    public String trigger;
    public LayoutJsonParser jsonParserX;
    /**
     * Handed to CABasicAnimation.constructAnimations each time action() runs.
     */
    public ArrayList animations;
    public ArrayList animationsMoveOut;
    public int animationType = 0;
    public int animationSubType = 0;
    public int position;
    public boolean touchAll = false;
    // 点击统计添加信息
    public String buttonID = "";
    public String pageID = "";
    public String issueID = "";
    public boolean isBtnSupportTap = false;

    /**
     * Tags the view as "issue:page:button"; with issueID "3", pageID "12" and buttonID "7" the tag
     * is "3:12:7".
     */
    public void setAnalyticData(View view) {
        if (isBtnSupportTap && view != null) {
            view.setTag(ViewIds.W, issueID + ":" + pageID + ":" + buttonID);
        }
    }
    
    /**
     * Called from the gesture listener right after tap(), so a report is sent only for the tap
     * kind that matches tapNumber.
     */
    public void sendButtonAnalyticToServer() {
        if(isBtnSupportTap) {
            ButtonClickReporter.reportButtonClick(issueID, pageID, buttonID);
        }
    }
    public SalmonAbsoluteLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 功能方法，由子类实现
     */
    public abstract void function();

    public void initData() {

        // Comparing with the sentinel leaves the default background untouched when JSON gave no
        // colour.
        if (backgroundColor != Default_Color) {
            this.setBackgroundColor(backgroundColor);
        }
    }

    public void action() {
        // Set before the animations start so other code can see an action is running; deAction
        // clears it.
        isActioning = true;
        // 开始渲染动画
        CABasicAnimation.constructAnimations(this, animations);
        CABasicAnimation.startAnimations(this);
    }

    public void deAction() {
        this.isActioning = false;
        // 重置动画
        this.clearAnimation();
    }

    /**
     * Frame text such as "{10, 20, 100, 50}" loses all braces and splits on commas into left 10,
     * top 20, width 100, height 50. "{{10,20},{100,50}}" parses the same way. Fewer than four
     * parts throws ArrayIndexOutOfBoundsException; non-numeric parts throw NumberFormatException.
     */
    protected void setLayoutParams(View view, String Frame) {

        String[] split = Frame.replaceAll("\\{", "").replaceAll("\\}", "")
                .split(",");
        int left = Integer.parseInt(split[0].trim());
        int top = Integer.parseInt(split[1].trim());
        int w = Integer.parseInt(split[2].trim());
        int h = Integer.parseInt(split[3].trim());
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(w, h,
                left, top);
        view.setLayoutParams(lp);
    }

    /**
     * Resolves a resource name against dir; with dir empty the result starts with the separator,
     * e.g. "/a.png".
     */
    public String getFileUrl(String _file) {
        return dir + File.separator + _file;
    }

    public void setBackground(View view, String fileUrl) {

        LayoutJsonParser.loadBackground(view, dir + File.separator + fileUrl);
    }

    /**
     * Acts only when the trigger object is a View; the argument is the tapped layout, while the
     * animation itself is run by this.contentView.
     */
    public void popAndFlipNew(SalmonAbsoluteLayout contentView) {

        if (objectForTriggerAction == null)
            return;
        if (objectForTriggerAction instanceof View) {
            this.contentView.popAndFlipViewWithButton(
                    (View) objectForTriggerAction, contentView);
        }
    }

    /**
     * direction follows tap(): 0 right, 1 left, 2 top, 3 bottom.
     */
    public void popAndFlipFromSize(SalmonAbsoluteLayout contentView,
            int direction) {

        if (objectForTriggerAction == null)
            return;
        if (objectForTriggerAction instanceof View) {
            this.contentView.popAndFlipViewWithButtonFromSide(
                    (View) objectForTriggerAction, contentView, direction);
        }
    }

    public void popAndMoveFromSize(SalmonAbsoluteLayout contentView,
            int direction) {
        if (objectForTriggerAction == null)
            return;
        if (objectForTriggerAction instanceof View) {
            this.contentView.popAndMoveViewWithButtonFromSide(
                    (View) objectForTriggerAction, contentView, direction);
        }
    }

    public void popAndFade(SalmonAbsoluteLayout contentView) {

        if (objectForTriggerAction == null)
            return;
        if (objectForTriggerAction instanceof View) {
            this.contentView.popAndFadeViewWithButton(
                    (View) objectForTriggerAction, contentView);
        }
    }

    /**
     * 跳转页, objectForTriggerAction 为页码或含 story_title/page_index 的 JSONObject
     */
    public void jumpToIndex() {

        // Nothing happens without a target object or a page-change listener.
        if (objectForTriggerAction == null) {
            return;
        }
        if (jsonParserX.getListener() == null) {
            return;
        }
        if (this.objectForTriggerAction instanceof Integer) {
            int _index = (Integer) this.objectForTriggerAction;
            jsonParserX.getListener().onPageChanged(_index);
        } else if (this.objectForTriggerAction instanceof JSONObject) {

            try {
                JSONObject json = (JSONObject) this.objectForTriggerAction;
                String story_title = json.getString("story_title");
                // page_index may be a number or numeric text. The first parse covers both; for
                // text it is parsed again outside the inner try, so "x" throws into the outer
                // catch and no page change is sent.
                Object o = json.get("page_index");
                int page_index = 0;
                try {
                    page_index = Integer.valueOf(o.toString());
                } catch (Exception e) {
                }
                if (o instanceof String) {
                    page_index = Integer.valueOf((String) o);
                }
                // E.g. story_title naming the item at position 5 with page_index 2 yields page 7.
                int _index = queryIndex(story_title, page_index);
                jsonParserX.getListener().onPageChanged(_index);
            } catch (Exception e) {
            }
        }

    }

    /**
     * @param targetStory
     * @param pageIndex
     * @return index in the whole storyBook, 0 if the story is not found
     */
    public int queryIndex(String targetStory, int pageIndex) {

        // Returns the position of the first item whose name equals targetStory, plus pageIndex. A
        // missing story or a null item list gives 0, the same as the first page.
        if (jsonParserX.getItems() != null) {
            // title中第一个与targetStory相同的title在链表中的索引
            for (int i = 0; i < jsonParserX.getItems().size(); i++) {
                Content c = (Content) jsonParserX.getItems().get(i);
                if (c != null && c.getName() != null && targetStory != null
                        && targetStory.equals(c.getName())) {
                    return i + pageIndex;
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * 弹出图片:以指定图片生成视图并通过contentView弹出
     */
    public void imageViewSingleTapped(SalmonAbsoluteLayout contentView) {

        if (this.objectForTriggerAction != null
                && this.objectForTriggerAction instanceof JSONObject) {
            // Only fires when the tapped layout is a UIImageViewWithTapper and the JSON holds a
            // non-null "image"; the image is loaded relative to dir.
            if (contentView instanceof UIImageViewWithTapper) {
                try {
                    JSONObject json_object = (JSONObject) this.objectForTriggerAction;
                    if (!json_object.isNull("image")) {
                        String image = json_object.getString("image");

                        UIImageView imgv_modalView = new UIImageView(context);

                        setBackground(imgv_modalView, image);
                        this.contentView.popAndFadeSingleTapView(imgv_modalView,
                                contentView);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 打开播放器
     */
    public void openMPMoviePlayer() {

    }

    public void closeMaskView() {

        // Delegates to contentView, so the field must be set.
        this.contentView.closeMaskView();
    }

    public void openMailController() {

        if (objectForTriggerAction == null) {
            return;
        }
        // Each recipient field is split on commas, so two names joined by a comma become a
        // two-element array for the mail intent.
        if (this.objectForTriggerAction instanceof SalmonMailModal) {
            SalmonMailModal sm = (SalmonMailModal) this.objectForTriggerAction;
            Intent it = new Intent(Intent.ACTION_SEND);
            it.setType("text/plain");
            it.putExtra(Intent.EXTRA_EMAIL, sm.toRecipients.split(","));
            it.putExtra(Intent.EXTRA_CC, sm.ccRecipients.split(","));
            it.putExtra(Intent.EXTRA_BCC, sm.bccRecipients.split(","));
            it.putExtra(Intent.EXTRA_TEXT, sm.messageBody);
            it.putExtra(Intent.EXTRA_SUBJECT, sm.subject);
            // Wrapping the intent in a chooser lets the user pick among every app that handles
            // ACTION_SEND.
            context.startActivity(Intent.createChooser(it, "发送"));
        }
    }
    
    public void openPhotoView() {

        if (this.objectForTriggerAction == null
                || !(this.objectForTriggerAction instanceof JSONObject)) {
            return;
        }
        try {
            JSONObject json_object = (JSONObject) this.objectForTriggerAction;
            // Without "array" there are no images to show and no activity starts.
            if (json_object.isNull("array")) {
                return;
            }
            JSONArray jsonArray = json_object.getJSONArray("array");
            if (!json_object.isNull("index")) {
                json_object.getInt("index");
            }
            ArrayList<String> _al = new ArrayList<String>();
            ArrayList<String> _al1 = new ArrayList<String>();
            // "list" gets every full path. "data" gets a thumbnail path only for names containing
            // .jpg or .png after the first character, e.g. "pics/a.JPG" becomes
            // dir/pics/a_thumb.jpg, so "data" can be shorter than "list".
            for (int i = 0; i < jsonArray.length(); i++) {
                String fileUrl = jsonArray.getString(i);
                _al.add(dir + File.separator + fileUrl);
                if (fileUrl.toLowerCase().indexOf(".jpg") > 0) {
                    _al1.add(dir
                            + File.separator
                            + fileUrl.substring(0,
                                    fileUrl.toLowerCase().indexOf(".jpg"))
                            + "_thumb.jpg");
                } else if (fileUrl.toLowerCase().indexOf(".png") > 0) {
                    _al1.add(dir
                            + File.separator
                            + fileUrl.substring(0,
                                    fileUrl.toLowerCase().indexOf(".png"))
                            + "_thumb.png");
                }
            }
            // tag -1 opens PhotoViewAct, any other tag PhotoViewNewAct; both send the same two
            // lists.
            if (tag == -1) {
                Intent it = new Intent(context, PhotoViewAct.class);
                it.putStringArrayListExtra("list", _al);
                it.putStringArrayListExtra("data", _al1);
                context.startActivity(it);
                // The transition pair depends on orientation. If context is not an Activity, the
                // cast throws after the activity has started, and the outer catch swallows it.
                if (Configuration.ORIENTATION_LANDSCAPE == context
                        .getResources().getConfiguration().orientation)
                    ((Activity) context).overridePendingTransition(AnimRes.e,
                            AnimRes.p);
                else
                    ((Activity) context).overridePendingTransition(AnimRes.f,
                            AnimRes.q);

            } else {
                Intent it = new Intent(context, PhotoViewNewAct.class);
                it.putStringArrayListExtra("list", _al);
                it.putStringArrayListExtra("data", _al1);
                context.startActivity(it);
                if (Configuration.ORIENTATION_LANDSCAPE == context
                        .getResources().getConfiguration().orientation)
                    ((Activity) context).overridePendingTransition(AnimRes.e,
                            AnimRes.p);
                else
                    ((Activity) context).overridePendingTransition(AnimRes.f,
                            AnimRes.q);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The detector drives tap() through SelectorGestureListener. Exceptions from the detector are
     * swallowed and the event reported unhandled.
     */
    public void setupSelectorTouchListener(
            final SalmonAbsoluteLayout uiView) {

        final GestureDetector mDetector = new GestureDetector(
                new SelectorGestureListener(context, uiView));

        // The detector returns false on touch down, so the view's own handling takes over; being
        // clickable makes it claim the gesture and keep receiving its later events.
        uiView.setClickable(true);
        uiView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = false;
                try {
                    b = mDetector.onTouchEvent(event);
                } catch (Exception e) {
                }
                return b;
            }
        });

    }

    /**
     * Restores the configured background image if one is named, else clears the background to
     * transparent.
     */
    public void reflushDefaultBG() {

        if (bgImageName != null && !"".equals(bgImageName)) {
            setBackground(this, bgImageName);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 由uiview临时中转， 实现点击效果
     * 
     */
    public class SelectorGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        Context context;
        SalmonAbsoluteLayout view;

        public SelectorGestureListener(Context _context,
                SalmonAbsoluteLayout _view) {
            context = _context;
            view = _view;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Fires only when tapNumber is 2, so a double tap does not act twice through
            // onSingleTapUp.
            if (tapNumber == 2) {
                SalmonAbsoluteLayout.this.tap(view);
                SalmonAbsoluteLayout.this.sendButtonAnalyticToServer();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // With tapNumber 1, every single tap-up acts, including the first tap of a double tap.
            // Any tapNumber other than 1 or 2 never acts.
            if (tapNumber == 1) {
                SalmonAbsoluteLayout.this.tap(view);
                SalmonAbsoluteLayout.this.sendButtonAnalyticToServer();
            }
            return super.onSingleTapUp(e);
        }
    }

    /**
     * Acts only when the passed layout is this one, as setupSelectorTouchListener(this) arranges.
     * A null, empty or unknown trigger does nothing. "popAndFlip:" matches "popAndFlipNew:", and
     * "popAndFadeNoMask:" matches "popAndFade:".
     */
    public void tap(SalmonAbsoluteLayout contentView) {
        if(contentView == this) {
            if (trigger != null && !trigger.equals("")) {
                if (trigger.equalsIgnoreCase("popAndFlipNew:")) {
                    this.popAndFlipNew(contentView);
                } else if (trigger.equalsIgnoreCase("popAndFlip:")) {
                    this.popAndFlipNew(contentView);
                } else if (trigger.equalsIgnoreCase("popAndFlipFromRightSide:")) {
                    // Side codes passed on: 0 right, 1 left, 2 top, 3 bottom, also used by the
                    // move triggers.
                    this.popAndFlipFromSize(contentView, 0);
                } else if (trigger.equalsIgnoreCase("popAndFlipFromLeftSide:")) {
                    this.popAndFlipFromSize(contentView, 1);
                } else if (trigger.equalsIgnoreCase("popAndFlipFromTopSide:")) {
                    this.popAndFlipFromSize(contentView, 2);
                } else if (trigger.equalsIgnoreCase("popAndFlipFromBottomSide:")) {
                    this.popAndFlipFromSize(contentView, 3);
                } else if (trigger.equalsIgnoreCase("popAndMoveFromRight:")) {
                    this.popAndMoveFromSize(contentView, 0);
                } else if (trigger.equalsIgnoreCase("popAndMoveFromLeft:")) {
                    this.popAndMoveFromSize(contentView, 1);
                } else if (trigger.equalsIgnoreCase("popAndMoveFromTop:")) {
                    this.popAndMoveFromSize(contentView, 2);
                } else if (trigger.equalsIgnoreCase("popAndMoveFromBottom:")) {
                    this.popAndMoveFromSize(contentView, 3);
                } else if (trigger.equalsIgnoreCase("popAndFadeNoMask:")) {
                    this.popAndFade(contentView);
                } else if (trigger.equalsIgnoreCase("popAndFade:")) {
                    this.popAndFade(contentView);
                } else if (trigger.equalsIgnoreCase("jumpToIndex:")) {
                    this.jumpToIndex();
                } else if (trigger.equalsIgnoreCase("openMPMoviePlayer:")) {
                    this.openMPMoviePlayer();
                } else if (trigger.equalsIgnoreCase("openMailController:")) {
                    this.openMailController();
                } else if (trigger.equalsIgnoreCase("openPhotoView:")) {
                    this.openPhotoView();
                } else if (trigger.equalsIgnoreCase("imageViewSingleTapped:")) {
                    this.imageViewSingleTapped(contentView);
                } else if (trigger.equalsIgnoreCase("closeMaskView:")) {
                    this.closeMaskView();
                }
            }
        }
    }
    
    /** Draw the layout. */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    public void initializeWithInfo(LayoutJsonParser jsonParserX, int width,  int height,
            SalmonContentView contentView, String bg_image_path, Object contentData, JSONObject json, String dir) 
    {
        // object
        try {
        	// Missing keys leave trigger and objectForTriggerAction unchanged. Any parse error is
        	// printed, keeping whatever was set before it, possibly a listener already installed.
        	JSONObject selector = json.isNull("selector") ? null : json.getJSONObject("selector");
        	if(selector != null) {
        		trigger = selector.isNull("trigger") ? null : selector.getString("trigger");
        		if(trigger != null) setupSelectorTouchListener(this);
        		
        		JSONObject tmp = selector.isNull("object") ? null : selector.getJSONObject("object");
                if(tmp != null && tmp.length() > 0) {
                    // Only the first key is read; if "object" holds several keys, which one comes
                    // first depends on the JSONObject's iteration order.
                    String key = (String) tmp.keys().next();
                    Object obj = null;
                    // "array" goes to parseArray; "NSDictionary" keeps the raw JSONObject for the
                    // JSON-driven triggers (page jump, photo view, image popup); any other key
                    // passes the whole object to parseObject.
                    if (key.equalsIgnoreCase("array")) {
                        obj = jsonParserX.parseArray(width, height, contentView, contentData,
                                                    tmp.getJSONArray(key), dir);
                        
                    } else if (key.equalsIgnoreCase("NSDictionary")) {
                        obj = tmp.getJSONObject(key);
                    } else {
                        obj = jsonParserX.parseObject(width, height, contentView, contentData,
                                                     tmp, dir);
                    }
        
                    if (obj != null) {
                        objectForTriggerAction = obj;
                        if (objectForTriggerAction instanceof View
                                || objectForTriggerAction instanceof ViewGroup) {
                            // An AbsoluteLayout keeps its own params, position included; other
                            // views keep only width and height, anchored at 0,0. Reading
                            // getLayoutParams() assumes the parser already gave the view params.
                            if (objectForTriggerAction instanceof AbsoluteLayout) {
                                flipViewFrame = (AbsoluteLayout.LayoutParams) ((AbsoluteLayout) objectForTriggerAction)
                                        .getLayoutParams();
                            } else {
                                flipViewFrame = new AbsoluteLayout.LayoutParams(
                                        ((View) objectForTriggerAction)
                                                .getLayoutParams().width,
                                        ((View) objectForTriggerAction)
                                                .getLayoutParams().height, 0, 0);
                            }
                        }
                    }
                }
        	}
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reports the modal mask's required tap count only while that mask is attached to a parent;
     * otherwise 0.
     */
    public int numberOfTapsRequired() {
        if (contentView.maskViewForModalView != null
                && contentView.maskViewForModalView.getParent() != null) {
            return contentView.maskViewForModalView.numberOfTapsRequired;
        }
        return 0;
    }

}
