/*
 * Holds one task's state in public mutable fields and has no behaviour of its own. Code that reads
 * or writes it shares the fields directly, so any locking is up to that code.
 */
package standard.com.mediapad.cache;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 表示任务状态的类
 * 
 */
public final class TaskState
{
    public String                    path;
                                                                             
    public List                      listeners;
                                                                             
    /**
     * Starts false; the numeric fields below start at 0, and the reference fields at null.
     */
    public boolean                   paused   = false;
                                                                             
    public ExecutorService           executor;
                                                                             
    public int                       progress;
                                                                             
    public int                       retryCount;
                                                                             
    public int                       total;
                                                                             
}
