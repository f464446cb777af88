/*
 * Turns each ControlCommand in commandArray into a click or touch listener on this view when
 * function() runs. A touch action is a click; zoom-in and zoom-out are two-finger pinch and spread
 * gestures measured by spacing. An addSubview: command inserts firstObject into the layout that
 * ClassNameRegistry.ancestorForPath resolves from the touched view and targetObject, then starts
 * firstObject's animations; a removeFromSuperview command plays that layout's move-out animation
 * and then detaches it from its parent.
 */
package com.belvilio.effectX.salmon.ControlView;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.belvilio.effectX.registry.ClassNameRegistry;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.salmonviews.CABasicAnimation;

import java.util.ArrayList;

public class ControlView extends SalmonAbsoluteLayout {

	/**
	 * Raw list whose elements must each be a ControlCommand, or the cast in function() throws
	 * ClassCastException.
	 */
	public ArrayList commandArray;

	public ControlView(Context context) {
		super(context);
	}

	/** 获取两点间距离 */
	public static float spacing(MotionEvent event) {
		// Fewer than two pointers gives -1, which callers must treat as no distance; a real
		// distance is never negative.
		if (event.getPointerCount() < 2) {
			return -1;
		}
		// Euclidean distance between pointers 0 and 1: deltas of 30 and 40 give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public void function() {
		// A null or empty list leaves the view without any listener from this method.
		if (commandArray == null || commandArray.isEmpty())
			return;
		// A view keeps only one click listener and one touch listener, so when several commands
		// map to the same kind, the last one in the list wins.
		for (int i = 0; i < commandArray.size(); i++) {
			final ControlCommand command = (ControlCommand) commandArray.get(i);
			if (ControlCommand.METHOD_ADD_SUBVIEW.equals(command.selectorMethod)) {
				if (ControlCommand.ACTION_TOUCH.equals(command.actionName)) {
					// Exceptions from the lookup, the cast or addView are printed and ignored;
					// Android's addView throws when firstObject already has a parent, so a second
					// click adds nothing and skips the animation.
					setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
							SalmonAbsoluteLayout al = (SalmonAbsoluteLayout) ClassNameRegistry.ancestorForPath(
									v, command.targetObject);
							al.addView(command.firstObject);
							CABasicAnimation.constructAnimationsAndStart(command.firstObject,
									command.firstObject.animations, true);
							} catch (Exception e) {
								e.printStackTrace();
			}
						}
					});
				} else if (ControlCommand.ACTION_ZOOM_IN.equals(command.actionName)) {
					setOnTouchListener(new OnTouchListener() {
						// Per-listener gesture state: the finger spread when the second finger
						// lands, the latest spread, whether two fingers are down, and the time of
						// the last firing.
						private float beforeLenght, afterLenght;
						private boolean isMultiPointer = false;
						private long timestamp = 0;

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Masking the action strips the pointer index, so ACTION_POINTER_DOWN
							// matches whichever extra finger lands.
							switch (event.getAction() & MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_DOWN:
								// A first finger down starts a new gesture as single-touch until a
								// second finger arrives.
								isMultiPointer = false;
								break;
							case MotionEvent.ACTION_POINTER_DOWN:
								isMultiPointer = true;
								// The reference spread is taken only here, so while a pinch stays
								// past the threshold it keeps firing, at most once per 500 ms.
								beforeLenght = spacing(event);
								break;
							case MotionEvent.ACTION_MOVE: {
								if (isMultiPointer) {
									afterLenght = spacing(event);
									// Zoom-in fires when the fingers have come together by more
									// than 20 px, e.g. 200 to 170 gives 30. The afterLenght >= 0
									// test is needed because spacing returns -1 with one pointer,
									// and 200 minus -1 would otherwise pass.
									if (afterLenght >= 0 && beforeLenght - afterLenght > 20) {
										long currentMS = System.currentTimeMillis();
										// 减少运算
										if (currentMS - timestamp > 500) {
											// The first firing always passes since timestamp
											// starts at 0; a firing at time t blocks further ones
											// until more than 500 ms later.
											timestamp = currentMS;
											try {
												SalmonAbsoluteLayout al = (SalmonAbsoluteLayout) ClassNameRegistry
														.ancestorForPath(v,
																command.targetObject);
												// Same handling as the click case: if firstObject
												// already has a parent, addView throws and the catch
												// skips the animation.
												al.addView(command.firstObject);
												CABasicAnimation.constructAnimationsAndStart(
														command.firstObject,
														command.firstObject.animations, true);
		} catch (Exception e) {
												e.printStackTrace();
	}
										}
									}
								}
							}
								break;
							default:
								break;
							}
							// Returning false leaves the event unconsumed, so the view's own touch
							// handling still runs.
							return false;
						}
					});
				} else if (ControlCommand.ACTION_ZOOM_OUT.equals(command.actionName)) {
					setOnTouchListener(new OnTouchListener() {
						private float beforeLenght, afterLenght;
						private boolean isMultiPointer = false;
						private long timestamp = 0;

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction() & MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_DOWN:
								isMultiPointer = false;
								break;
							case MotionEvent.ACTION_POINTER_DOWN:
								isMultiPointer = true;
								beforeLenght = spacing(event);
								break;
							case MotionEvent.ACTION_MOVE: {
								if (isMultiPointer) {
									// No >= 0 test is needed here: a -1 from spacing minus any
									// real spread is negative and never exceeds 20.
									afterLenght = spacing(event);
									// Fires when the fingers have spread more than 20 px apart.
									// For example, 200 to 260 gives 60, which is over 20.
									if (afterLenght - beforeLenght > 20) {
										long currentMS = System.currentTimeMillis();
										// 减少运算
										if (currentMS - timestamp > 500) {
											timestamp = currentMS;
											try {
												SalmonAbsoluteLayout al = (SalmonAbsoluteLayout) ClassNameRegistry
														.ancestorForPath(v,
																command.targetObject);
												al.addView(command.firstObject);
												CABasicAnimation.constructAnimationsAndStart(
														command.firstObject,
														command.firstObject.animations, true);
		} catch (Exception e) {
												e.printStackTrace();
	}
										}
									}
								}
							}
								break;
							default:
								break;
							}
							return false;
						}
					});
				}
			} else if (ControlCommand.METHOD_REMOVE_FROM_SUPERVIEW
					.equals(command.selectorMethod)) {
				if (ControlCommand.ACTION_TOUCH.equals(command.actionName)) {
					setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final SalmonAbsoluteLayout al = (SalmonAbsoluteLayout) ClassNameRegistry
									.ancestorForPath(v, command.targetObject);
							// constructOutAnimations builds an animation from al.animationsMoveOut
							// or may give null; with one, removal waits for its end so the
							// move-out is seen, and without one al is removed at once.
							Animation anim = CABasicAnimation.constructOutAnimations(
									al, al.animationsMoveOut, true);
							if (anim != null) {
								anim.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										try {
											// The catch covers al having no parent any more, for
											// example after an earlier removal, where getParent()
											// is null.
											ViewGroup vg = (ViewGroup) al.getParent();
											vg.removeView(al);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								// clearAnimation cancels any animation still attached to al before
								// the move-out starts.
								al.clearAnimation();
								al.startAnimation(anim);
							} else {
								try {
									ViewGroup vg = (ViewGroup) al.getParent();
									vg.removeView(al);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				} else if (ControlCommand.ACTION_ZOOM_IN.equals(command.actionName)) {
					setOnTouchListener(new OnTouchListener() {
						private float beforeLenght, afterLenght;
						private boolean isMultiPointer = false;
						private long timestamp = 0;

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction() & MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_DOWN:
								isMultiPointer = false;
								break;
							case MotionEvent.ACTION_POINTER_DOWN:
								isMultiPointer = true;
								beforeLenght = spacing(event);
								break;
							case MotionEvent.ACTION_MOVE: {
								if (isMultiPointer) {
									afterLenght = spacing(event);
									// Pinch test and throttle match the add-subview zoom-in
									// listener; here the resolved layout is animated out and
									// detached instead of a view being added.
									if (afterLenght >= 0 && beforeLenght - afterLenght > 20) {
										long currentMS = System.currentTimeMillis();
										// 减少运算
										if (currentMS - timestamp > 500) {
											timestamp = currentMS;

											final SalmonAbsoluteLayout al = (SalmonAbsoluteLayout) ClassNameRegistry
													.ancestorForPath(v,
															command.targetObject);
											Animation anim = CABasicAnimation
													.constructOutAnimations(al,
															al.animationsMoveOut,
															true);
											if (anim != null) {
												anim.setAnimationListener(new Animation.AnimationListener() {

													@Override
													public void onAnimationStart(
															Animation animation) {
													}

													@Override
													public void onAnimationRepeat(
															Animation animation) {
													}

													@Override
													public void onAnimationEnd(
															Animation animation) {
														try {
															ViewGroup vg = (ViewGroup) al
																	.getParent();
															vg.removeView(al);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												});
												// With the 500 ms throttle, a move-out longer than
												// that can be restarted by the next firing;
												// clearAnimation drops the running one first.
												al.clearAnimation();
												al.startAnimation(anim);
											} else {
												try {
													ViewGroup vg = (ViewGroup) al
															.getParent();
													// No move-out animation: al is detached immediately,
													// and a missing parent is caught and printed.
													vg.removeView(al);
												} catch (Exception e) {
													e.printStackTrace();
													}
												}
										}
									}
								}
							}
								break;
							default:
								break;
							}
							return false;
						}
					});
				} else if (ControlCommand.ACTION_ZOOM_OUT.equals(command.actionName)) {
					setOnTouchListener(new OnTouchListener() {
						private float beforeLenght, afterLenght;
						private boolean isMultiPointer = false;
						private long timestamp = 0;

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction() & MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_DOWN:
								isMultiPointer = false;
								break;
							case MotionEvent.ACTION_POINTER_DOWN:
								isMultiPointer = true;
								beforeLenght = spacing(event);
								break;
							case MotionEvent.ACTION_MOVE: {
								if (isMultiPointer) {
									afterLenght = spacing(event);
									// Same spread-apart test as the add-subview
									// zoom-out case, but the action removes the target.
									if (afterLenght - beforeLenght > 20) {
										long currentMS = System.currentTimeMillis();
										// 减少运算
										if (currentMS - timestamp > 500) {
											timestamp = currentMS;

											final SalmonAbsoluteLayout al = (SalmonAbsoluteLayout) ClassNameRegistry
													.ancestorForPath(v,
															command.targetObject);
											Animation anim = CABasicAnimation
													.constructOutAnimations(al,
															al.animationsMoveOut,
															true);
											// The animated and immediate removal branches are the
											// same as in the remove-on-zoom-in listener.
											if (anim != null) {
												anim.setAnimationListener(new Animation.AnimationListener() {

													@Override
													public void onAnimationStart(
															Animation animation) {
													}

													@Override
													public void onAnimationRepeat(
															Animation animation) {
													}

													@Override
													public void onAnimationEnd(
															Animation animation) {
														try {
															ViewGroup vg = (ViewGroup) al
																	.getParent();
															vg.removeView(al);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												});
												al.clearAnimation();
												al.startAnimation(anim);
											} else {
												try {
													ViewGroup vg = (ViewGroup) al
															.getParent();
													vg.removeView(al);
												} catch (Exception e) {
													e.printStackTrace();
													}
												}
										}
									}
								}
							}
								break;
							default:
								break;
							}
							return false;
						}
					});
				}
			}
		}
	}
}
