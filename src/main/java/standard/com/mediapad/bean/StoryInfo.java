/*
 * Holds four string fields that mirror storycache's udid_story, sortid, title and summary.
 */
package standard.com.mediapad.bean;

/**
 * Unlike the other beans it does not implement Serializable, so it cannot pass through Java
 * serialization.
 */
public final class StoryInfo
{
    private String udid;
    private String sortId;
    private String title;
    private String summary;
    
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
    
    public final void setSortId(String sortId)
    {
        this.sortId = sortId;
    }
    
    public final String getSummary()
    {
        return summary;
    }
    
    public final void setTitle(String title)
    {
        this.title = title;
    }
    
    public final void setSummary(String summary)
    {
        this.summary = summary;
    }
    
}
