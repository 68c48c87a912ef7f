package com.melrozo.muz.frame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work. It grows as needed, so runnables that never return (the
 * progress loop, the wait for the music service) cannot hold back the others.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager threadPoolManager;
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (null == threadPoolManager) {
            synchronized (ThreadPoolManager.class) {
                if (null == threadPoolManager) {
                    threadPoolManager = new ThreadPoolManager();
                }
            }
        }
        return threadPoolManager;
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
