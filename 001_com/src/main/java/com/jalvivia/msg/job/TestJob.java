/*
 * Elastic-Job task whose execute only writes a start line and an end line to the log and touches
 * no data.
 */
package com.jalvivia.msg.job;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.base.MsgService;

import javax.annotation.Resource;

public class TestJob implements SimpleJob {
    private static Log LOGGER = LogFactory.getLog(TestJob.class);

    @Resource
    private MsgService msgService;

    /**
     * The sharding context is ignored, so every shard logs the same two lines.
     */
    public void execute(ShardingContext shardingContext) {
        LOGGER.info("elastic job start... ");
        LOGGER.info("elastic job end... ");
    }
}
