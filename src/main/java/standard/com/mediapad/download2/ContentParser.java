/*
 * Turns server JSON into Content, CoverInfo, PageRecord and version data, and for the two ad feeds
 * also downloads each referenced zip, checks it against the listed MD5, and unpacks it into a
 * fixed folder under FileUtil.storageDir. Both feed parsers follow one pipeline: stream the zip
 * into FileUtils.baseDir + "cache", compare a running digest, clear the target folder, unzip, then
 * read landscape and portrait view-structure JSON from the extracted folder. Every method catches
 * its own exceptions, logs them and returns null, so for the feed parsers null means either
 * failure or an unchanged timestamp. parseLatestContent also writes process-wide values into
 * AppManager.
 */
package standard.com.mediapad.download2;

import com.belvilio.effect.bean.Content;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import app.resource.values.StringRes;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.CoverInfo;
import standard.com.mediapad.bean.CyclicItem;
import standard.com.mediapad.bean.MagInfo;
import standard.com.mediapad.bean.PageRecord;

public final class ContentParser {
    /**
     * Only the first array element is read; an empty array throws inside the outer try and the
     * result is null. The returned Content holds the timestamp in title, the zip URL in date, the
     * expected MD5 in link, the folder path in localPath and alias, and the landscape and portrait
     * JSON in body and extra.
     */
    public static Content parseLatestContent(String jsonStr, String timestamp) {
        Logger.logInfo("JSON:" + jsonStr);
        Content content = null;
        try {
            // The response must be a JSON array; an object or malformed text throws and ends in
            // null.
            JSONArray jsonArray = new JSONArray(jsonStr);
            content = new Content();

            // i is reused further down as the counter for deleting old files; jObj is already
            // fixed to element 0.
            int i = 0;
            JSONObject jObj = jsonArray.getJSONObject(i);
            // The skip check runs only when both timestamp and zip_url are present. Example:
            // stored timestamp "123" and incoming "123" return null before any network or disk
            // work; an empty incoming timestamp never counts as a match, so the download always
            // proceeds.
            if (!jObj.isNull("timestamp") && !jObj.isNull("zip_url")) {
                content.setTitle(jObj.getString("timestamp"));
                if (content.getTitle() != null && timestamp != null
                        && content.getTitle().equals(timestamp)
                        && !content.getTitle().equals("")) {
                    return null;
                }
            }

            // zip_url goes into date and zip_md5 into link; the download below reads them back
            // from those fields.
            if (!jObj.isNull("zip_url")) {
                content.setDate(jObj.getString("zip_url"));
            }
            if (!jObj.isNull("zip_md5")) {
                content.setLink(jObj.getString("zip_md5"));
            }

            String location = null;
            try {
                // The target folder is fixed per feed: this one uses the adDirName resource,
                // parseContentList uses loopAdDirName.
                String destPath = FileUtil.storageDir + File.separator + "examplepress" + File.separator
                        + AppManager.appContext.getString(StringRes.adDirName) + File.separator;
                File fileDir = new File(destPath);
                // The first existing entry is taken as the location before anything changes; it is
                // replaced after unzipping whenever the folder then has any entry.
                File[] files = fileDir.listFiles();
                if (files != null && files.length > 0) {
                    location = files[0].getAbsolutePath();
                }

                // Download the zip into the cache dir, then unpack it over the content dir
                HttpGet request = new HttpGet(content.getDate());
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(request);
                InputStream content2 = response.getEntity().getContent();
                if (content2 == null) {
                    location = null;
                }
                // If the cache folder cannot be created, opening the output stream below throws
                // and the method returns null.
                String cacheRoot = FileUtils.baseDir + "cache";
                File file = new File(cacheRoot);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The cache file name is the MD5 of the expected hash text itself, so each
                // distinct zip_md5 value maps to one fixed file, and a leftover copy is removed
                // before writing.
                String md5 = Md5Util.md5Hex(content.getLink());
                File out = new File(file, md5);
                if (out.exists()) {
                    out.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(out);
                // The digest is fed exactly the bytes written, so it covers the file as stored.
                MessageDigest zipDigest = MessageDigest.getInstance("MD5");

                byte[] data = new byte[1024];
                int count;
                // read returns -1 at end of stream; a 0 result only comes from a zero-length
                // buffer, which this 1024-byte buffer never is.
                while ((count = content2.read(data)) > 0) {
                    fileOutputStream.write(data, 0, count);
                    zipDigest.update(data, 0, count);
                }
                fileOutputStream.close();
                // The expected value is trimmed and compared ignoring case because toHex emits
                // lowercase; an expected value with uppercase letters and a trailing space still
                // matches. On mismatch the cache file is deleted and the exception skips the
                // clearing and unzipping below.
                if (!content.getLink().trim().equalsIgnoreCase(toHex(zipDigest.digest()))) {
                    out.delete();
                    throw new IOException("zip_md5 mismatch: " + content.getDate());
                }

                // Clearing happens only after verification, so a failed download leaves the
                // previously unpacked content in place. Every entry in the target folder is
                // removed, so this feed keeps a single extracted package.
                File dir = new File(destPath);
                File[] children = dir.listFiles();
                if (children != null) {
                    for (i = 0; i < children.length; i++) {
                        FileUtils.deleteFile(children[i].getAbsolutePath());
                    }
                }
                // Unpacks the verified cache file into the target folder; fileDir and dir point at
                // the same path, so files2 lists the freshly extracted result.
                ZipUtil.unzip(file + File.separator + md5, destPath);
                File[] files2 = fileDir.listFiles();
                if (files2 != null && files2.length > 0) {
                    location = files2[0].getAbsolutePath();
                }
                // localPath and alias both get the folder with a trailing separator; body and
                // extra are read as GBK text from two fixed file names inside it.
                content.setLocalPath(location + File.separator);
                content.setAlias(location + File.separator);
                content.setBody(FileUtil.readGbkFile(location + File.separator
                        + "viewStruct_landScape.json"));
                content.setExtra(FileUtil.readGbkFile(location + File.separator
                        + "viewStruct_portrait.json"));
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            // These three optional keys are copied into static AppManager fields only after a
            // successful unpack. displayTime must parse as a float; if it does not, the outer
            // catch turns the result into null even though the package was already unpacked and
            // statusW may already be set.
            if (!jObj.isNull("hideADView")) {
                AppManager.statusW = jObj.getString("hideADView");
            }
            if (!jObj.isNull("displayTime")) {
                AppManager.fontScale = Float.parseFloat(jObj.getString("displayTime"));
            }
            if (!jObj.isNull("reactive")) {
                AppManager.statusY = jObj.getString("reactive");
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
            content = null;
        }
        return content;
    }

    /**
     * Handles every array element, downloading and unpacking each zip into the loop-ad folder and
     * returning one Content per element in array order. Returns null when any element's timestamp
     * matches the given non-empty one, when an element lacks a timestamp and the raw text contains
     * "error", or when the JSON itself fails to parse.
     */
    public static List parseContentList(String jsonStr, String timestamp, ErrorCallback callback) {
        List contents = null;
        Logger.logInfo("JSON:" + jsonStr);
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            contents = new ArrayList();
            int i;
            for (i = 0; i < jsonArray.length(); i++) {
                Content content = new Content();
                JSONObject jObj = jsonArray.getJSONObject(i);
                // The match check runs per element, so a match at index 2 discards elements 0 and
                // 1, which were already downloaded and unpacked, and the call returns null.
                if (!jObj.isNull("timestamp")) {
                    content.setTitle(jObj.getString("timestamp"));
                    if (content.getTitle() != null && timestamp != null
                            && content.getTitle().equals(timestamp)
                            && !content.getTitle().equals("")) {
                        return null;
                    }
                } else {
                    // Any occurrence of "error" anywhere in the raw response counts, not a
                    // specific field. The four stored loop-ad preferences are cleared and
                    // committed before the callback fires, so a listener that reads them sees them
                    // empty; an element without a timestamp and without "error" in the text is
                    // processed normally.
                    if (jsonStr.contains("error")) {
                        AppManager.prefsEditor.putString("loop_ad_timesteamp", null);
                        AppManager.prefsEditor.putString("loop_ad_dir", null);
                        AppManager.prefsEditor.putString("loop_ad_json", null);
                        AppManager.prefsEditor.putString("loop_ad_json_port", null);
                        AppManager.prefsEditor.commit();
                        // The callback is optional; with null the caller only sees the null
                        // result.
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                        return null;
                    }
                }

                if (!jObj.isNull("zip_url")) {
                    content.setDate(jObj.getString("zip_url"));
                }
                if (!jObj.isNull("zip_md5")) {
                    content.setLink(jObj.getString("zip_md5"));
                }

                // All elements unpack into the same loop-ad folder.
                String destPath = FileUtil.storageDir + File.separator + "examplepress" + File.separator
                        + AppManager.appContext.getString(StringRes.loopAdDirName) + File.separator;
                String location = null;
                try {
                    File fileDir = new File(destPath);
                    File[] files = fileDir.listFiles();
                    if (files != null && files.length > 0) {
                        location = files[0].getAbsolutePath();
                    }

                    // Download the zip into the cache dir, then unpack it over the content dir
                    HttpGet request = new HttpGet(content.getDate());
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse response = httpClient.execute(request);
                    InputStream content2 = response.getEntity().getContent();
                    if (content2 == null) {
                        location = null;
                    }
                    String cacheRoot = FileUtils.baseDir + "cache";
                    File file = new File(cacheRoot);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Same cache naming and MD5 verification as in parseLatestContent; a mismatch
                    // throws into the per-element catch below.
                    String md5 = Md5Util.md5Hex(content.getLink());
                    File out = new File(file, md5);
                    if (out.exists()) {
                        out.delete();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(out);
                    MessageDigest zipDigest = MessageDigest.getInstance("MD5");

                    byte[] data = new byte[1024];
                    int count;
                    while ((count = content2.read(data)) > 0) {
                        fileOutputStream.write(data, 0, count);
                        zipDigest.update(data, 0, count);
                    }
                    fileOutputStream.close();
                    if (!content.getLink().trim().equalsIgnoreCase(toHex(zipDigest.digest()))) {
                        out.delete();
                        throw new IOException("zip_md5 mismatch: " + content.getDate());
                    }

                    File dir = new File(destPath);
                    File[] children = dir.listFiles();
                    // Only the first element clears the folder, so later elements add their
                    // folders beside the first one's instead of replacing them.
                    if (children != null && i == 0) {
                        for (int j = 0; j < children.length; j++) {
                            FileUtils.deleteFile(children[j].getAbsolutePath());
                        }
                    }
                    // The listing taken before unzipping lets the loop pick out the folder this
                    // element added; contains compares File paths. Example: before holds [A],
                    // after unzipping the folder holds [A, B], A is skipped and location becomes
                    // B. If nothing new appears, location stays at the first listed entry.
                    File[] before = dir.listFiles();
                    ZipUtil.unzip(file + File.separator + md5, destPath);
                    File[] files2 = fileDir.listFiles();
                    if (files2 != null && files2.length > 0) {
                        location = files2[0].getAbsolutePath();
                        for (int j = 0; j < files2.length; j++) {
                            if (before == null || !Arrays.asList(before).contains(files2[j])) {
                                location = files2[j].getAbsolutePath();
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                content.setLocalPath(location + File.separator);
                content.setAlias(location + File.separator);
                content.setBody(FileUtil.readGbkFile(location + File.separator
                        + "viewStruct_landScape.json"));
                content.setExtra(FileUtil.readGbkFile(location + File.separator
                        + "viewStruct_portrait.json"));
                contents.add(content);
            }
        } catch (Exception e) {
            // Parse errors, including an element that is not an object, discard the whole list.
            Logger.logError(e.toString());
            return null;
        }
        return contents;
    }

    /**
     * All five keys are required; getString throws on any missing one, so the result is either a
     * complete map or null.
     */
    public static Map parseVersionInfo(String jsonStr) {
        Map map = null;
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            map = new HashMap();
            map.put("important", jObj.getString("important"));
            map.put("version", jObj.getString("version"));
            map.put("memo", jObj.getString("memo"));
            map.put("released", jObj.getString("released"));
            map.put("update_url", jObj.getString("update_url"));

        } catch (Exception e) {
            Logger.logError(e.toString());
            map = null;
        }
        return map;
    }

    /**
     * Reads the contentModals array into CoverInfo objects. getJSONArray throws when the key is
     * absent, and every field is required, so one incomplete entry or a missing array returns null
     * rather than a partial list.
     */
    public static List parseContentModels(String jsonStr) {
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            JSONArray jArr = jObj.getJSONArray("contentModals");
            if (jArr != null) {
                List contentModels = new ArrayList();
                int len = jArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject modelObj = jArr.getJSONObject(i);
                    CoverInfo model = new CoverInfo();
                    model.setUdid(modelObj.getString("udid"));
                    model.setTimestamp(modelObj.getString("timestamp"));
                    model.setTitle(modelObj.getString("title"));
                    model.setImg(modelObj.getString("img"));
                    model.setCoverImg(modelObj.getString("cover_img"));
                    model.setCoverImgWithoutTitle(modelObj.getString("cover_img_without_title"));
                    contentModels.add(model);
                }
                return contentModels;
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return null;
    }

    /**
     * Builds one Content per contentModals entry, using Content's fields as holders: page_id in
     * tag, sortid in description, sub_title in imageUrl, timestamp in title, title in
     * thumbnailUrl, udid in author, story_title in name, zip_md5 in link, zip_url in date,
     * json_md5 in source, json_url in category, and the caller's type in url.
     */
    public static List parseStoryContents(String jsonStr, String type) {
        List contentModels = null;
        Logger.logInfo("JSON:" + jsonStr);
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            JSONArray jArr = jObj.getJSONArray("contentModals");
            contentModels = new ArrayList();
            int len = jArr.length();
            for (int i = 0; i < len; i++) {
                JSONObject modelObj = jArr.getJSONObject(i);
                // Every entry must carry a storyInfo object and all the keys read below except
                // story_title; any missing one makes the whole list null.
                JSONObject storyObj = modelObj.getJSONObject("storyInfo");
                Content model = new Content();
                model.setTag(modelObj.getString("page_id"));
                model.setDescription(modelObj.getString("sortid"));
                model.setImageUrl(modelObj.getString("sub_title"));
                model.setTitle(modelObj.getString("timestamp"));
                model.setThumbnailUrl(modelObj.getString("title"));
                model.setAuthor(modelObj.getString("udid"));
                model.setDescription(modelObj.getString("sortid"));

                // story_title is the only optional key; an absent or JSON null value leaves name
                // null.
                model.setName(storyObj.isNull("story_title") ? null : storyObj
                        .getString("story_title"));
                model.setLink(modelObj.getString("zip_md5"));
                model.setDate(modelObj.getString("zip_url"));
                model.setSource(modelObj.getString("json_md5"));
                model.setCategory(modelObj.getString("json_url"));
                model.setUrl(type);
                contentModels.add(model);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
            contentModels = null;
        }
        return contentModels;
    }

    /**
     * Maps each contentModals entry onto a PageRecord. Unlike the other parsers every key is
     * optional, so absent or null keys leave the PageRecord's defaults in place; a present key of
     * the wrong type, such as storys that is not an array, still throws and makes the whole result
     * null.
     */
    public static List parseContentDetails(String jsonStr) {
        List pageRecords = null;
        Logger.logInfo("JSON:" + jsonStr);
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            JSONArray jArr = jObj.getJSONArray("contentModals");
            pageRecords = new ArrayList();
            int len = jArr.length();
            for (int i = 0; i < len; i++) {
                JSONObject modelObj = jArr.getJSONObject(i);
                PageRecord pageRecord = new PageRecord();
                if (!modelObj.isNull("timestamp")) {
                    pageRecord.timestamp = modelObj.getString("timestamp");
                }

                if (!modelObj.isNull("udid")) {
                    pageRecord.id = modelObj.getString("udid");
                }

                if (!modelObj.isNull("sortid")) {
                    pageRecord.sortId = modelObj.getString("sortid");
                }

                // issue_id is stored in name; further down action_url goes to url, status to
                // serverStatus and purchase_type to price.
                if (!modelObj.isNull("issue_id")) {
                    pageRecord.name = modelObj.getString("issue_id");
                }

                if (!modelObj.isNull("title")) {
                    pageRecord.title = modelObj.getString("title");
                }

                if (!modelObj.isNull("long_title")) {
                    pageRecord.longTitle = modelObj.getString("long_title");
                }

                if (!modelObj.isNull("image")) {
                    pageRecord.imageUrl = modelObj.getString("image");
                }

                if (!modelObj.isNull("intro")) {
                    pageRecord.intro = modelObj.getString("intro");
                }

                if (!modelObj.isNull("intro_name")) {
                    pageRecord.introName = modelObj.getString("intro_name");
                }

                if (!modelObj.isNull("intro_title")) {
                    pageRecord.introTitle = modelObj.getString("intro_title");
                }

                if (!modelObj.isNull("introduction_part1")) {
                    pageRecord.introductionPart1 = modelObj.getString("introduction_part1");
                }

                if (!modelObj.isNull("introduction_part2")) {
                    pageRecord.introductionPart2 = modelObj.getString("introduction_part2");
                }

                if (!modelObj.isNull("action_url")) {
                    pageRecord.url = modelObj.getString("action_url");
                }

                if (!modelObj.isNull("serial")) {
                    pageRecord.serial = modelObj.getString("serial");
                }

                if (!modelObj.isNull("year")) {
                    pageRecord.year = modelObj.getString("year");
                }

                if (!modelObj.isNull("month")) {
                    pageRecord.month = modelObj.getString("month");
                }

                if (!modelObj.isNull("number")) {
                    pageRecord.number = modelObj.getString("number");
                }

                if (!modelObj.isNull("status")) {
                    pageRecord.serverStatus = modelObj.getString("status");
                }

                if (!modelObj.isNull("preview_zip_url")) {
                    pageRecord.previewZipUrl = modelObj.getString("preview_zip_url");
                }

                if (!modelObj.isNull("preview_zip_md5")) {
                    pageRecord.previewZipMd5 = modelObj.getString("preview_zip_md5");
                }

                if (!modelObj.isNull("preview_single_page_api")) {
                    pageRecord.previewSinglePageApi = modelObj
                            .getString("preview_single_page_api");
                }

                if (!modelObj.isNull("purchase_type")) {
                    pageRecord.price = modelObj.getString("purchase_type");
                }

                if (!modelObj.isNull("has_free_page")) {
                    pageRecord.hasFreePage = modelObj.getString("has_free_page");
                }

                if (!modelObj.isNull("product_id")) {
                    pageRecord.productId = modelObj.getString("product_id");
                }

                if (!modelObj.isNull("product_status")) {
                    pageRecord.productStatus = modelObj.getString("product_status");
                }

                if (!modelObj.isNull("product_title")) {
                    pageRecord.productTitle = modelObj.getString("product_title");
                }

                if (!modelObj.isNull("product_read")) {
                    pageRecord.productRead = modelObj.getString("product_read");
                }

                if (!modelObj.isNull("purchase_title")) {
                    pageRecord.purchaseTitle = modelObj.getString("purchase_title");
                }

                if (!modelObj.isNull("purchase_down")) {
                    pageRecord.purchaseDown = modelObj.getString("purchase_down");
                }

                if (!modelObj.isNull("purchase_read")) {
                    pageRecord.purchaseRead = modelObj.getString("purchase_read");
                }

                if (!modelObj.isNull("version")) {
                    pageRecord.version = modelObj.getString("version");
                }

                if (!modelObj.isNull("publish_at")) {
                    pageRecord.publishAt = modelObj.getString("publish_at");
                }

                if (!modelObj.isNull("category")) {
                    pageRecord.category = modelObj.getString("category");
                }
                
                if(!modelObj.isNull("catalogIndex")) {
                    pageRecord.catalogIndex = modelObj.getString("catalogIndex");
                }

                if (!modelObj.isNull("disk_usage")) {
                    pageRecord.diskUsage = modelObj.getString("disk_usage");
                }

                if (!modelObj.isNull("end_time_for_free")) {
                    pageRecord.endTimeForFree = modelObj.getString("end_time_for_free");
                }

                if (!modelObj.isNull("other_catagory")) {
                    JSONArray other_catagory = modelObj.getJSONArray("other_catagory");
                    if (other_catagory != null) {
                        // Joined as ";a;b;c;"
                        String others = "";
                        // An empty array leaves tags as the empty string, and ["x"] gives ";x;"
                        // because the last element gets a separator on both sides.
                        for (int j = 0; j < other_catagory.length(); j++) {
                            if (j < other_catagory.length() - 1) {
                                others = others + ";" + other_catagory.getString(j);
                            } else {
                                others = others + ";" + other_catagory.getString(j) + ";";
                            }
                        }
                        pageRecord.tags = others;
                    }
                }
                
                if(!modelObj.isNull("freeCatalogIndex")) {
                    pageRecord.freeCatalogIndex = modelObj.getString("freeCatalogIndex");
                }
                
                if(!modelObj.isNull("thumb_image")) {
                    pageRecord.thumbImage = modelObj.getString("thumb_image");
                }
                
                List story_contents = null;
                // Story keys land in MagInfo setters under other names: udid in timestamp, sortid
                // in udid, title in sortId, summary in issueId, story_cover in title, isTopic in
                // image, thumb_story_cover in intro; each one is optional.
                if (!modelObj.isNull("storys")) {
                    JSONArray storys = modelObj.getJSONArray("storys");
                    if (storys != null) {
                        story_contents = new ArrayList();
                        for (int j = 0; j < storys.length(); j++) {
                            JSONObject story = storys.getJSONObject(j);
                            MagInfo mg = new MagInfo();
                            if (!story.isNull("udid")) {
                                mg.setTimestamp(story.getString("udid"));
                            }

                            if (!story.isNull("sortid")) {
                                mg.setUdid(story.getString("sortid"));
                            }

                            if (!story.isNull("title")) {
                                mg.setSortId(story.getString("title"));
                            }

                            if (!story.isNull("summary")) {
                                mg.setIssueId(story.getString("summary"));
                            }
                            
                            if(!story.isNull("story_cover")) {
                                mg.setTitle(story.getString("story_cover"));
                            }
                            
                            if(!story.isNull("isTopic")) {
                                mg.setImage(story.getString("isTopic"));
                            }
                            
                            if(!story.isNull("thumb_story_cover")) {
                                mg.setIntro(story.getString("thumb_story_cover"));
                            }

                            story_contents.add(mg);
                        }
                    }
                }
                // stories and cyclicItems are assigned only when their arrays are present, so
                // otherwise the PageRecord keeps its own default.
                if (story_contents != null) {
                    pageRecord.stories = story_contents;
                }
                
                List cyclicCovers = null;
                if (!modelObj.isNull("cyclicCovers")) {
                    JSONArray cyclics = modelObj.getJSONArray("cyclicCovers");
                    if (cyclics != null) {
                        cyclicCovers = new ArrayList();
                        for (int j = 0; j < cyclics.length(); j++) {
                            CyclicItem cyclicItem = new CyclicItem();
                            // sortId is the list size before adding, so covers get 0, 1, 2 in
                            // array order; each array element is read as a plain string URL.
                            cyclicItem.setSortId(cyclicCovers.size());
                            cyclicItem.setUrl(cyclics.getString(j));
                            cyclicCovers.add(cyclicItem);
                        }
                    }
                }
                if (cyclicCovers != null) {
                    pageRecord.cyclicItems = cyclicCovers;
                }
                
                pageRecords.add(pageRecord);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
            pageRecords = null;
        }
        return pageRecords;
    }

    /**
     * Formats each byte as two lowercase hex digits; masking with 0xff turns a byte of -1 into
     * 255, written "ff", and a byte of 10 becomes "0a".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Returns the top-level timestamp string, or null if the text is not a JSON object or has no
     * timestamp key.
     */
    public static String parseTimestamp(String jsonStr) {
        Logger.logInfo("JSON:" + jsonStr);
        String timestamp = null;
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            timestamp = jObj.getString("timestamp");
        } catch (Exception e) {
            Logger.logError(e.toString());
            timestamp = null;
        }
        return timestamp;
    }
}
