/*
 * Holds a MagInfo record as plain strings, with one getter and setter per field and no validation.
 * It is Serializable. The field names mirror a subset of the magcache columns: j_timestamp,
 * j_udid, j_sortid, j_issue_id, j_title, j_image and j_intro.
 */
package standard.com.mediapad.bean;

import java.io.Serializable;

public final class MagInfo implements Serializable
{
    private String            timestamp;
    private String            udid;
    /**
     * Kept as a String, so comparing two sort ids orders them as text. For example, "10" sorts
     * before "9".
     */
    private String            sortId;
    private String            issueId;
    private String            title;
    private String            image;
    private String            intro;
    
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
    
    public final String getSortId()
    {
        return sortId;
    }
    
    public final void setSortId(String sortId)
    {
        this.sortId = sortId;
    }
    
    public final String getIssueId()
    {
        return issueId;
    }
    
    public final void setIssueId(String issueId)
    {
        this.issueId = issueId;
    }
    
    public final String getTitle()
    {
        return title;
    }
    
    public final void setTitle(String title)
    {
        this.title = title;
    }
    
    public final String getImage()
    {
        return image;
    }
    
    public final void setImage(String image)
    {
        this.image = image;
    }
    
    public final String getIntro()
    {
        return intro;
    }
    
    public final void setIntro(String intro)
    {
        this.intro = intro;
    }
    
}
