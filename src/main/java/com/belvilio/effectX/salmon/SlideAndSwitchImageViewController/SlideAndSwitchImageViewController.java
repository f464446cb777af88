/*
 * Builds a draggable slider whose position picks the background image of a separate display area.
 * function() reads a JSON config and public string fields set beforehand. It creates the display
 * layout and the slider track, turns each data entry into a Control with pixel bounds, places the
 * draggable view at its start slot and picks a drag axis from the rotation. onTouch() then moves
 * that view by raw finger deltas on the chosen axis, clamps it to the track, and passes its
 * position to setView() to swap the image.
 */
package com.belvilio.effectX.salmon.SlideAndSwitchImageViewController;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvilio.effectX.salmon.views.CommonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideAndSwitchImageViewController extends SalmonAbsoluteLayout implements View.OnTouchListener{
    public JSONObject controllDictionary;
    public String startLocation;
    public String sliderTrackImage;
    public String leftTrackImage;
    public String rightTrackImage;
    public String standImage;
    public String sliderFrame;
    /**
     * Degrees as text, parsed with Float.parseFloat in function(), so it must hold a number.
     */
    public String sliderRotation="0";

    private CommonAbsoluteLayout sliderView;
    private int sliderX;
    private int sliderY;
    private int sliderW;
    private int sliderH;

    /**
     * Zero-based slot for the draggable view's first position, read from startLocation.
     */
    private int startIndex = 0;
    /**
     * Width of one slot: the slider width divided by the number of data entries. It is used only
     * for the initial placement.
     */
    private int perWidth;

    private ImageView sliderTrackView;
    private CommonAbsoluteLayout scrollView;

    /**
     * Control entries in data order; setView scans them front to back, so where bounds overlap the
     * earlier entry wins.
     */
    public ArrayList datas;


    public SlideAndSwitchImageViewController(Context context) {
        super(context);
    }

    /**
     * Applies the image of the first entry whose range contains lt through lt+cover_w, with the
     * right bound exclusive. Example: bounds 0 and 150, lt 40 and cover_w 30 give 70, which is
     * under 150, so that image is set. If no entry matches, the display keeps its current
     * background.
     */
    private void setView(int lt,int cover_w){
        for(int i=0;i<datas.size();i++){
            Control control = (Control) datas.get(i);
            if(lt>=control.lt && lt+cover_w<control.rt){
                setBackground(scrollView, control.image);
                break;
            }
        }
    }

    @Override
    public void function() {
        if(controllDictionary==null){
            return;
        }
        try{
            if(!controllDictionary.isNull("scrollViewFrame")){
                scrollView = new CommonAbsoluteLayout(context);
                String scrollViewFrame = controllDictionary.getString("scrollViewFrame");
                setLayoutParams(scrollView, scrollViewFrame);
                this.addView(scrollView);
                // Without a slider frame, only the display area is built.
                if(sliderFrame==null||"".equals(sliderFrame)){
                    return;
                }
                sliderView = new CommonAbsoluteLayout(context);
                // The frame is text such as "{10, 20, 300, 40}": the braces are stripped, and the
                // four comma-separated numbers give x 10, y 20, width 300 and height 40.
                sliderFrame = sliderFrame.replaceAll("\\{", "").replaceAll("\\}", "");
                String [] str = sliderFrame.split(",");
                sliderX = Integer.parseInt(str[0].trim());
                sliderY = Integer.parseInt(str[1].trim());
                sliderW = Integer.parseInt(str[2].trim());
                sliderH = Integer.parseInt(str[3].trim());
                AbsoluteLayout.LayoutParams sliderViewParams = new LayoutParams(sliderW, sliderH, sliderX, sliderY);
                sliderView.setLayoutParams(sliderViewParams);
                this.addView(sliderView);
                if(!controllDictionary.isNull("data")){
                    JSONArray array = controllDictionary.getJSONArray("data");
                    datas = new ArrayList();
                    for(int i = 0;i<array.length();i++){
                        JSONObject item = array.getJSONObject(i);
                        JSONObject control = item.getJSONObject("control");
                        // Bounds are fractions of the slider width: with width 300, lt 0.5 and rt
                        // 1.0 become 150 and 300 pixels, truncated by the int cast.
                        double lt = control.getDouble("lt");
                        double rt = control.getDouble("rt");
                        String image = item.getString("image");
                        Control data = new Control((int)(lt*sliderW), (int)(rt*sliderW), image);
                        datas.add(data);
                    }
                }
                // The stand image stays as the display background until the draggable view first
                // lands inside a segment.
                if(standImage!=null&&!"".equals(standImage)){
                    setBackground(scrollView, standImage);    
                }
                // Without this image, the side images, start position, touch handling and rotation
                // are all skipped.
                if(sliderTrackImage==null||"".equals(sliderTrackImage)){
                    return;
                }
                sliderTrackView = new ImageView(context);
                setBackground(sliderTrackView, sliderTrackImage);
                
                // A full-size relative layout holds the left and right side images, so the right
                // one can be pinned to the right edge.
                RelativeLayout relativeLayout = new RelativeLayout(context);
                LayoutParams sliderPlaceHolderViewLayoutParam = new LayoutParams(
                        LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,0,0);
                sliderView.addView(relativeLayout,sliderPlaceHolderViewLayoutParam);
                if(leftTrackImage!=null&&!"".equals(leftTrackImage)){
                    ImageView imageView = new ImageView(context);
                    setBackground(imageView, leftTrackImage);
                    relativeLayout.addView(imageView);
                }
                if(rightTrackImage!=null&&!"".equals(rightTrackImage)){
                    ImageView imageView = new ImageView(context);
                    setBackground(imageView, rightTrackImage);
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    relativeLayout.addView(imageView, rp);
                }
                
                if(!(startLocation==null||"".equals(startLocation))){
                    startIndex = Integer.parseInt(startLocation);
                }
                
                // Example: width 300 with 3 entries gives perWidth 100, and startLocation "2" puts
                // the view at x 200. Because it is added last, it draws above the side images.
                perWidth = sliderW/datas.size();
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, perWidth*startIndex, 0);
                sliderView.addView(sliderTrackView,layoutParams); 
                sliderView.setOnTouchListener(this);
                sliderTrackView.setOnTouchListener(this);
                float rotation = Float.parseFloat(sliderRotation);
                sliderView.setRotation(rotation);
                // Java's % keeps the sign of the rotation, so -90 stays -90 and 450 becomes 90. A
                // result of exactly 0 leaves the horizontal, forward defaults.
                float b = rotation%360;
                
                // Pick the drag axis and sign that match the slider's rotation
                if(b>0){
                    if(b<=45){
                        isJudgeX = true;
                        direction = true;
                    }else if(b>45&&b<135){
                        isJudgeX = false;
                        direction = true;
                    }else if(b>=135&&b<225){
                        isJudgeX = true;
                        direction = false;
                    }else if (b>=225&&b<315){
                        isJudgeX = false;
                        direction = false;
                    }else {
                        isJudgeX = true;
                        direction = true;
                    }
                }else if(b<0){
                    b = Math.abs(b);
                    if(b<=45){
                        isJudgeX = true;
                        direction = true;
                    }else if(b>45&&b<135){
                        isJudgeX = false;
                        direction = false;
                    }else if(b>=135&&b<225){
                        isJudgeX = true;
                        direction = false;
                    }else if (b>=225&&b<315){
                        isJudgeX = false;
                        direction = true;
                    }else {
                        isJudgeX = true;
                        direction = true;
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A value of -1 in prex and prey marks that no earlier move sample exists for the current
     * drag.
     */
    float prex = -1;
    float curx = -1;
    float prey = -1;
    float cury  = -1;
    long preTime = -1;
    long curTime = -1;
    /**
     * isJudgeX chooses raw X or raw Y deltas. direction false negates the delta, so movement on a
     * rotated slider still follows the finger along the track.
     */
    private boolean isJudgeX = true;
    private boolean direction = true;
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        jsonParserX.setDisallowIntercept(true);
        // Touches on the track container are consumed without moving anything; only the draggable
        // view responds.
        if(v==sliderTrackView){
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first move of a drag only records the starting point, so the view begins
                // moving on the second move event.
                if(prex==-1&&prey==-1){
                    prex = event.getRawX();
                    prey = event.getRawY();
                    preTime = System.currentTimeMillis();
                }else{
                    // Raw screen coordinates are used because they do not shift as the view itself
                    // moves.
                    curx = event.getRawX();
                    cury = event.getRawY();
                    curTime = System.currentTimeMillis();
                    if(curx==prex&&cury==prey){
                        break;
                    }
                    float newLeft = 0;
                    if(isJudgeX){
                        if(direction){
                            newLeft = curx - prex;   
                        }else{
                            newLeft = prex - curx;
                        }
                    }else{
                        if(direction){
                            newLeft = cury - prey;   
                        }else{
                            newLeft = prey - cury;
                        }
                    }
                    AbsoluteLayout.LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
                    layoutParams.x = layoutParams.x+(int)newLeft;
                    // The clamp keeps the view inside the track: with sliderW 300 and view width
                    // 60, x 230 plus a delta of 25 gives 255, which is limited to 240.
                    if(layoutParams.x<0) {
                        layoutParams.x=0;
                    }else if(layoutParams.x>sliderW-v.getWidth()){
                        layoutParams.x=sliderW-v.getWidth();
                    }
                    v.setLayoutParams(layoutParams);
                    prex = curx;
                    prey = cury;
                    preTime = curTime;
                    // Half the view width is passed, so a segment is chosen only when the view's
                    // left half lies inside it.
                    setView(layoutParams.x, v.getWidth()/2);
                }
                break;
            // Lifting the finger resets the sentinels, so the next drag begins from a fresh
            // reference point.
            case MotionEvent.ACTION_UP:
                prex = -1;
                curx = -1;
                prey = -1;
                cury  = -1;
                preTime = -1;
                curTime = -1;
                break;
            default:
                break;
            }   
        }
        
        // Returning true consumes every event on both listened views.
        return true;
    }
    
}
