/*
 * Checks the push inbox through the PushMsgService facade. Rows are written straight into the
 * message table with the inherited msgDb and then read back through paging, the unread count and
 * the read calls, so each assertion sees only what the service derives from those rows. The second
 * test sends requests with a missing or oversized part and expects a refusal message or the
 * PARAMETER_LACK state code instead of a result. The run suffix on the user and serial number
 * keeps this run's rows apart from rows left by earlier runs.
 */
package com.jalvivia.msg.service.facade;

import com.jalvivia.msg.WebContextTest;
import com.jalvivia.msg.enums.AppEnum;
import com.jalvivia.msg.push.PushMsgService;
import com.jalvivia.msg.ro.BatchPushSendRequestRO;
import com.jalvivia.msg.ro.PushMsgConditionRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.ro.SinglePushSendRequestRO;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.utils.StateCode;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.test.util.AopTestUtils;

import static org.junit.Assert.assertEquals;

public class PushInboxTest extends WebContextTest {

    @Resource
    private PushMsgService pushMsgService;

    @Test
    public void inboxPagesCountsUnreadAndMarksRead() {
        String user = "in" + run;
        for (int i = 0; i < 3; i++) {
            // The three rows share biz_msg_id "s"+run and the receiver. The first row gets status
            // 2 and the others 1, and both states count as unread, so the count below is 3.
            msgDb.update("insert into message(biz_msg_id, msg_type, receiver, content, status, ext_info) values (?, 2, ?, ?, ?, '标题')",
                    "s" + run, user, "内容" + i, i == 0 ? 2 : 1);
        }
        assertEquals(3, (int) pushMsgService.getUnReadPushMsgNum(user).getData());
        // With a page size of 2, the first page of 3 rows holds 2, while totalCount still reports
        // 3.
        Paged<List<PushMsgInfoRO>> page = page(user, null);
        assertEquals(3, (int) page.getTotalCount());
        assertEquals(2, page.getData().size());
        // Rows come newest first, so the last inserted row, 内容2, leads the page. The RO reports
        // status 0 for this unread row although its stored status is 1.
        PushMsgInfoRO newest = page.getData().get(0);
        assertEquals("内容2", newest.getContent());
        assertEquals(0, (int) newest.getStatus());
        // Filtering by serial number alone reaches the same three rows.
        assertEquals(3, (int) page(null, "s" + run).getTotalCount());

        // Marking one row read drops the unread count from 3 to 2, and that row shows status 1 on
        // the next page read.
        pushMsgService.readPushMsgs(Collections.singletonList(newest.getMsgId()));
        assertEquals(2, (int) pushMsgService.getUnReadPushMsgNum(user).getData());
        assertEquals(1, (int) page(user, null).getData().get(0).getStatus());
        // readAllPushMsgs is not on the remote interface: called on the bean behind the proxy
        readAll().readAllPushMsgs(user);
        assertEquals(0, (int) pushMsgService.getUnReadPushMsgNum(user).getData());
    }

    @Test
    public void facadeRefusesIncompleteRequests() {
        SinglePushSendRequestRO single = new SinglePushSendRequestRO();
        single.setApp(AppEnum.JYD);
        assertEquals("bizCode不能为空", pushMsgService.singlePush(single).getMessage());
        single.setBizCode("B" + run).setMsgInfoRO(new PushMsgInfoRO());
        // With bizCode and an empty PushMsgInfoRO set, the next check that fails is the user code
        // check.
        assertEquals("用户编码不能为空不能为空", pushMsgService.singlePush(single).getMessage());

        BatchPushSendRequestRO batch = new BatchPushSendRequestRO();
        batch.setApp(AppEnum.JYD);
        batch.setBizCode("B" + run);
        assertEquals("流水号不能为空", pushMsgService.batchPush(batch).getMessage());
        batch.setSerialNum("s" + run);
        // The serial number is now present, so the 1001 copies of one RO are the only fault left,
        // and only the state code is compared.
        batch.setMsgInfoROs(Collections.nCopies(1001, new PushMsgInfoRO()));
        assertEquals(StateCode.PARAMETER_LACK, pushMsgService.batchPush(batch).getStateCode());

        assertEquals(StateCode.PARAMETER_LACK, pushMsgService.queryPushMsgByCondition(new PushMsgConditionRequestRO()).getStateCode());
        assertEquals(StateCode.PARAMETER_LACK, pushMsgService.getUnReadPushMsgNum(null).getStateCode());
        assertEquals(StateCode.PARAMETER_LACK, pushMsgService.readPushMsgs(Collections.emptyList()).getStateCode());
        assertEquals(StateCode.PARAMETER_LACK, readAll().readAllPushMsgs("").getStateCode());
    }

    /**
     * getTargetObject unwraps the Spring proxy around the facade to reach the PushMsgServiceImpl
     * instance. A bean without a proxy is returned as it is.
     */
    private PushMsgServiceImpl readAll() {
        return AopTestUtils.getTargetObject(pushMsgService);
    }

    /**
     * Always asks for page 1 with a size of 2. Either filter may be null, so the other one alone
     * selects the rows.
     */
    private Paged<List<PushMsgInfoRO>> page(String userCode, String serialNum) {
        PushMsgConditionRequestRO condition = new PushMsgConditionRequestRO();
        condition.setUserCode(userCode);
        condition.setSerialNum(serialNum);
        condition.setCurrentPage(1);
        condition.setPageSize(2);
        return pushMsgService.queryPushMsgByCondition(condition).getData();
    }
}
