/*
 * Builds an Android AnimationSet for a view from a JSON array of animation descriptions with
 * keyPath, duration, optional delay and from/to values. Positions are made relative to the view's
 * original frame, stored as "x,y,width,height" in its frameTag. A frame change becomes a
 * PivotScaleAnimation when the size differs, or a TranslateAnimation when only the position moves;
 * an opacity change becomes an AlphaAnimation. Entries of any other class or key path are skipped.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.belvilio.effect.ViewIds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnimationFactory {

	/**
	 * Returns null when the view has no frame tag or when any JSON lookup fails; otherwise it
	 * returns a set, which may be empty.
	 */
	public static Animation createAnimation(JSONArray animAry, View view,
			boolean isVertical) {
		Animation result = null;
		// 帧信息
		String frameStr = view.getTag(ViewIds.frameTag) != null ? view.getTag(
				ViewIds.frameTag).toString() : null;
		if (frameStr == null) {
			return result;
		}
		// The tag is split on commas without stripping braces, so it must already be a plain
		// "x,y,width,height". A short or non-numeric tag throws here, outside the try that only
		// catches JSONException.
		String[] frameInfos = frameStr.split(",");
		float originX = Float.parseFloat(frameInfos[0].trim());
		float originY = Float.parseFloat(frameInfos[1].trim());
		float originWidth = Float.parseFloat(frameInfos[2].trim());
		float originHeight = Float.parseFloat(frameInfos[3].trim());
		try {
			// The children share one interpolator, and fill-after keeps the view at the last frame
			// once the set ends.
			AnimationSet tempResult = new AnimationSet(true);
			tempResult.setFillAfter(true);
			tempResult.setFillEnabled(true);
			for (int i = 0; i < animAry.length(); i++) {
				JSONObject jo = animAry.getJSONObject(i);
				// A missing "class" key throws JSONException, which drops the whole set rather
				// than just this entry.
				if (jo != null && "CABasicAnimation".equals(jo.getString("class"))) {
					// 属性集合
					JSONObject propertyListJo = jo.getJSONObject("propertyList");
					// 起始值，结束值
					JSONObject fromValueJo = propertyListJo.getJSONObject("fromValue");
					JSONObject toValueJo = propertyListJo.getJSONObject("toValue");
					// keyPath属性
					JSONObject keyPathJo = propertyListJo.getJSONObject("keyPath");
					// 持续时间属性
					JSONObject durationJo = propertyListJo.getJSONObject("duration");
					// key path
					String keyPathStr = keyPathJo.getString("string");
					// Durations and delays are in seconds and are multiplied by 1000 below; for
					// example, 0.25 becomes 250 ms, and (long) truncates any fraction of a
					// millisecond.
					String durationStr = durationJo.getString("float");
					float duration = Float.parseFloat(durationStr);
					String delayStr = null;
					// The delay is optional; when present it becomes the child animation's start
					// offset.
					if (!propertyListJo.isNull("delay")) {
						JSONObject delayJo = propertyListJo.getJSONObject("delay");
						delayStr = delayJo.getString("float");
					}
					if ("frame".equals(keyPathStr)) {
						// 位置
						String fromValStr = fromValueJo.getString("rect");
						String toValStr = toValueJo.getString("rect");
						// Braces are removed and the rest is split on commas; for example, "{{10,
						// 20}, {100, 50}}" becomes x=10, y=20, width=100, height=50.
						String[] fromV = fromValStr.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
						float fromX = Float.parseFloat(fromV[0].trim());
						float fromY = Float.parseFloat(fromV[1].trim());
						float fromWidth = Float.parseFloat(fromV[2].trim());
						float fromHeight = Float.parseFloat(fromV[3].trim());
						String[] toV = toValStr.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
						float toX = Float.parseFloat(toV[0].trim());
						float toY = Float.parseFloat(toV[1].trim());
						float toWidth = Float.parseFloat(toV[2].trim());
						float toHeight = Float.parseFloat(toV[3].trim());
						// Any change in width or height selects a scale animation, even when the
						// position changes too.
						if (fromHeight != toHeight || fromWidth != toWidth) {
							// Scale factors are measured against the original size; for example,
							// fromWidth 50 with originWidth 100 gives 50*100/100/100 = 0.5. The
							// translation points are rect centres, so x=10 and width=50 give 35.
							PivotScaleAnimation scaleAnim = new PivotScaleAnimation(
									fromWidth * 100 / originWidth / 100,
									toWidth * 100 / originWidth / 100,
									fromHeight * 100 / originHeight / 100,
									toHeight * 100 / originHeight / 100, isVertical);
							// 设置动画位移坐标点
							scaleAnim.setTranslationPoints(fromX
									+ fromWidth / 2.0f, toX
									+ toWidth / 2.0f, fromY
									+ fromHeight / 2.0f, toY
									+ toHeight / 2.0f);
							scaleAnim.setDuration((long) (duration * 1000));
							if (delayStr != null) {
								scaleAnim.setStartOffset((long) (Float.parseFloat(delayStr) * 1000));
							}
							// 加入动画列表
							tempResult.addAnimation(scaleAnim);
						} else {
							// 只进行位移的移动
							if (originX != fromX || originX != toX || originY != fromY || originY != toY) {
								// Offsets are relative to the original origin; for example, origin
								// x 0 with from x 100 and to x 0 slides from +100 to 0. When both
								// rects equal the original position, nothing is added.
								TranslateAnimation transAnim = new TranslateAnimation(
										fromX - originX, toX - originX, fromY
												- originY, toY - originY);
								// 设置持续时间
								transAnim.setDuration((long) (duration * 1000));
								if (delayStr != null) {
									transAnim.setStartOffset((long) (Float.parseFloat(delayStr) * 1000));
								}
								// 加入动画列表
								tempResult.addAnimation(transAnim);
							}
						}
					} else if ("opacity".equals(keyPathStr)) {
						// 透明度
						String fromValStr = fromValueJo.getString("float");
						// Opacity entries read plain float from/to values and are passed unchanged
						// as the alpha range.
						String toValStr = toValueJo.getString("float");
						float fromAlpha = Float.parseFloat(fromValStr);
						float toAlpha = Float.parseFloat(toValStr);
						AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha,
								toAlpha);
						alphaAnim.setDuration((long) (Float.parseFloat(durationStr) * 1000));
						if (delayStr != null) {
							alphaAnim.setStartOffset((long) (Float.parseFloat(delayStr) * 1000));
						}
						tempResult.addAnimation(alphaAnim);
					}
				}
			}
			// Returned even when no entry matched, so callers may get an empty set rather than
			// null.
			result = tempResult;
		} catch (JSONException e) {
			// Any animations added before the failure are discarded, because result stays null.
			e.printStackTrace();
		}
		return result;
	}

}
