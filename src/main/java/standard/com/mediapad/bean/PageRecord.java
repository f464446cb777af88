package standard.com.mediapad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One magazine issue of the catalogue, as parsed from the server and kept in magcache.
 * status: 0 not downloaded, 1 downloaded, 2 downloading, 3 paused or updated; progress in percent.
 */
public final class PageRecord implements Serializable
{
    public String timestamp;
    /** udid of the issue; key of its rows in magcache, storycache, cycliccache and contentcache. */
    public String id;
    public String sortId;
    /** issue_id */
    public String name;
    public String title;
    public String longTitle;
    /** cover image URL */
    public String imageUrl;
    public String intro;
    public String introName;
    public String introTitle;
    public String introductionPart1;
    public String introductionPart2;
    /** action_url: the content list */
    public String url;
    public String serial;
    public String year;
    public String month;
    public String number;
    /** download state, see above */
    public int status;
    /** "status" of the catalogue (j_status); the download state is kept apart in status */
    public String serverStatus;
    public String previewZipUrl;
    public String previewZipMd5;
    public String previewSinglePageApi;
    /** purchase_type: "0" is free */
    public String price;
    public String hasFreePage;
    public String productId;
    public String productStatus;
    public String productTitle;
    public String productRead;
    public String purchaseTitle;
    public String purchaseDown;
    public String purchaseRead;
    public String version;
    public String publishAt;
    public String category;
    public String catalogIndex;
    public String diskUsage;
    public String endTimeForFree;
    /** other_catagory joined as ";a;b;" */
    public String tags;
    public String freeCatalogIndex;
    public String thumbImage;
    public int progress;
    /** "0" disables the item */
    public String flag;
    public List<MagInfo> stories;
    public List<CyclicItem> cyclicItems;
}
