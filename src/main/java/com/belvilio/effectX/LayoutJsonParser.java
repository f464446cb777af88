/*
 * Builds the view tree of each pager page from JSON layout text stored per item, and loads page
 * and view backgrounds from files beside that text. layoutPage picks the item for a position,
 * chooses its JSON by orientation and passes each top-level object to createView. createView
 * instantiates the registered view class by reflection, applies its frame and propertyList, and
 * recurses into subViews. Nested values go through applyProperties, convertProperty, parseObject
 * and parseArray. Actions of SalmonAbsoluteLayout views are collected in one LayoutStateManager
 * while the parser is active; setCurrentPage and flush hand that queue on.
 */
package com.belvilio.effectX;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;

import com.belvilio.effect.bean.Content;
import com.belvilio.effectX.registry.ClassNameRegistry;
import com.belvilio.effectX.image.ImageLoader;
import com.belvilio.effectX.image.JsonType;
import com.belvilio.effectX.image.LayoutStateManager;
import com.belvilio.effectX.image.ReflectionUtil;
import com.belvilio.effectX.image.SizeScaler;
import com.belvilio.effectX.image.ValueParser;
import com.belvilio.effectX.image.ViewEntry;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonContentView;
import com.belvilio.effectX.salmon.views.SalmonViewPager;
import com.belvilio.effectX.salmon.views.salmonviews.NSNumber;
import com.belvilio.effectX.salmon.views.salmonviews.UIImage;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutJsonParser {
    /**
     * Static, so every parser instance and the static loadBackground share one loader.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    /**
     * Number of items, or -1 when the list is null; layoutPage ignores any position outside 0 to
     * count - 1.
     */
    private int count;
    private Context context;
    public int currentPage;
    private int height;
    /**
     * Read once at construction and never refreshed, so JSON choice and background file follow the
     * orientation the parser was created in.
     */
    private int orientation;
    private PageListener listener;
    private LayoutStateManager actionQueue;
    private List items;
    /**
     * Chooses between queueing layout actions (true) and running them at once; setCurrentPage also
     * does nothing unless it is true.
     */
    private boolean active;
    /**
     * Public and assigned from outside; the touch and lock methods below do nothing while it is
     * null.
     */
    public SalmonViewPager viewPager;
    private int width;

    /**
     * width and height become the frame of every page layout in layoutPage. A null list leaves
     * count at -1, so no page is ever laid out.
     */
    public LayoutJsonParser(Context context, List list, PageListener pageListener,
                            int width, int height) {
        currentPage = 0;
        count = -1;
        active = true;
        this.context = context;
        orientation = context.getResources().getConfiguration().orientation;
        this.width = width;
        this.height = height;
        items = list;
        if (list != null) {
            count = list.size();
        }
        active = true;
        actionQueue = new LayoutStateManager();
        listener = pageListener;
    }

    /**
     * Builds one view from its JSON description and returns it, or null when the class cannot be
     * resolved or built. Children are built depth-first with the same page, position, content view
     * and directory, so a whole tree shares one localPath for its images.
     */
    private View createView(int pageIndex, int position,
                            SalmonContentView parentView, JSONObject json, String localPath)
            throws JSONException {
        View view = null;
        String className = json.getString("class");
        int x = 0;
        int y = 0;
        int w = 0;
        int h = 0;
        try {
            // The frame has the form "{{x, y}, {w, h}}": "{{10, 20}, {300, 40}}" loses its braces
            // to "10, 20, 300, 40", giving x 10, y 20, w 300, h 40. A malformed frame leaves the
            // unparsed values at 0.
            String s = json.getString("frame").replaceAll("\\{", "")
                    .replaceAll("\\}", "");
            String split[] = s.split(",");
            x = Integer.parseInt(split[0].trim());
            y = Integer.parseInt(split[1].trim());
            w = Integer.parseInt(split[2].trim());
            h = Integer.parseInt(split[3].trim());
        } catch (Exception ignored) {
        }
        // propertyList, content and subViews are optional; a missing key leaves the local null.
        JSONObject propertyList = null;
        try {
            propertyList = json.getJSONObject("propertyList");
        } catch (Exception ignored) {
        }
        String content = null;
        try {
            content = json.getString("content");
        } catch (Exception ignored) {
        }
        JSONArray subViews = null;
        try {
            subViews = json.getJSONArray("subViews");
        } catch (Exception ignored) {
        }
        try {
            // The JSON class name is looked up in ClassNameRegistry and the result needs a public
            // constructor taking a Context. Any failure while resolving, building or configuring
            // lands in the outer catch, which returns null.
            Class registeredClass=Class.forName((String) ClassNameRegistry.classNames.get(className));
            Constructor constructor = registeredClass.getConstructor(new Class[]{Context.class});
            view = (View) constructor.newInstance(new Object[]{context});
            if (view == null) {
                return null;
            }
            // AbsoluteLayout.LayoutParams take width and height first, then the x and y position.
            LayoutParams layoutParams = new LayoutParams(w, h, x, y);
            view.setLayoutParams(layoutParams);
            if (propertyList != null) {
                applyProperties(pageIndex, position, parentView, className, view, propertyList, localPath);
            }
            // content names an image file relative to the layout directory. Without it the
            // background is set to color 0, which is fully transparent.
            if ((content != null) && (!content.equals(""))) {
                String imagePath = localPath + File.separator + content;
                loadBackground(view, imagePath);
            } else {
                view.setBackgroundColor(0);
            }

            // The layout gets its content view, item position, parser, directory and background
            // name before initData and function run.
            if ((view instanceof SalmonAbsoluteLayout)) {
                SalmonAbsoluteLayout layout = (SalmonAbsoluteLayout) view;
                layout.contentView = parentView;
                layout.position = position;
                layout.jsonParserX = this;
                layout.dir = localPath;
                if ((content != null) && (!content.equals(""))) {
                    layout.bgImageName = content;
                }
                layout.initData();
                layout.function();
            }
            // A child is attached only when this view is a ViewGroup. Its action is queued or run
            // only after it is attached.
            if (subViews == null) {
                return view;
            }
            if (subViews.length() <= 0) {
                return view;
            }
            // An exception here stops the remaining children, but the parent view is still
            // returned.
            try {
                for (int i = 0; i < subViews.length(); i++) {
                    JSONObject subViewJson = subViews.getJSONObject(i);
                    if (subViewJson != null) {
                        View view1 = null;
                        view1 = createView(pageIndex, position, parentView, subViewJson, localPath);
                        if ((view1 != null) && ((view instanceof ViewGroup))) {
                            ((ViewGroup) view).addView(view1);
                            runOrQueueAction(view1, position);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Converts a raw property value according to its type key; returns null when it cannot be converted.
    private Object convertProperty(int pageIndex, int position,
                                   SalmonContentView parentView, Object layoutObj, String localPath,
                                   Object valueObject, String typeString) {
        // Type keys match case-insensitively. Any exception, such as a value of the wrong JSON
        // type for its key, ends in null. A null return tells callers to set nothing.
        try {
            // "YES" in any case gives true and every other string gives false; a non-string BOOL
            // value gives null.
            if (typeString.equalsIgnoreCase("BOOL")) {
                if ((valueObject instanceof String)) {
                    return Boolean.valueOf(((String) valueObject).equalsIgnoreCase("YES"));
                }
            } else if (typeString.equalsIgnoreCase("int")) {
                // "42" gives 42. The fallback repeats the parse for strings, so a value like "4.5"
                // still fails and ends in null.
                try {
                    return Integer.valueOf(valueObject.toString());
                } catch (Exception e) {
                    if ((valueObject instanceof String)) {
                        return Integer.valueOf(Integer.parseInt((String) valueObject));
                    }
                }
            } else if (typeString.equalsIgnoreCase("float")) {
                try {
                    return Float.valueOf(valueObject.toString());
                } catch (Exception e) {
                    if ((valueObject instanceof String)) {
                        return Float.valueOf(Float.parseFloat((String) valueObject));
                    }
                }
            } else {
                // Strings and URLs pass through unchanged, and NSDictionary yields the JSONObject
                // itself.
                if (typeString.equalsIgnoreCase("string")) {
                    return valueObject;
                }

                if (typeString.equalsIgnoreCase("array")) {
                    return parseArray(pageIndex, position, parentView, layoutObj, (JSONArray) valueObject, localPath);
                }

                if (typeString.equalsIgnoreCase("size")) {
                    return ValueParser.parseSize((String) valueObject);
                }

                // Same brace-stripped form as a frame, but turned into edge coordinates: "{{10,
                // 20}, {30, 40}}" gives Rect(10, 20, 40, 60), since right is x plus width and
                // bottom is y plus height.
                if (typeString.equalsIgnoreCase("rect")) {
                    try {
                        String s = (String) valueObject;
                        s = s.replaceAll("\\{", "").replaceAll("\\}", "");
                        String split[] = s.split(",");
                        int j = Integer.parseInt(split[0].trim());
                        int k = Integer.parseInt(split[1].trim());
                        int l = Integer.parseInt(split[2].trim());
                        int i1 = Integer.parseInt(split[3].trim());
                        Rect rect = new Rect(j, k, j + l, k + i1);
                        valueObject = rect;
                    } catch (Exception ignored) {
                        return null;
                    }
                    return valueObject;
                }

                if (typeString.equalsIgnoreCase("point")) {
                    return ValueParser.parsePoint((String) valueObject);
                }

                if (typeString.equalsIgnoreCase("URL")) {
                    return (String) valueObject;
                }

                if (typeString.equalsIgnoreCase("NSDictionary")) {
                    return (JSONObject) valueObject;
                }

                if (typeString.equalsIgnoreCase("UIColor")) {
                    return ValueParser.parseColor((JSONObject) valueObject);
                }

                // Animation lists are written straight onto layoutObj under fixed keys. Returning
                // null keeps the caller from also storing them under the property's own key.
                if (typeString.equalsIgnoreCase("animation")) {
                    Object object = parseArray(pageIndex, position, parentView, layoutObj,
                            (JSONArray) valueObject, localPath);
                    ReflectionUtil.setField(layoutObj, "animations", object);
                    return null;
                }
                if (typeString.equalsIgnoreCase("animationMoveOut")) {
                    Object object = parseArray(pageIndex, position, parentView, layoutObj,
                            (JSONArray) valueObject, localPath);
                    ReflectionUtil.setField(layoutObj, "animationsMoveOut", object);
                    return null;
                }
            }
        } catch (Exception e) {
        }
        // Reached for unknown type keys, for BOOL values that are not strings, and after any
        // swallowed exception.
        return null;
    }

    /**
     * Walks every key of a propertyList and hands the built value to ReflectionUtil.setField under
     * that same key. An object with more than one key is a nested object built by parseObject. An
     * object with one key pairs a type with a raw value: {"alpha": {"float": "0.5"}} stores 0.5f
     * under "alpha". A non-empty array becomes a list through parseArray. Any other value is
     * stored as it is, and a null result skips the key.
     */
    private void applyProperties(int pageIndex, int position,
                                 SalmonContentView parentView, String className, Object layoutObj,
                                 JSONObject jsonObject, String localPath) {
        try {
            // An empty propertyList returns before initializeWithInfo, so a SalmonAbsoluteLayout
            // is then not given its info here.
            if ((jsonObject == null) || (jsonObject.length() <= 0)) {
                return;
            }

            String typeKey = null;
            Object valueObj = null;
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
                typeKey = (String) iterator.next();
                valueObj = jsonObject.get(typeKey);
                if ((valueObj instanceof JSONObject)) {
                    try {
                        JSONObject nestedJson = (JSONObject) valueObj;
                        if (nestedJson.length() > 1) {
                            Object callback = new PropertyTarget(this, layoutObj, typeKey);
                            Object obj = parseObject(pageIndex, position, parentView, layoutObj,
                                    nestedJson, localPath);
                            if (obj != null) {
                                ReflectionUtil.setField(layoutObj, typeKey, obj);
                            }
                        } else {
                            // A single-key object maps a type key to its raw value
                            Object key = null;
                            if (nestedJson.length() > 0) {
                                key = nestedJson.keys().next();
                            }
                            if ((key != null) && ((key instanceof String))) {
                                valueObj = convertProperty(pageIndex, position, parentView, layoutObj,
                                        localPath, nestedJson.get((String) key), (String) key);
                                if (valueObj != null) {
                                    ReflectionUtil.setField(layoutObj, typeKey, valueObj);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failing key is printed and skipped; the loop goes on with the next
                        // key.
                        e.printStackTrace();
                    }
                } else if ((valueObj instanceof JSONArray)) {
                    try {
                        JSONArray arrayJson = (JSONArray) valueObj;
                        if (arrayJson.length() > 0) {
                            Object arrayObj = convertProperty(pageIndex, position, parentView, layoutObj,
                                    localPath, arrayJson, "array");
                            if (arrayObj != null) {
                                ReflectionUtil.setField(layoutObj, typeKey, arrayObj);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (valueObj != null) {
                        ReflectionUtil.setField(layoutObj, typeKey, valueObj);
                    }
                }
            }

            // Runs after every key has been stored and receives the whole propertyList.
            if ((layoutObj instanceof SalmonAbsoluteLayout)) {
                ((SalmonAbsoluteLayout) layoutObj).initializeWithInfo(this, pageIndex, position, parentView, className,
                        layoutObj, jsonObject, localPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // While active, the layout's action is queued; otherwise it runs immediately.
    private void runOrQueueAction(View view, int position) {
        // Views of other types are ignored. Each queued ViewEntry records the layout and its item
        // position.
        if ((view instanceof SalmonAbsoluteLayout)) {
            SalmonAbsoluteLayout layout = (SalmonAbsoluteLayout) view;
            if (active) {
                actionQueue.add(new ViewEntry(actionQueue, layout, position));
            } else {
                // The flag is set before action() runs.
                layout.didActionFlag = true;
                layout.action();
            }
        }
    }

    /**
     * A bitmap returned at once is applied here. The SimpleImageCallback passed to the loader
     * applies one delivered later through imageLoaded.
     */
    public static void loadBackground(View view, String imagePath) {
        Bitmap bitmap = imageLoader.loadImage(imagePath, view,
                new SimpleImageCallback());
        if (bitmap != null) {
            bitmap.setDensity(160);
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Loads the page background onto the content view, not onto the outer layout. The file is
     * chosen by orientation: landscape uses "backGround_landScape.jpg", and portrait or any other
     * orientation uses "backGround.jpg". If a later delivery is null, BackgroundLoadCallback
     * reports the outer layout as empty.
     */
    private void loadBackgroundImage(AbsoluteLayout layout,
                                     SalmonContentView parentView, String localPath,
                                     EmptyLayoutListener emptyListener) {
        String imagePath = localPath + File.separator + "backGround.jpg";
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imagePath = (new StringBuilder(String.valueOf(localPath)))
                    .append(File.separator).append("backGround_landScape.jpg")
                    .toString();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            imagePath = (new StringBuilder(String.valueOf(localPath)))
                    .append(File.separator).append("backGround.jpg").toString();
        }
        Bitmap bitmap = imageLoader.loadImage(imagePath, parentView,
                new BackgroundLoadCallback(this, emptyListener, layout));
        if (bitmap != null) {
            bitmap.setDensity(160);
            parentView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Builds a list from a JSON array. Objects go through parseObject, strings are kept, and other
     * element types are skipped. ["a", 5, {class object}] yields ["a", parsed object], and an
     * object that parses to null is dropped. A null or empty array yields null, not an empty list.
     */
    public final Object parseArray(int pageIndex, int position,
                                   SalmonContentView parentView, Object layoutObj,
                                   JSONArray jsonArray, String localPath)
            throws JSONException {
        if ((jsonArray == null) || (jsonArray.length() <= 0)) {
            return null;
        }
        ArrayList<Object> arrayList = new ArrayList<Object>();
        Object callback = null;
        for (int idx = 0; idx < jsonArray.length(); idx++) {
            Object element = jsonArray.get(idx);
            if ((element instanceof JSONObject)) {
                JSONObject nestedJson = (JSONObject) element;
                callback = new ListCollector(this, arrayList);
                Object parsed = parseObject(pageIndex, position, parentView, layoutObj,
                        nestedJson, localPath);
                if (parsed != null) {
                    arrayList.add(parsed);
                }
            } else if ((element instanceof String)) {
                arrayList.add((String) element);
            }
        }
        return arrayList;
    }

    /**
     * Turns a JSON object with a "class" key into an object. Registrable class names become views
     * through createView. Any other class is built with its no-argument constructor and then
     * filled in a way that depends on the class name. Any exception is printed and yields null.
     */
    public final Object parseObject(int pageIndex, int position,
                                    SalmonContentView parentView, Object layoutObj, JSONObject jsonObject,
                                    String localPath) {
        try {
            if (jsonObject.isNull("class")) {
                return null;
            }

            String typeName = jsonObject.getString("class");
            String registeredClass = (String) ClassNameRegistry.classNames.get(typeName);
            if (ClassNameRegistry.isRegistrable(typeName)) {
                return createView(pageIndex, position, parentView, jsonObject, localPath);
            }

            Constructor viewConstructor = Class.forName(registeredClass).getConstructor(
                    new Class[]{});
            Object attachedObject = viewConstructor.newInstance();
            // A UIImage keeps its content name and the full path under the layout directory;
            // without content it is returned empty.
            if (typeName.equalsIgnoreCase("UIImage")) {
                if (!jsonObject.isNull("content")) {
                    String imagePath = (new StringBuilder(String.valueOf(localPath)))
                            .append(File.separator).append(jsonObject.getString("content"))
                            .toString();
                    UIImage uiImage = (UIImage) attachedObject;
                    uiImage.content = jsonObject.getString("content");
                    uiImage.imageUrl = imagePath;
                }
                return attachedObject;
            }

            // An NSNumber is filled from propertyList {"typeKey": ..., "value": ...}. For example,
            // {"typeKey": "int", "value": "7"} converts to Integer 7 and stores 7.
            if (typeName.equalsIgnoreCase("NSNumber")) {
                if (jsonObject.isNull("propertyList")) {
                    return attachedObject;
                }

                JSONObject propertyObj = jsonObject.getJSONObject("propertyList");
                if ((propertyObj.isNull("typeKey")) || (propertyObj.isNull("value"))) {
                    return attachedObject;
                }

                String typeKey = propertyObj.getString("typeKey");
                Object convertedValue = convertProperty(pageIndex, position, parentView,
                        layoutObj, localPath, propertyObj.get("value"), typeKey);
                // Try the converted value as Integer, then Float, then Double
                Object innerObj;
                // A value of another type, or a null conversion, fails all three casts, and the
                // object comes back with its value untouched.
                try {
                    innerObj = attachedObject;
                    ((NSNumber) innerObj).value = ((Integer) convertedValue).intValue();
                    return innerObj;
                } catch (Exception e1) {
                    try {
                        innerObj = attachedObject;
                        ((NSNumber) innerObj).value = ((Float) convertedValue).floatValue();
                        return innerObj;
                    } catch (Exception e2) {
                        try {
                            innerObj = attachedObject;
                            ((NSNumber) innerObj).value = (Double) convertedValue;
                            return innerObj;
                        } catch (Exception e3) {
                            return attachedObject;
                        }
                    }
                }
            }

            if (jsonObject.isNull("propertyList")) {
                return attachedObject;
            }

            JSONObject propertyObj = jsonObject.getJSONObject("propertyList");
            if (propertyObj == null) {
                return attachedObject;
            }

            // Other classes take their propertyList as reflected properties, exactly as views do.
            applyProperties(pageIndex, position, parentView, typeName, attachedObject,
                    propertyObj, localPath);
            return attachedObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands the queued layout actions to the queue's release.
     */
    public final void flush() {
        actionQueue.release();
    }

    /**
     * Records the page and asks the queue to show entries for it, passing this parser along;
     * nothing happens unless the parser is active.
     */
    public final void setCurrentPage(int page) {
        if (active) {
            currentPage = page;
            actionQueue.showAtPosition(this, page);
        }
    }

    /**
     * Lays out the item at position into the given page layout. Out-of-range positions return
     * without notifying emptyListener. An item with no local path is reported as empty. Otherwise
     * a content view filling the layout is added, the JSON views are built into it, and the
     * background image is loaded.
     */
    public final void layoutPage(int pageIndex, int position, AbsoluteLayout layout,
                                 EmptyLayoutListener emptyListener) {
        if ((count <= 0) || (position >= count) || (position < 0)) {
            return;
        }

        LayoutParams layoutParams = new LayoutParams(width, height, 0, 0);
        layout.setLayoutParams(layoutParams);

        Content content = (Content) items.get(position);
        String sizeKey = null;
        // Landscape uses the item's body and portrait its extra, scaled by SizeScaler with a
        // landscape flag. Any other orientation leaves the text null, so only the background is
        // loaded.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sizeKey = SizeScaler.scaleSizes(content.getBody(), true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            sizeKey = SizeScaler.scaleSizes(content.getExtra(), false);
        }
        if ((content.getLocalPath() != null)
                && (!"".equals(content.getLocalPath().trim()))) {
            SalmonContentView contentView = new SalmonContentView(context);

            LayoutParams contentViewLayoutParams = new LayoutParams(
                    layout.getLayoutParams().width, layout.getLayoutParams().height, 0, 0);
            contentView.setLayoutParams(contentViewLayoutParams);
            layout.addView(contentView);

            // The layout directory is the local path up to its last separator:
            // "/a/page/index.json" gives "/a/page". The path therefore needs at least one
            // separator.
            String localPath = content.getLocalPath().substring(0,
                    content.getLocalPath().lastIndexOf(File.separator));
            if ((sizeKey != null) && (!"".equals(sizeKey.trim()))) {
                String localPath1 = sizeKey;
                // Detect whether the layout text is a JSON object or array from its first character
                JsonType jsonType;
                // Only the first character decides the form: '{' means one view, '[' means a list
                // of views. Anything else builds nothing, but the background is still loaded.
                if (TextUtils.isEmpty(localPath1)) {
                    jsonType = JsonType.JSON_TYPE_ERROR;
                } else {
                    char chars[] = localPath1.substring(0, 1)
                            .toCharArray();
                    char firstChar = chars[0];
                    if (firstChar == '{')
                        jsonType = JsonType.JSON_TYPE_OBJECT;
                    else if (firstChar == '[')
                        jsonType = JsonType.JSON_TYPE_ARRAY;
                    else
                        jsonType = JsonType.JSON_TYPE_ERROR;
                }

                if (jsonType == JsonType.JSON_TYPE_OBJECT) {
                    try {
                        // A single top-level object becomes the content view's only built child.
                        JSONObject json = new JSONObject(sizeKey);
                        View view = createView(pageIndex, position, contentView, json, localPath);
                        if (view != null) {
                            contentView.addView(view);
                            runOrQueueAction(view, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (jsonType == JsonType.JSON_TYPE_ARRAY) {
                    try {
                        // Each object in the array becomes a top-level child of the content view,
                        // added in array order.
                        JSONArray jsonArray = new JSONArray(sizeKey);
                        if (jsonArray.length() > 0) {
                            for (int idx = 0; idx < jsonArray.length(); idx++) {
                                JSONObject json = jsonArray.getJSONObject(idx);
                                if (json != null) {
                                    View view = createView(pageIndex, position, contentView, json,
                                            localPath);
                                    if (view != null) {
                                        contentView.addView(view);
                                        runOrQueueAction(view, position);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The background is loaded whether or not the JSON parsed.
                loadBackgroundImage(layout, contentView, localPath,
                        emptyListener);
            } else {
                loadBackgroundImage(layout, contentView, localPath,
                        emptyListener);
            }
        } else {
            emptyListener.onLayoutEmpty(layout);
        }
    }

    /**
     * Forwards to the pager so a child gesture can keep the pager from taking over the touch
     * stream.
     */
    public final void setDisallowIntercept(boolean disallow) {
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    public final void setDisallowTouch(boolean disallow) {
        if (viewPager != null) {
            viewPager.setDisallowOnTouchEvent(disallow);
        }
    }

    public final boolean isActive() {
        return active;
    }

    public final PageListener getListener() {
        return listener;
    }

    /**
     * Locks or unlocks paging in the pager; this does nothing before viewPager is assigned.
     */
    public final void setPagerLocked(boolean locked) {
        if (viewPager != null) {
            viewPager.setViewPagerLock(locked);
        }
    }

    public final List getItems() {
        return items;
    }

    public final LayoutStateManager getActionQueue() {
        return actionQueue;
    }

    /**
     * The orientation captured at construction, not the current one.
     */
    public final int getOrientation() {
        return orientation;
    }
}
