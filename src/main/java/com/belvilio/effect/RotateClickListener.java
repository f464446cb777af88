/*
 * Opens and closes a flip page on a quick tap. A down/up pair under 400 ms builds a page from the
 * JSON tagged on the touched view, and the container's ViewIds.flipView tag records whether a page
 * is open. With none open, the page is added to the parent and turned in, and
 * RotateBackTouchListener is put on the parent to close it. With one open, the tap turns that page
 * away and removes it instead.
 */
package com.belvilio.effect;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout.LayoutParams;

import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.Rotate3dAnimation;

import java.util.List;

import org.json.JSONObject;

final class RotateClickListener implements View.OnTouchListener {
	/**
	 * Set on each down and compared against on the following up.
	 */
	private long downTime;
	private long upTime;
	private final List rollerList;
	private final int position;
	private final Context context;
	private final String basePath;
	private final ViewPager pager;
	private final int pageSize;
	private final ViewGroup parent;
	private final LayoutParams layoutParams;
	private final View sourceView;
	private final Handler handler;

	RotateClickListener(List rollers, int index, Context context2,
			String basePath2, ViewPager pager2, int pageMaxSize,
			ViewGroup parent, LayoutParams params, View source,
			Handler tempHandler) {
		this.rollerList = rollers;
		this.position = index;
		this.context = context2;
		this.basePath = basePath2;
		this.pager = pager2;
		this.pageSize = pageMaxSize;
		this.parent = parent;
		this.layoutParams = params;
		this.sourceView = source;
		this.handler = tempHandler;

		this.downTime = 0;
		this.upTime = 0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			upTime = System.currentTimeMillis();
			// Example: down at 1000 ms and up at 1350 ms gives 350, a tap; an up at 1500 gives
			// 500, and the gesture is ignored.
			if (upTime - downTime < 400) {
				//click success	
				Logger.info("onClick");
			}else{
				break;
			}
			
			//add flip view
			JSONObject pageObject = (JSONObject) v.getTag(ViewIds.pageJson);
			// The page is built before checking whether one is open, so on a closing tap it is
			// created but never added.
			View page = PageViewBuilder.createView(rollerList, position,
					context, null, pageObject, basePath, pager,
					pageSize, parent, false);
			
			// Consuming touches on the page keeps them from reaching the parent's
			// RotateBackTouchListener, so only touches outside the page close it.
			page.setOnTouchListener(new ConsumeTouchListener(this));

            Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(90, 0, layoutParams.width/2,layoutParams.height/2, 0.0f, false);
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			
			
			if (sourceView instanceof ViewGroup) {
				ViewGroup tempRootView = (ViewGroup) sourceView;
				
		        page.setVisibility(View.INVISIBLE);
				
				// closes the given flipView.
				if(tempRootView.getTag(ViewIds.flipView)!=null){
					View flipView = (View) tempRootView.getTag(ViewIds.flipView);
					
					Rotate3dAnimation backAnimation = new Rotate3dAnimation(0, 90, layoutParams.width/2,layoutParams.height/2, 0.0f, true);
					backAnimation.setDuration(300);
					backAnimation.setFillAfter(true);
					backAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					flipView.startAnimation(backAnimation);
					// Removal is posted 500 ms out so the 300 ms turn finishes first. Clearing the
					// tag and breaking means this tap only closes.
					handler.postDelayed(new RemoveFlipViewTask(
							this, parent,
							flipView), 500);
					tempRootView.setTag(ViewIds.flipView, null);
					break;
				}
				
				// records the flipView, and opens it
				tempRootView.setTag(ViewIds.flipView, page);
				parent.addView(page,layoutParams);
		        page.startAnimation(rotateAnimation);
		        page.setVisibility(View.VISIBLE);
		        parent.setOnTouchListener(new RotateBackTouchListener(this,sourceView,layoutParams,page,handler,parent));
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Returning true for every action, including the down, is what keeps the following up
		// event coming to this listener.
		return true;
	}
}
