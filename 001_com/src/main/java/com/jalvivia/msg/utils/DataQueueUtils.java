/*
 * Keeps two static in-memory queues, one of push requests and one of SMS requests, shared by every
 * thread in the process: producers add through the instance getters and consumers drain them in
 * batches. Each batch method polls, so an element is handed out at most once, and returns null
 * rather than an empty list when its queue starts out empty.
 */
package com.jalvivia.msg.utils;

import com.jalvivia.msg.ro.SinglePushSendRequestRO;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DataQueueUtils {

    private static ConcurrentLinkedQueue<SinglePushSendRequestRO> pushQueue = new ConcurrentLinkedQueue<SinglePushSendRequestRO>();
    private static ConcurrentLinkedQueue<SingleSmsSendRequestRO> smsQueue = new ConcurrentLinkedQueue<SingleSmsSendRequestRO>();

    public static ConcurrentLinkedQueue<SinglePushSendRequestRO> getPushInstance() {
        return pushQueue;
    }

    public static ConcurrentLinkedQueue<SingleSmsSendRequestRO> getSmsInstance() {
        return smsQueue;
    }

    public static List<SinglePushSendRequestRO> batchPushGetElements(int size) {
        if (pushQueue.isEmpty()) {
            return null;
        }
        List<SinglePushSendRequestRO> elements = Lists.newArrayList();
        // Stops at size elements or at an empty queue, whichever comes first; with 3 queued and
        // size 5, 3 are returned.
        for (int i = 0; i < size && !pushQueue.isEmpty(); i++) {
            elements.add(getPushInstance().poll());
        }
        return elements;
    }

    public static List<SingleSmsSendRequestRO> batchSmsGetElements(int size) {
        if (smsQueue.isEmpty()) {
            return null;
        }
        List<SingleSmsSendRequestRO> elements = Lists.newArrayList();
        for (int i = 0; i < size && !smsQueue.isEmpty(); i++) {
            elements.add(getSmsInstance().poll());
        }
        return elements;
    }

}
