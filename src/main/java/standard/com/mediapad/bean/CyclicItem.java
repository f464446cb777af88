/*
 * Pairs an int sort position with a URL, and is Serializable. CyclicCacheDao.insertCyclic stores
 * both under an id.
 */
package standard.com.mediapad.bean;

import java.io.Serializable;

public final class CyclicItem implements Serializable
{
    private int               sortId;
    private String            url;
    
    public final int getSortId()
    {
        return sortId;
    }
    
    public final void setSortId(int sortId)
    {
        this.sortId = sortId;
    }
    
    public final void setUrl(String url)
    {
        this.url = url;
    }
    
    public final String getUrl()
    {
        return url;
    }
    
}
