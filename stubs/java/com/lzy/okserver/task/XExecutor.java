// Stand-in for OkServer's XExecutor: the download thread pool, which tells listeners (on the main
// thread) when its last task has ended.
package com.lzy.okserver.task;

import com.lzy.okgo.utils.HttpUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class XExecutor extends ThreadPoolExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    private final AtomicInteger pending = new AtomicInteger();
    private final List<OnAllTaskEndListener> listeners = new CopyOnWriteArrayList<>();

    public XExecutor(int threads) {
        super(threads, threads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "okdownload-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** The number of downloads run at once; the queue is unbounded, so this is the limit. */
    @Override
    public void setCorePoolSize(int corePoolSize) {
        // ThreadPoolExecutor throws when the core size would exceed the maximum, so the maximum is
        // raised first.
        if (corePoolSize > getMaximumPoolSize()) setMaximumPoolSize(corePoolSize);
        super.setCorePoolSize(corePoolSize);
    }

    @Override
    public void execute(Runnable command) {
        pending.incrementAndGet();
        try {
            super.execute(command);
        } catch (RejectedExecutionException e) {
            pending.decrementAndGet();
            throw e;
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Idleness is judged by this count of submitted tasks, whereas OkServer checks the active
        // count and the queue size.
        if (pending.decrementAndGet() == 0 && !listeners.isEmpty()) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Tasks added meanwhile mean the pool is no longer idle.
                    if (pending.get() != 0) return;
                    for (OnAllTaskEndListener listener : listeners) listener.onAllTaskEnd();
                }
            });
        }
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }
}
