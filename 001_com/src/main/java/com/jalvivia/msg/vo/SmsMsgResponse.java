/*
 * Response body for a paged list of SMS message rows with optional statistics. The second
 * constructor copies the paging numbers from the paged result into a Page and turns each
 * MessageResponseVo into an Item. In each Item, the stored codes are replaced by the display
 * messages that the status, message-type and SMS-type enums give for them.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.common.api.Page;
import com.jalvivia.common.api.ResponseData;
import com.jalvivia.msg.enums.MsgStatusEnum;
import com.jalvivia.msg.enums.MsgTypeEnum;
import com.jalvivia.msg.enums.SmsTypeEnum;
import com.jalvivia.msg.utils.Paged;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;

public class SmsMsgResponse implements ResponseData {

    private List<Item> itemList;

    private Page page;

    private MessageDataAnalysisVo messageDataAnalysisVo;

    /**
     * Starts with an empty list and an empty Page, so getItemList and getPage return non-null
     * values.
     */
    public SmsMsgResponse() {
        itemList = Lists.newArrayList();
        page = new Page();
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public Page getPage() {
        return page;
    }

    public MessageDataAnalysisVo getMessageDataAnalysisVo() {
        return messageDataAnalysisVo;
    }

    public void setMessageDataAnalysisVo(MessageDataAnalysisVo messageDataAnalysisVo) {
        this.messageDataAnalysisVo = messageDataAnalysisVo;
    }

    /**
     * pagedMessages and its data must be non-null. A null statistics object leaves that
     * field null.
     */
    public SmsMsgResponse(Paged<List<MessageResponseVo>> pagedMessages, MessageDataAnalysisVo messageDataAnalysisVo) {
        if (Objects.nonNull(messageDataAnalysisVo)){
            setMessageDataAnalysisVo(messageDataAnalysisVo);
        }

        itemList = Lists.newArrayList();
        page = new Page();

        page.setCurrentPage(pagedMessages.getCurrentPage());
        page.setPageSize(pagedMessages.getPageSize());
        page.setTotalCount(pagedMessages.getTotalCount());
        page.setTotalPage(pagedMessages.getTotalPage());
        for (MessageResponseVo messageResponseVo : pagedMessages.getData()) {
            Item item = new Item();
            // copyProperties fills each property whose name and type match; the three setters must
            // run after it so that the enum lookups replace whatever was copied into those
            // properties.
            BeanUtils.copyProperties(messageResponseVo,item);
            item.setStatus(MsgStatusEnum.getMessageByCode(messageResponseVo.getStatus()));
            item.setMsgType(MsgTypeEnum.getMessageByCode(messageResponseVo.getMsgType()));
            item.setType(SmsTypeEnum.getMessageByCode(messageResponseVo.getType()));
            itemList.add(item);
        }
    }
}
