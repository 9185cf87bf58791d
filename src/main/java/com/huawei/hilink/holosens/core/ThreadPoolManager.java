/*
 * Wraps one cached thread pool behind a lazily created singleton, so tasks from anywhere in the
 * process run on reused or new threads with no upper bound. The one-argument Runnable submit logs
 * failures itself, the delayed variant sleeps on its pool thread before running, and the Callable
 * variant hands back the Future. Calling shutdown then await stops the pool and waits up to ten
 * seconds.
 */
package com.huawei.hilink.holosens.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Shared cached thread pool for background tasks.
 */
public class ThreadPoolManager {
    private final ExecutorService mThreadPoolExecutor;
    private static volatile ThreadPoolManager instance;

    private ThreadPoolManager() {
        mThreadPoolExecutor = Executors.newCachedThreadPool();
    }

    public static ThreadPoolManager getInstance(){
        synchronized (ThreadPoolManager.class){
            if(instance==null){
                synchronized (ThreadPoolManager.class){
                    if(instance==null){
                        instance=new ThreadPoolManager();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * The Future is discarded, so an exception thrown by the task is logged here.
     */
    public void submit(Runnable task){
        mThreadPoolExecutor.submit(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                Timber.e(t);
            }
        });
    }

    // The long is a delay in milliseconds before the task runs on a pool thread.
    public void submit(Runnable task, long delay){
        mThreadPoolExecutor.submit(() -> {
            // The delay holds a pool thread for its whole length; an interrupt while sleeping
            // restores the interrupt flag and skips the task.
            try {
                TimeUnit.MILLISECONDS.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // Unlike the one-argument submit, a throw here is not logged; it is kept only in the
            // discarded Future.
            task.run();
        });
    }

    public <T> Future<T> submit(Callable<T> callable){
        return mThreadPoolExecutor.submit(callable);
    }

    public void shutdown(){
        mThreadPoolExecutor.shutdown();
    }

    /**
     * Call after shutdown, since without it this waits the full ten seconds; the boolean result is
     * ignored, so returning does not mean all tasks finished.
     */
    public void await(){
        try{
            mThreadPoolExecutor.awaitTermination(10, TimeUnit.SECONDS);
        }
        catch (InterruptedException e){
            Timber.e(e);
        }
    }
}
