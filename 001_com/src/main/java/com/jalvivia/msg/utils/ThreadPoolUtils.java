/*
 * Holds two fixed-size pools that are created when the class loads: 10 threads named msg-push-N
 * and 20 named msg-task-N. Each getter returns the same shared instance, and tasks that arrive
 * while every thread is busy wait in the pool's unbounded queue.
 */
package com.jalvivia.msg.utils;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 进程内共用的两个线程池：推送发送，以及定时与同步任务
 */
public class ThreadPoolUtils {

    private static final ExecutorService pushPool = Executors.newFixedThreadPool(10,
            new ThreadFactoryBuilder().setNameFormat("msg-push-%d").build());

    private static final ExecutorService taskPool = Executors.newFixedThreadPool(20,
            new ThreadFactoryBuilder().setNameFormat("msg-task-%d").build());

    public static ExecutorService getPushInstance() {
        return pushPool;
    }

    public static ExecutorService getTaskInstance() {
        return taskPool;
    }
}
