/*
 * Holds the fields of one cover as plain strings, with one getter and setter per field and no
 * checks. It is Serializable. CoverCacheDao copies every field to a covercache row and back. The
 * row is keyed by udid.
 */
package standard.com.mediapad.bean;

import java.io.Serializable;

public final class CoverInfo implements Serializable
{
    /**
     * Stored as text, so any ordering on it is by characters, not by time value.
     */
    private String            timestamp;
    /**
     * Key of the covercache row. CoverCacheDao.saveCover writes nothing and returns false when
     * this is null.
     */
    private String            udid;
    private String            title;
    private String            img;
    private String            coverImg;
    private String            coverImgWithoutTitle;
    
    public final String getTimestamp()
    {
        return timestamp;
    }
    
    public final void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }
    
    public final String getUdid()
    {
        return udid;
    }
    
    public final void setUdid(String udid)
    {
        this.udid = udid;
    }
    
    public final String getTitle()
    {
        return title;
    }
    
    public final void setTitle(String title)
    {
        this.title = title;
    }
    
    public final String getImg()
    {
        return img;
    }
    
    public final void setImg(String img)
    {
        this.img = img;
    }
    
    public final String getCoverImg()
    {
        return coverImg;
    }
    
    public final void setCoverImg(String coverImg)
    {
        this.coverImg = coverImg;
    }
    
    public final String getCoverImgWithoutTitle()
    {
        return coverImgWithoutTitle;
    }
    
    public final void setCoverImgWithoutTitle(String coverImgWithoutTitle)
    {
        this.coverImgWithoutTitle = coverImgWithoutTitle;
    }
}
