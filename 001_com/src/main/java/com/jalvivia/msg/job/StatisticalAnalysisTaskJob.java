/*
 * A scheduled SimpleJob from the ddframe job library. The scheduler calls execute with a
 * ShardingContext for this instance's shard, and a RedisUtils helper is autowired into the job.
 */
package com.jalvivia.msg.job;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.utils.RedisUtils;

import org.springframework.beans.factory.annotation.Autowired;

public class StatisticalAnalysisTaskJob implements SimpleJob {

    private static Log logger = LogFactory.getLog(StatisticalAnalysisTaskJob.class);

    @Autowired
    private RedisUtils redisUtils;

    @Override
    public void execute(ShardingContext shardingContext) {

    }
}
