/*
 * Elastic-Job task that pulls SMS delivery reports from five providers and hands them to
 * SmsMsgDataService.dealReport. Unless test mode is on, it submits one task per provider
 * (MENGWANG, DH3T, CHUANG_LAN, DH3T_VOICE, GUODU) to a shared thread pool and returns at once.
 * Each task holds a per-provider Redis key while it works, so an overlapping run using the same
 * Redis skips a provider that is already syncing. Each task pages through the reports of every
 * link of its provider until a short or empty batch arrives.
 */
package com.jalvivia.msg.job;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.config.ConfigUtil;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;
import com.jalvivia.msg.entity.SmsMsgReport;
import com.jalvivia.msg.enums.ServicerEnum;
import com.jalvivia.msg.service.sms.SmsMsgDataService;
import com.jalvivia.msg.sms.plugin.ChuangLanPluginUtils;
import com.jalvivia.msg.sms.plugin.DH3TPluginUtils;
import com.jalvivia.msg.sms.plugin.GuoDuPluginUtils;
import com.jalvivia.msg.sms.plugin.MengWangPluginUtils;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.RedisUtils;
import com.jalvivia.msg.utils.ThreadPoolUtils;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public class SyncMsgStatusJob implements SimpleJob {
	private static Log LOGGER = LogFactory.getLog(SyncMsgStatusJob.class);
	/**
	 * A batch smaller than these thresholds ends the paging loop. ChuangLan and GuoDu compare
	 * against a literal 500 instead.
	 */
	private static final int MENGW_RET_SIZE = 500;
	private static final int DH3T_RET_SIZE = 500;

	@Resource
	private SmsMsgDataService smsMsgDataService;
	@Resource
	private RedisUtils redisUtils;
	@Autowired
	private ConfigUtil configUtil;

	public void execute(ShardingContext shardingContext) {
		LOGGER.info("start sync sms message status");

		//测试环境测试不同步任务
		if(configUtil.getIsTest() == 1){
			// When getIsTest returns 1, the job returns before any provider task is submitted.
			return ;
		}
		ThreadPoolUtils.getTaskInstance().execute(new Runnable() {
			@Override
			public void run() {
				LOGGER.info("start sync MENGWANG sms message status：");
				long startTime = System.currentTimeMillis();
				String servicerCode = ServicerEnum.MENGWANG.getCode();
				String key = CacheKey.getKeyOfSyncSmsStatus(servicerCode);
				// setnxAndExpire succeeds only when the key is absent, so it acts as a lock. The
				// expiry of 300 lets the key lapse if delete is never reached, for example when a
				// query or dealReport throws. If another run holds the key, the task skips the
				// work but still logs its end and cost.
				if(redisUtils.setnxAndExpire(key, servicerCode, 300)) {
					List<SmsMsgLinkInfo> linkInfos = smsMsgDataService.queryLinkInfosByServicerCode(servicerCode);
					for (SmsMsgLinkInfo linkInfo : linkInfos) {
						Boolean isHaveNext = true;
						while (isHaveNext) {
							// MengWang is the only provider given a request size. Paging trace:
							// 1,200 pending reports arrive as 500, 500 and 200, and the 200 stops
							// the loop. Exactly 1,000 arrive as 500, 500 and then an empty batch,
							// which stops it.
							List<SmsMsgReport> reports = MengWangPluginUtils.getReport(linkInfo, MENGW_RET_SIZE);
							if(CollectionUtils.isEmpty(reports) || reports.size() < MENGW_RET_SIZE){
								isHaveNext = false;
							}
							// dealReport runs before the loop condition is rechecked, so the final
							// short batch is still processed. It can also receive an empty or null
							// list.
							smsMsgDataService.dealReport(reports);
						}
					}
					// Deleting the key after every link is drained lets the next run start without
					// waiting for the expiry.
					redisUtils.delete(key);
				}
				long endTime = System.currentTimeMillis();
				LOGGER.info("end sync MENGWANG sms message,cost:" + (endTime-startTime));
			}
		});

		ThreadPoolUtils.getTaskInstance().execute(new Runnable() {
			@Override
			public void run() {
				LOGGER.info("start sync DH3T sms message status：");
				long startTime = System.currentTimeMillis();
				String servicerCode = ServicerEnum.DH3T.getCode();
				String key = CacheKey.getKeyOfSyncSmsStatus(servicerCode);
				if(redisUtils.setnxAndExpire(key, servicerCode, 300)) {
					List<SmsMsgLinkInfo> linkInfos = smsMsgDataService.queryLinkInfosByServicerCode(servicerCode);
					for (SmsMsgLinkInfo linkInfo : linkInfos) {
						Boolean isHaveNext = true;
						while (isHaveNext) {
							// getReport takes only the link, so the threshold is compared against
							// whatever DH3T returns, and any batch of 500 or more keeps the loop
							// going.
							List<SmsMsgReport> reports = DH3TPluginUtils.getReport(linkInfo);
							if(CollectionUtils.isEmpty(reports) || reports.size() < DH3T_RET_SIZE){
								isHaveNext = false;
							}
							smsMsgDataService.dealReport(reports);
						}
					}
					redisUtils.delete(key);
				}
				long endTime = System.currentTimeMillis();
				LOGGER.info("end sync DH3T sms message,cost:" + (endTime-startTime));
			}
		});

		ThreadPoolUtils.getTaskInstance().execute(new Runnable() {
			@Override
			public void run() {
				LOGGER.info("start sync ChuangLan sms message status：");
				long startTime = System.currentTimeMillis();
				String servicerCode = ServicerEnum.CHUANG_LAN.getCode();
				String key = CacheKey.getKeyOfSyncSmsStatus(servicerCode);
				if(redisUtils.setnxAndExpire(key, servicerCode, 300)) {
					List<SmsMsgLinkInfo> linkInfos = smsMsgDataService.queryLinkInfosByServicerCode(servicerCode);
					for (SmsMsgLinkInfo linkInfo : linkInfos) {
						Boolean isHaveNext = true;
						while (isHaveNext) {
							List<SmsMsgReport> reports = ChuangLanPluginUtils.getReport(linkInfo);
							if(CollectionUtils.isEmpty(reports) || reports.size() < 500){
								isHaveNext = false;
							}
							smsMsgDataService.dealReport(reports);
						}
					}
					redisUtils.delete(key);
				}
				long endTime = System.currentTimeMillis();
				LOGGER.info("end sync ChuangLan sms message,cost:" + (endTime-startTime));
			}
		});

		ThreadPoolUtils.getTaskInstance().execute(new Runnable() {
			@Override
			public void run() {
				LOGGER.info("start sync DH3T voice sms message status：");
				long startTime = System.currentTimeMillis();
				String servicerCode = ServicerEnum.DH3T_VOICE.getCode();
				String key = CacheKey.getKeyOfSyncSmsStatus(servicerCode);
				if(redisUtils.setnxAndExpire(key, servicerCode, 300)) {
					List<SmsMsgLinkInfo> linkInfos = smsMsgDataService.queryLinkInfosByServicerCode(servicerCode);
					for (SmsMsgLinkInfo linkInfo : linkInfos) {
						Boolean isHaveNext = true;
						while (isHaveNext) {
							// Voice reports use the DH3T threshold but lock under the DH3T_VOICE
							// code, so voice and text syncs proceed independently.
							List<SmsMsgReport> reports = DH3TPluginUtils.getVoiceReport(linkInfo);
							if(CollectionUtils.isEmpty(reports) || reports.size() < DH3T_RET_SIZE){
								isHaveNext = false;
							}
							smsMsgDataService.dealReport(reports);
						}
					}
					redisUtils.delete(key);
				}
				long endTime = System.currentTimeMillis();
				LOGGER.info("end sync DH3T sms message,cost:" + (endTime-startTime));
			}
		});

		ThreadPoolUtils.getTaskInstance().execute(new Runnable() {
			@Override
			public void run() {
				LOGGER.info("start sync GUODU sms message status：");
				long startTime = System.currentTimeMillis();
				String servicerCode = ServicerEnum.GUODU.getCode();
				String key = CacheKey.getKeyOfSyncSmsStatus(servicerCode);
				if(redisUtils.setnxAndExpire(key, servicerCode, 300)) {
					List<SmsMsgLinkInfo> linkInfos = smsMsgDataService.queryLinkInfosByServicerCode(servicerCode);
					for (SmsMsgLinkInfo linkInfo : linkInfos) {
						Boolean isHaveNext = true;
						while (isHaveNext) {
							List<SmsMsgReport> reports = GuoDuPluginUtils.getReport(linkInfo);
							if(CollectionUtils.isEmpty(reports) || reports.size() < 500){
								isHaveNext = false;
							}
							smsMsgDataService.dealReport(reports);
						}
					}
					redisUtils.delete(key);
				}
				long endTime = System.currentTimeMillis();
				LOGGER.info("end sync GUODU sms message,cost:" + (endTime-startTime));
			}
		});
	}
}
