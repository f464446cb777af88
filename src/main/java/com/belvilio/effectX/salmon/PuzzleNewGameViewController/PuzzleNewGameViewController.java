/*
 * Builds a puzzle game screen. function() checks that the image, pop-image and image-button lists
 * line up, adds the start, difficulty and image buttons, then calls addPlayLayout().
 * addPlayLayout() derives a play area from the board and piece-pool rectangles and places a Puzzle
 * over it. The image buttons and the difficulty buttons each act as a radio group, and a new
 * choice reloads the puzzle, but only while no game runs. The start button toggles isGamingFlag,
 * which also decides whether touches reach the superclass.
 */
package com.belvilio.effectX.salmon.PuzzleNewGameViewController;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.io.File;
import java.util.ArrayList;

public class PuzzleNewGameViewController extends SalmonAbsoluteLayout implements View.OnClickListener{
    
    /**
     * The board and pool fields are x/y/width/height copies of gameBoardFrame and piecePoolFrame,
     * filled by addPlayLayout. A null rectangle leaves its four fields at their earlier values, 0
     * by default. The playFrame fields bound both frames.
     */
    public int gameBoardFrame_x = 0;
    public int gameBoardFrame_y = 0;
    public int gameBoardFrame_w = 0;
    public int gameBoardFrame_h = 0;
    
    public int piecePoolFrame_x = 0;
    public int piecePoolFrame_y = 0;
    public int piecePoolFrame_w = 0;
    public int piecePoolFrame_h = 0;
    
    public int playFrame_x=0;
    public int playFrame_y=0;
    public int playFrame_w=0;
    public int playFrame_h=0;
    
    public Puzzle puzzle;
    
    public String selectedSound;
    public String finishSound;
    public String winSound;
    public SalmonButton easyButton;
    public SalmonButton normalButton;
    public SalmonButton nightMareButton;
    public SalmonButton startButton;

    public ArrayList imageButtonArray;
    public ArrayList imageArray;
    public ArrayList popImageArray;
    public Rect gameBoardFrame;
    public Rect piecePoolFrame;
    
    public AlertDialog finishDialog;
    
    /**
     * True from a start click until the finish dialog is confirmed. While it is true, image and
     * difficulty changes are ignored and touches are swallowed.
     */
    public boolean isGamingFlag;
    
    /**
     * Kept in step with the selected difficulty button. The values 0 to 2 are passed straight to
     * Puzzle.setImages.
     */
    public int current_difficulty_type = GAME_DIFFICULTY_TYPE_EASY;
    public static final int GAME_DIFFICULTY_TYPE_EASY = 0;
    public static final int GAME_DIFFICULTY_TYPE_NORMAL = 1;
    public static final int GAME_DIFFICULTY_TYPE_NIGHT_MARE = 2;
    
    /**
     * Indexes both imageArray and imageButtonArray. The starting value 0 matches function()
     * selecting the first image button.
     */
    public int current_image_index = 0;
    
    /**
     * The puzzle animation runs only once addPlayLayout has created a puzzle. Before that, or with
     * an empty image list, only the superclass action runs.
     */
    @Override
    public void action() {
        super.action();
        if(puzzle!=null){
            puzzle.startViewsAnimation();
        }
    }
    
    public PuzzleNewGameViewController(Context context) {
        super(context);
        isGamingFlag = false;
    }
    
    /**
     * Returns the start button to its default background instead of its selected state.
     */
    public void winGameTips(){
        startButton.reflushDefaultBG();
    }
    
