package com.belvilio.effect.parser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.parser.PuzzleGameController;
import com.belvilio.effect.share.ImageLoader;

/**
 * A view group that positions every piece with explicit layout() calls. Pieces are clamped to a
 * default 851x608 board while dragged or lifted.
 */
public class Puzzle
  extends ViewGroup
{
  public PuzzleGameController game;
  public int boardHeight = 608;
  public int boardWidth = 851;
  public int originX = 0;
  public int originY = 0;
  public int gridLeft = 0;
  public int gridTop = 0;
  public int targetX = 0;
  public int targetY = 0;
  public int scatterX = 0;
  public int scatterY = 0;
  public int scatterLeft = 0;
  public int scatterTop = 0;
  public int scatterRight = 0;
  public int scatterBottom = 0;
  
  /** Pieces indexed by the grid slot they currently occupy. */
  View[] pieces;
  /**
   * Number of grid slots for the current mode: 9, 16 or 36. It is set by setupPieces.
   */
  int pieceCount;
  View draggedView;
  /**
   * Set true by a show-press and false on release. Move events only shift a piece while this is
   * true.
   */
  boolean dragging = false;
  private int pieceWidth; // the width in pixels of a piece in the grid
  private int pieceHeight; // the height in pixels of a piece in the grid
  /**
   * Added on each side when a piece is lifted, so a lifted piece grows by 56 px in width and 40 px
   * in height.
   */
  private int horizontalPadding = 28;
  private int verticalPadding = 20;
  Context context;
  GestureDetector gestureDetector;

  /**
   * Bound to the thread that builds the view. setupPieces posts piece additions through it.
   */
  private Handler handler = new Handler();
  
  public Puzzle(Context context)
  {
    super(context);
    this.context = context;
    gestureDetector = new GestureDetector(new PressGestureListener(this));
  }
  
  public Puzzle(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.context = context;
    gestureDetector = new GestureDetector(new PressGestureListener(this));
  }
  
  public Puzzle(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    gestureDetector = new GestureDetector(new PressGestureListener(this));
  }
  
  /**
   * Children are not positioned here, so the rectangles given to their layout() calls stay in
   * effect.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
  }
  
  /**
   * Moves every non-null piece to a random spot near the scatter area and resets its tags. It does
   * nothing if no pieces have been built.
   */
  public final void scatterPieces()
  {
    int i = 0;
    if (pieces != null) {
        i = 0;
    } else {
      return;
    }
    while (true)
    {
      if (i >= pieces.length) {
        return;
      }
      if (pieces[i] != null)
      {
        int areaLeft = scatterLeft;
        int areaTop = scatterTop;
        // For example, scatterLeft 20, scatterRight 600 and pieceWidth 100 give a left edge
        // between 20 and 270.
        int newLeft = areaLeft + (int)(Math.random() * (scatterRight - pieceWidth) / 2.0D);
        int newTop = areaTop + (int)(Math.random() * (scatterBottom - pieceHeight) / 2.0D);
        float rotation = (float)Math.random() * 90.0F;
        AnimationSet animationSet = new AnimationSet(true);
        float offsetX = newLeft - pieces[i].getLeft();
        float offsetY = newTop - pieces[i].getTop();
        // The view is already laid out at its new spot and rotated by `rotation`. Starting the
        // animation at the negated offset and angle makes the piece appear to leave its old place
        // unrotated and settle tilted at the new one.
        RotateTranslateAnimation rotateAnimation = new RotateTranslateAnimation(this, -rotation, -offsetX, -offsetY);
        animationSet.addAnimation(rotateAnimation);
        int duration = 1000 + (int)Math.random() * 200;
        animationSet.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        animationSet.setAnimationListener(new PieceAnimationListener(this, newLeft, newTop, pieceWidth, pieceHeight, i, rotation, rotateAnimation));
        // Any running animation is dropped before the new layout, so the two offsets are not
        // combined.
        pieces[i].clearAnimation();
        int width = pieceWidth;
        int newRight = newLeft + width;
        int height = pieceHeight;
        int newBottom = newTop + height;
        pieces[i].layout(newLeft, newTop, newRight, newBottom);
        pieces[i].setRotation(rotation);
        pieces[i].startAnimation(animationSet);
        // These tags are read by the touch code: state 0 means not yet lifted, home is this index,
        // and slot -1 means the piece is in no grid cell.
        Integer state = Integer.valueOf(0);
        pieces[i].setTag(ViewIds.pieceState, state);
        Integer home = Integer.valueOf(i);
        pieces[i].setTag(ViewIds.pieceHome, home);
        Integer slot = Integer.valueOf(-1);
        pieces[i].setTag(ViewIds.pieceSlot, slot);
      }
      i += 1;
    }
  }
  
  /**
   * Only stores values; nothing is re-laid out. setupPieces and placePiece read these values, so
   * set them first.
   */
  public final void setBounds(int originX, int originY, int gridLeft, int gridTop, int targetX, int targetY, int scatterX, int scatterY, int scatterLeft, int scatterTop, int scatterRight, int scatterBottom)
  {
    this.originX = originX;
    this.originY = originY;
    this.gridLeft = gridLeft;
    this.gridTop = gridTop;
    this.targetX = targetX;
    this.targetY = targetY;
    this.scatterX = scatterX;
    this.scatterY = scatterY;
    this.scatterLeft = scatterLeft;
    this.scatterTop = scatterTop;
    this.scatterRight = scatterRight;
    this.scatterBottom = scatterBottom;
  }
  
  /**
   * Lays out a view in grid cell `index` and records it there, replacing any previous entry. Left
   * and top start 1 px in to leave room for the separator lines. For example, in 3x3 with 100x100
   * pieces, index 4 gives 101,101 to 200,200 before the target offset is added.
   */
  public final void placePiece(int index, View view, boolean animation)
  {
    // determine exactly where the piece goes
    int pieceLeft = 0, pieceRight = 0, pieceTop = 0, pieceBottom = 0;
    switch(gridMode) {
      case 0: // 3x3
        pieceLeft = pieceWidth * (index%3) + 1;
        pieceRight = pieceWidth * (index%3 + 1);
        pieceTop = pieceHeight * (index/3) + 1;
        pieceBottom = pieceHeight * (index/3 + 1);
        break;
      case 1: // 4x4
        pieceLeft = pieceWidth * (index%4) + 1;
        pieceRight = pieceWidth * (index%4 + 1);
        pieceTop = pieceHeight * (index/4) + 1;
        pieceBottom = pieceHeight * (index/4 + 1);
        break;
      case 2: // 6x6
        pieceLeft = pieceWidth * (index%6) + 1;
        pieceRight = pieceWidth * (index%6 + 1);
        pieceTop = pieceHeight * (index/6) + 1;
        pieceBottom = pieceHeight * (index/6 + 1);
        break;
    }
    pieceLeft += (targetX - originX);
    pieceRight += (targetX - originX);
    pieceTop += (targetY - originY);
    pieceBottom += (targetY - originY);
    if (animation) {
      // The view takes its final rectangle below, and this animation slides it from its old place
      // to that rectangle over 300 ms.
      TranslateAnimation anim = new TranslateAnimation(view.getLeft()-pieceLeft, 0, view.getTop()-pieceTop, 0);
      anim.setDuration(300);
      view.clearAnimation();
      view.setAnimation(anim);
    } else {
      // Used during initial setup: a gray backing view marks the empty cell beneath each piece.
      ImageView imageView = new ImageView(context);
      imageView.setBackgroundColor(Color.GRAY);
      imageView.layout(pieceLeft, pieceTop, pieceRight, pieceBottom);
      addView(imageView);
    }
    view.layout(pieceLeft, pieceTop, pieceRight, pieceBottom);
    // A plain tag of false lets clampView expand the piece again on its next lift.
    view.setTag(false);
    pieces[index] = view;
  }
  
  /**
   * Piece size is the bitmap size divided by the grid side, rounded down; a 1000 px wide image in
   * 3x3 gives 333 px pieces. The method draws side-1 vertical and side-1 horizontal white 1 px
   * lines, then creates the pieces.
   */
  public final void setupPieces(Bitmap image, int pieceMode)
  {
    int i;
    int pieceOrigX, pieceOrigY;
    int pieceTargetX, pieceTargetY;
    gridMode = pieceMode;
    switch(pieceMode) {
      case 0:
        pieceCount = 9;
        pieceHeight = image.getHeight()/3;
        pieceWidth = image.getWidth()/3;
        // Indices 0-1 are vertical lines and 2-3 are horizontal lines. The far ends of the lines
        // come from scatterY and scatterX.
        for (i=0; i<4; i++) {
          pieceOrigX = 0;
          pieceOrigY = 0;
          pieceTargetX = pieceTargetY = 0;
          if (i/2 == 0) { // vertical line between two columns
            pieceOrigX = pieceWidth * (i%2 + 1);
            pieceOrigY = 0;
            pieceTargetX = pieceWidth * (i%2 + 1) + 1;
            pieceTargetY = scatterY;
          }
          if (i/2 == 1) { // horizontal line between two rows
            pieceOrigX = 0;
            pieceOrigY = pieceHeight * (i%2 + 1);
            pieceTargetX = scatterX;
            pieceTargetY = pieceHeight * (i%2 + 1) + 1;
          }
          pieceOrigX += (targetX-originX);
          pieceTargetX += (targetX-originX);
          pieceOrigY += (targetY-originY);
          pieceTargetY += (targetY-originY);
          // white separator line of the grid
          View d = new View(context);
          d.setBackgroundColor(Color.WHITE);
          d.layout(pieceOrigX, pieceOrigY, pieceTargetX, pieceTargetY);
          addView(d);
        }
        break;
      case 1:
        pieceCount = 16;
        pieceHeight = image.getHeight()/4;
        pieceWidth = image.getWidth()/4;
        // Same pattern for 4x4: indices 0-2 are vertical lines and 3-5 are horizontal lines.
        for (i=0; i<7; i++) {
          pieceOrigX = 0;
          pieceOrigY = 0;
          pieceTargetX = pieceTargetY = 0;
          if (i/3 == 0) { // vertical line between two columns
            pieceOrigX = pieceWidth * (i%3 + 1);
            pieceOrigY = 0;
            pieceTargetX = pieceWidth * (i%3 + 1) + 1;
            pieceTargetY = scatterY;
          }
          if (i/3 == 1) { // horizontal line between two rows
            pieceOrigX = 0;
            pieceOrigY = pieceHeight * (i%3 + 1);
            pieceTargetX = scatterX;
            pieceTargetY = pieceHeight * (i%3 + 1) + 1;
          }
          pieceOrigX += (targetX-originX);
          pieceTargetX += (targetX-originX);
          pieceOrigY += (targetY-originY);
          pieceTargetY += (targetY-originY);
          // white separator line of the grid
          View d = new View(context);
          d.setBackgroundColor(Color.WHITE);
          d.layout(pieceOrigX, pieceOrigY, pieceTargetX, pieceTargetY);
          addView(d);
        }
        break;
      case 2:
        pieceCount = 36;
        pieceHeight = image.getHeight()/6;
        pieceWidth = image.getWidth()/6;
        // Same pattern for 6x6: indices 0-4 are vertical lines and 5-9 are horizontal lines.
        for (i=0; i<11; i++) {
          pieceOrigX = 0;
          pieceOrigY = 0;
          pieceTargetX = pieceTargetY = 0;
          if (i/5 == 0) { // vertical line between two columns
            pieceOrigX = pieceWidth * (i%5 + 1);
            pieceOrigY = 0;
            pieceTargetX = pieceWidth * (i%5 + 1) + 1;
            pieceTargetY = scatterY;
          }
          if (i/5 == 1) { // horizontal line between two rows
            pieceOrigX = 0;
            pieceOrigY = pieceHeight * (i%5 + 1);
            pieceTargetX = scatterX;
            pieceTargetY = pieceHeight * (i%5 + 1) + 1;
          }
          pieceOrigX += (targetX-originX);
          pieceTargetX += (targetX-originX);
          pieceOrigY += (targetY-originY);
          pieceTargetY += (targetY-originY);
          // white separator line of the grid
          View d = new View(context);
          d.setBackgroundColor(Color.WHITE);
          d.layout(pieceOrigX, pieceOrigY, pieceTargetX, pieceTargetY);
          addView(d);
        }
        break;
    }
    pieces = new View[pieceCount]; // one slot per piece of the grid
    for (i=0; i<pieceCount; i++) {
      MyImageView p = new MyImageView(context);
      p.image = image;
      p.mode = pieceMode;
      p.index = i;
      p.pieceHeight = pieceHeight;
      p.pieceWidth = pieceWidth;
      placePiece(i, p, false);
      // Replaces the false tag set by placePiece. clampView treats anything other than the text
      // "true" as not yet expanded.
      p.setTag(i); // tag the piece with its correct index
      p.setLongClickable(true);
      p.setOnTouchListener(new PieceTouchListener(this));
      // Pieces are attached 0-9 ms later on the handler's thread, so they are not yet children
      // when this method returns.
      handler.postDelayed(new AddPieceRunnable(this, p), 0+(int)(Math.random()*10)); // add the piece after a small delay
    }
  }
  
  /**
   * Grows a piece by the padding on each side, then shifts it back inside the board. For example,
   * a 100 px piece at left 10 becomes 0 to 156. This runs only once until the tag is reset to
   * false.
   */
  public final void clampView(View view)
  {
    Object temp = view.getTag();
    if (temp != null) {
      Boolean adjusted = new Boolean(temp.toString()); // the view was already expanded, so leave it
      if (adjusted) {
        return;
      }
    }
    int pieceLeft = view.getLeft()-horizontalPadding;
    int pieceRight = view.getRight()+horizontalPadding;
    int pieceTop = view.getTop()-verticalPadding;
    int pieceBottom = view.getBottom()+verticalPadding;
    if (pieceLeft<0) {
      pieceLeft=0;
      pieceRight=view.getWidth()+horizontalPadding*2;
    }
    if (pieceRight>boardWidth) {
      pieceLeft=boardWidth-(view.getWidth()+horizontalPadding*2);
      pieceRight=boardWidth;
    }
    if (pieceTop<0) {
      pieceTop=0;
      pieceBottom=view.getHeight()+verticalPadding*2;
    }
    if (pieceBottom>boardHeight) {
      pieceTop=boardHeight-(view.getHeight()+verticalPadding*2);
      pieceBottom=boardHeight;
    }
    view.layout(pieceLeft, pieceTop, pieceRight, pieceBottom);
    view.setTag(true);
  }
  
  /**
   * If the loader returns a usable bitmap at once, pieces are built now. Otherwise
   * PuzzleImageListener builds them when the load reports back.
   */
  public final void loadImage(String url, int pieceMode)
  {
    ImageLoader imageLoader = PageViewBuilder.imageLoader;
    Bitmap b = imageLoader.loadBitmap(url, null, 1, new PuzzleImageListener(this, url, pieceMode));
    if (b != null && !b.isRecycled()) {
      setupPieces(b, pieceMode);
    }
  }
  
  private int gridMode = 0; // 0:3x3,  1:4x4,  2:6x6

  /**
   * Returns the first slot whose cell the view covers to at least half its width and half its
   * height, or -1 if none. For example, in 3x3 with 100 px pieces, slot 1 spans 101-200 and
   * matches a view with left ≤ 151 and right ≥ 150. The view's edges are measured without the
   * target offset that placePiece adds.
   */
  public final int findSlotIndex(View view)
  {
    int pieceVert, pieceHorz;
    int elementVertCheck, elementHorzCheck;
    int selectedIndex = -1;
    int selectedLeft = view.getLeft() - (targetX - originX); // selected view's left edge
    int selectedRight = view.getRight() - (targetX - originX); // selected view's right edge
    int selectedTop = view.getTop() - (targetY - originY); // selected view's top edge
    int selectedBottom = view.getBottom() - (targetY - originY); // selected view's bottom edge
    
    for (int i = 0; i < pieceCount; i++)
    {
        switch (gridMode)
        {
          case 0: // 3x3
            pieceVert = (pieceWidth + 1) * (i % 3); // the drop target's left edge
            elementVertCheck = pieceWidth * (i % 3 + 1); // the drop target's right edge
            pieceHorz = (pieceHeight + 1) * (i / 3); // the drop target's top edge
            elementHorzCheck = pieceHeight * (i / 3 + 1); // the drop target's bottom edge
            break;
          case 1: // 4x4
            pieceVert = (pieceWidth + 1) * (i % 4); // the drop target's left edge
            elementVertCheck = pieceWidth * (i % 4 + 1); // the drop target's right edge
            pieceHorz = (pieceHeight + 1) * (i / 4); // the drop target's top edge
            elementHorzCheck = pieceHeight * (i / 4 + 1); // the drop target's bottom edge
            break;
          case 2: // 6x6
            pieceVert = (pieceWidth + 1) * (i % 6); // the drop target's left edge
            elementVertCheck = pieceWidth * (i % 6 + 1); // the drop target's right edge
            pieceHorz = (pieceHeight + 1) * (i / 6); // the drop target's top edge
            elementHorzCheck = pieceHeight * (i / 6 + 1); // the drop target's bottom edge
            break;
          default:
            pieceVert = 0;
            elementVertCheck = 0;
            pieceHorz = 0;
            elementHorzCheck = 0;
            break;
        }
        if (selectedLeft <= pieceVert+(pieceWidth/2) && // the view's left side is within half way of the target's left edge
          selectedRight >= elementVertCheck-(pieceWidth/2) && // the view's right side is within half way of the target's right edge
          selectedTop <= pieceHorz+(pieceHeight/2) && // the view's top edge is within half way of the target's top edge
          selectedBottom >= elementHorzCheck-(pieceHeight/2) // the view's bottom is within half way of the target's bottom edge
        )
        {
            selectedIndex = i; // target was found, return that index
            break;
        }
    }
    return selectedIndex;
  }
  
  /**
   * Same as scatterPieces but uses SlideAnimation and attaches no listener. The extra 32 makes
   * each slide start 32 px right of and below the old position. The existing rotation of each
   * piece is kept.
   */
  public final void assemblePieces()
  {
    int i = 0;
    if (pieces != null) {
        i = 0;
    } else {
      return;
    }
    while (true)
    {
      if (i >= pieces.length) {
        return;
      }
      if (pieces[i] != null)
      {
        int areaLeft = scatterLeft;
        int areaTop = scatterTop;
        int newLeft = areaLeft + (int)(Math.random() * (scatterRight - pieceWidth)/2 );
        int newTop = areaTop + (int)(Math.random() * (scatterBottom - pieceHeight)/2 );
        
        float rotation = (float)Math.random() * 90.0F;
        AnimationSet animationSet = new AnimationSet(true);
        float offsetX = newLeft - pieces[i].getLeft() - 32;
        float offsetY = newTop - pieces[i].getTop() - 32;
        SlideAnimation slideAnimation = new SlideAnimation(this, -rotation, -offsetX, -offsetY);
        animationSet.addAnimation(slideAnimation);
        int duration = 1000 + (int)Math.random() * 200;
        animationSet.setDuration(duration);
        slideAnimation.setFillAfter(true);
        pieces[i].clearAnimation();
        int width = pieceWidth;
        int newRight = newLeft + width;
        int height = pieceHeight;
        int newBottom = newTop + height;
        pieces[i].layout(newLeft, newTop, newRight, newBottom);
        pieces[i].startAnimation(animationSet);
        Integer state = Integer.valueOf(0);
        pieces[i].setTag(ViewIds.pieceState, state);
        Integer home = Integer.valueOf(i);
        pieces[i].setTag(ViewIds.pieceHome, home);
        Integer slot = Integer.valueOf(-1);
        pieces[i].setTag(ViewIds.pieceSlot, slot);
      }
      i += 1;
    }  
  }
}
