/*
 * Base class for web tests: the runner loads both XML configurations into one
 * WebApplicationContext, and before each test setUpMvc builds a MockMvc with WrappedFilter in
 * front plus a JdbcTemplate on the message data source. Subclasses send requests through postJson
 * or mvc and check the message database through msgDb, tagging their data with run, at most the
 * last eight digits of System.nanoTime.
 */
package com.jalvivia.msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.msg.filter.WrappedFilter;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import javax.annotation.Resource;
import javax.sql.DataSource;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The program's own Spring configuration (root and MVC) on the real databases and Redis.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(locations = {"classpath:spring/applicationContext.xml", "classpath:spring/spring-mvc.xml"})
public abstract class WebContextTest {

    @Autowired
    protected WebApplicationContext context;

    @Resource(name = "messageDataSource")
    private DataSource messageDataSource;

    protected MockMvc mvc;

    protected JdbcTemplate msgDb;

    /** a suffix that keeps the names a test makes apart from earlier runs */
    protected final String run = Long.toString(System.nanoTime() % 100000000L);

    @Before
    public void setUpMvc() {
        // Rebuilt before every test. The filter is added here because MockMvc runs only the
        // filters it is given, not those declared for the deployed application.
        mvc = MockMvcBuilders.webAppContextSetup(context).addFilters(new WrappedFilter()).build();
        msgDb = new JdbcTemplate(messageDataSource);
    }

    /** POSTs a JSON body and answers the JSON reply (HTTP status 200 expected unless given) */
    protected JSONObject postJson(String uri, Object body) throws Exception {
        return postJson(uri, body, 200);
    }

    protected JSONObject postJson(String uri, Object body, int status) throws Exception {
        // A String body goes out unchanged, so a test can send JSON it wrote by hand; any other
        // object is serialized by fastjson. A status other than the expected one fails the test
        // before the reply, read as UTF-8, is parsed.
        String reply = mvc.perform(post(uri).contentType(MediaType.APPLICATION_JSON)
                .content(body instanceof String ? (String) body : JSON.toJSONString(body)))
                .andExpect(org.springframework.test.web.servlet.result.MockMvcResultMatchers.status().is(status))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(reply);
    }
}