    /**
     * Needs gameBoardFrame, piecePoolFrame, imageArray and dir to be set first. function() calls
     * it last, after every button has been added.
     */
    public void addPlayLayout(){
        
        
        if(gameBoardFrame!=null){
            gameBoardFrame_x = gameBoardFrame.left;
            gameBoardFrame_y = gameBoardFrame.top;
            
            gameBoardFrame_w = gameBoardFrame.right - gameBoardFrame.left;
            gameBoardFrame_h = gameBoardFrame.bottom - gameBoardFrame.top;
        }
        if(piecePoolFrame!=null){
            piecePoolFrame_x = piecePoolFrame.left;
            piecePoolFrame_y = piecePoolFrame.top;
            
            piecePoolFrame_w = piecePoolFrame.right - piecePoolFrame.left;
            piecePoolFrame_h = piecePoolFrame.bottom - piecePoolFrame.top;
        }

        // The origin takes the smaller coordinate of the two frames. A frame that is null, whose
        // fields stay 0, therefore pulls the origin to 0.
        playFrame_x = (gameBoardFrame_x < piecePoolFrame_x) ? gameBoardFrame_x : piecePoolFrame_x;
        playFrame_y = (gameBoardFrame_y < piecePoolFrame_y) ? gameBoardFrame_y : piecePoolFrame_y;
        
        // The width and height are the larger far edge of the two frames, not a difference. For
        // example, a board at x=0, w=400 and a pool at x=420, w=200 give playFrame_x=0 and
        // playFrame_w=620.
        if(playFrame_x==gameBoardFrame_x){
            playFrame_w = Math.max(piecePoolFrame_x+piecePoolFrame_w, gameBoardFrame_x + gameBoardFrame_w);
        }else{
            playFrame_w = Math.max(gameBoardFrame_x + gameBoardFrame_w, piecePoolFrame_x+piecePoolFrame_w);
        }
        if(playFrame_y==gameBoardFrame_y){
            playFrame_h = Math.max(piecePoolFrame_y+piecePoolFrame_h, gameBoardFrame_y + gameBoardFrame_h);
        }else{
            playFrame_h = Math.max(gameBoardFrame_y + gameBoardFrame_h, piecePoolFrame_y+piecePoolFrame_h);
        }
        
        
        // A puzzle is created only when there is at least one image. It starts on image 0 at easy,
        // matching the initial current_image_index and current_difficulty_type.
        if(imageArray.size()>0){
            puzzle = new Puzzle(context);
            puzzle.parser = this;
            // The play frame serves as both the layout params and mWidth/mHeight. setLocation then
            // receives the play, board and pool frames, in that order.
            AbsoluteLayout.LayoutParams layoutparams = 
                new AbsoluteLayout.LayoutParams(playFrame_w,playFrame_h,playFrame_x,playFrame_y);
            puzzle.setLayoutParams(layoutparams);
            puzzle.mWidth = playFrame_w;
            puzzle.mHeight = playFrame_h;
            
            puzzle.setLocation(playFrame_x,playFrame_y,playFrame_w,playFrame_h ,
                    gameBoardFrame_x,gameBoardFrame_y,gameBoardFrame_w,gameBoardFrame_h,
                    piecePoolFrame_x,piecePoolFrame_y,piecePoolFrame_w,piecePoolFrame_h
                    );
            puzzle.setImages(dir+File.separator+(String)imageArray.get(0),GAME_DIFFICULTY_TYPE_EASY);
            this.addView(puzzle);
        }
    }
    
    @Override
    public void function() {

        // The three lists must be parallel, since button i stands for image i. If any list is null
        // or the sizes differ, nothing is added at all: no buttons and no puzzle.
        if(imageArray!=null 
                && popImageArray!=null
                && imageButtonArray!=null
                && imageArray.size()==popImageArray.size()
                && imageButtonArray.size()==popImageArray.size()){
            
            isGamingFlag = false;
            if(startButton!=null){
                this.addView(startButton);
                startButton.setOnClickListener(this);
            }
            if(easyButton!=null){
                this.addView(easyButton);
                // Easy is shown as selected to match the default current_difficulty_type.
                easyButton.changeToStateSelected();
                easyButton.setOnClickListener(this);
            }
            if(normalButton!=null){
                this.addView(normalButton);
                normalButton.setOnClickListener(this);
            }
            if(nightMareButton!=null){
                this.addView(nightMareButton);
                nightMareButton.setOnClickListener(this);
            }
            
            for(int i=0;i<imageButtonArray.size();i++){
                this.addView((SalmonButton)imageButtonArray.get(i));
                // The loop index is copied into a final local so that the anonymous listener can
                // capture it. Each button then calls changeImage with its own index.
                final int finalIndex = i;
                ((SalmonButton)imageButtonArray.get(i)).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        changeImage(finalIndex);
                    }
                });
                
