/*
 * Forwards email send requests to the injected MailSend, either as subject and body or as a
 * template. Any exception from MailSend is caught and printed, and the method then returns a
 * ResponseData with code 5001 and a fixed retry message instead of throwing.
 */
package com.zenvilix.message.email.webservice.impl;

import com.zenvilix.dto.reqresp.ResponseData;
import com.zenvilix.message.email.MailSend;
import com.zenvilix.webservices.EmailWebservice;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("emailWebservice")
public class EmailWebserviceImpl implements EmailWebservice {
    
    @Autowired
    private MailSend mailSend;

    @Override
    public ResponseData sendMail(String toEmail, boolean checkFreeEmail, 
            String subject, String body) {
        // The caller always gets a ResponseData back, so a failed send reaches it as an error code
        // and not as an exception.
        try {
            return mailSend.sendMail(toEmail, checkFreeEmail, subject, body);
        } catch (Exception e) {
            e.printStackTrace();
            return new ResponseData(5001, "发送邮件异常，如若未收到邮件，请稍后再试", null);
        }
    }

    @Override
    public ResponseData sendMail(String toEmail, boolean checkFreeEmail, 
            String template) {
        try {
            return mailSend.sendMail(toEmail, checkFreeEmail, template);
        } catch (Exception e) {
            e.printStackTrace();
            return new ResponseData(5001, "发送邮件异常，如若未收到邮件，请稍后再试", null);
        }
    }

}
