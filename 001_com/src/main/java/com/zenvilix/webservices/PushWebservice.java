package com.zenvilix.webservices;

import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;

import java.util.List;

/**
 * Getui pushes of the fqgj and sdzz apps (exported to remote callers as bean "pushWebservice").
 */
public interface PushWebservice {

    /** one push to pushData's client; with a user id, a notification row is kept first */
    void push(Push push, PushData pushData, String pushDataJson) throws Exception;

    /** looks the user's client id up in the app's database, then pushes as push(...) */
    void pushByUserId(Push push, PushData pushData, String pushDataJson) throws Exception;

    /** one push to many clients, in batches, keeping a notification row per client */
    void push(Push push, List<PushData> pushDatas, String pushDataJson) throws Exception;
}