                if(i==0){
                    ((SalmonButton)imageButtonArray.get(0)).changeToStateSelected();
                }
            }
            addPlayLayout();
        }
    }
    
    /**
     * Does nothing during a game or when the index is already current, so a repeat click does not
     * rebuild the puzzle. Otherwise exactly one image button is shown as selected, and the
     * puzzle's views are cleared and reloaded with the new image at the current difficulty.
     */
    void changeImage(int index){
        if(!isGamingFlag){
            if(current_image_index!=index){
                current_image_index = index;
                for(int j=0;j<imageButtonArray.size();j++){
                    if (current_image_index==j) {
                        ((SalmonButton)imageButtonArray.get(j)).changeToStateSelected();
                    } else {
                        ((SalmonButton)imageButtonArray.get(j)).reflushDefaultBG();
                    }
                }
            } else {
                return;
            }
            if(puzzle!=null){
                puzzle.removeAllViews();
                puzzle.setImages(dir+File.separator+(String)imageArray.get(current_image_index),current_difficulty_type);
            }
        }
    }
    
    
    /**
     * Uses the same gating as changeImage. For example, clicking normal while easy is selected
     * sets type 1, selects normalButton, resets the other two buttons and reloads the current
     * image at difficulty 1.
     */
    void changeDifficulty(int index){
        if(!isGamingFlag){
            if(current_difficulty_type!=index){
                current_difficulty_type = index;
            } else {
                return;
            }
            if(current_difficulty_type==GAME_DIFFICULTY_TYPE_EASY){
                if(easyButton!=null){
                    easyButton.changeToStateSelected();
                }
                if(normalButton!=null){
                    normalButton.reflushDefaultBG();
                }
                if(nightMareButton!=null){
                    nightMareButton.reflushDefaultBG();
                }
            } else if(GAME_DIFFICULTY_TYPE_NORMAL == current_difficulty_type){
                if(easyButton!=null){
                    easyButton.reflushDefaultBG();
                }
                if(normalButton!=null){
                    normalButton.changeToStateSelected();
                }
                if(nightMareButton!=null){
                    nightMareButton.reflushDefaultBG();
                }
            } else if(GAME_DIFFICULTY_TYPE_NIGHT_MARE == current_difficulty_type){
                if(easyButton!=null){
                    easyButton.reflushDefaultBG();
                }
                if(normalButton!=null){
                    normalButton.reflushDefaultBG();
                }
                if(nightMareButton!=null){
                    nightMareButton.changeToStateSelected();
                }
            } 
            if(puzzle!=null){
                puzzle.removeAllViews();
                puzzle.setImages(dir+File.separator+(String)imageArray.get(current_image_index),current_difficulty_type);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v==startButton){
            // During a game, a click asks whether to finish. The dialog is built and shown the
            // first time it is needed, then reused and shown again only if it is not already
            // visible.
            if(isGamingFlag){
                if(finishDialog==null){
                    finishDialog = new AlertDialog.Builder(context)
                    .setMessage(DialogStrings.finishGameMessage)
                    .setPositiveButton(DialogStrings.confirmText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Confirming ends the game, clears the puzzle's views and reloads the
                            // current image at the current difficulty.
                            isGamingFlag = false;
                            startButton.reflushDefaultBG();
                            if(puzzle!=null){
                                puzzle.removeAllViews();
                                puzzle.setImages(dir+File.separator+(String)imageArray.get(current_image_index),current_difficulty_type);
                            }
                        }
                    }).setNegativeButton(DialogStrings.cancelText,new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
                }else{
                    if(!finishDialog.isShowing()){
                        finishDialog.show();
                    }
                }
            }else if(puzzle!=null){
                // If no puzzle has been created yet, a start click changes nothing.
                isGamingFlag = true;
                startButton.changeToStateSelected();
                puzzle.imageToPiece2();
                
            }
        }else if(v==easyButton){
            changeDifficulty(GAME_DIFFICULTY_TYPE_EASY);
        }
        else if(v==normalButton){
            changeDifficulty(GAME_DIFFICULTY_TYPE_NORMAL);
        }
        else if(v==nightMareButton){
            changeDifficulty(GAME_DIFFICULTY_TYPE_NIGHT_MARE);
        }
     }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b_flag = true;
        // While a game is running, touches are consumed and the parser is told to hold them
        if(isGamingFlag){
            jsonParserX.setPagerLocked(true);
        }else{
            b_flag = super.onTouchEvent(event);
        }
        
        return b_flag;
    }
}
