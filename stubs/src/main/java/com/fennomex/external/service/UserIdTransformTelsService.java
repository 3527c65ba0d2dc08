/* Stand-in for the remote user service of the JKZJ app (not served by any registry): user ids to phones and back. */
package com.fennomex.external.service;

import java.util.List;
import java.util.Map;

public interface UserIdTransformTelsService {

    /** The phones of the known user ids, in the order given. */
    List<String> userIdsToTels(List<Long> userIds);

    /** One map phone -> user id for each known phone. */
    List<Map<String, Long>> telsToUserids(List<String> tels);
}
