/* Stand-in for the Getui push SDK (not on Maven Central): the answer to a push. */
package com.gexin.rp.sdk.base;

import java.util.Map;

public interface IPushResult {

    /** "result" ("ok") and "taskId" of the push */
    Map<String, Object> getResponse();
}
