/*
 * Keeps business configuration rows in Redis, one list per business code, and serves lookups from
 * that copy. loadCache reads all rows through BusinessRefDao, rewrites each code's key and then
 * deletes the matching keys that the reload did not write. A business-code lookup reads one key.
 * Servicer-code and app-code lookups read every key that cachedKeys finds and filter the rows, so
 * their cost grows with the number of codes.
 */
package com.jalvivia.msg.base.impl;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.base.MsgService;
import com.jalvivia.msg.dao.BusinessRefDao;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.utils.CacheKey;
import com.jalvivia.msg.utils.RedisUtils;
import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.Jedis;

/**
 * 消息配置缓存：每个业务code的 BusinessRefInfo 列表以JSON存于 CacheKey.getKeyOfMessageConfig(bizCode)
 */
@Service("msgService")
public class MsgServiceImpl implements MsgService {

    private static Log LOGGER = LogFactory.getLog(MsgServiceImpl.class);

    @Autowired
    private BusinessRefDao businessRefDao;

    @Autowired
    private RedisUtils redisUtils;

    /**
     * 启动时加载，之后由 /business/reloadCache 重载；不再有配置的业务code的键被删除
     */
    @PostConstruct
    @Override
    public void loadCache() {
        // Taken before writing, so keys rewritten below are removed from this set and the rest
        // belong to codes with no rows left. For example, with A and B cached and only A left in
        // the database, B is deleted; an empty table deletes every key.
        Set<String> staleKeys = cachedKeys();
        // Rows with a null bizCode are dropped first because groupingBy throws on a null key.
        Map<String, List<BusinessRefInfo>> byBizCode = businessRefDao.getAll().stream()
                .filter(info -> null != info.getBizCode()).collect(Collectors.groupingBy(BusinessRefInfo::getBizCode));
        byBizCode.forEach((bizCode, list) -> {
            String key = CacheKey.getKeyOfMessageConfig(bizCode);
            redisUtils.setObject(key, list);
            staleKeys.remove(key);
        });
        staleKeys.forEach(redisUtils::delete);
        LOGGER.info("消息配置缓存已加载,业务code数:{}", byBizCode.size());
    }

    @Override
    public List<BusinessRefInfo> getAppServicerRefByServicerCode(String servicerCode) {
        return cachedConfigs(info -> Objects.equals(servicerCode, info.getServicerCode()));
    }

    /**
     * 取 rank 最小的一条配置；未配置时为 null
     */
    @Override
    public BusinessRefInfo getMessageConfigInfoByBizCode(String bizCode) {
        List<BusinessRefInfo> configList = redisUtils.getObjectList(CacheKey.getKeyOfMessageConfig(bizCode), BusinessRefInfo.class);
        if (null == configList || configList.isEmpty()) {
            return null;
        }
        // Null ranks sort after all numbers, so ranks 3, null and 1 give the row with 1; get()
        // cannot fail here because the list was checked to be non-empty.
        return configList.stream().min(Comparator.comparing(BusinessRefInfo::getRank, Comparator.nullsLast(Comparator.naturalOrder()))).get();
    }

    /**
     * uid 不参与筛选
     */
    @Override
    public List<BusinessRefInfo> queryAllAppServiceRefsByAppCode(String appCode, Integer uid) {
        return cachedConfigs(info -> Objects.equals(appCode, info.getAppCode()));
    }

    private Set<String> cachedKeys() {
        Jedis jedis = null;
        try {
            jedis = redisUtils.getJedis();
            return jedis.keys(CacheKey.getKeyOfMessageConfig("*"));
        } finally {
            redisUtils.giveBack(jedis);
        }
    }

    private List<BusinessRefInfo> cachedConfigs(Predicate<BusinessRefInfo> filter) {
        List<BusinessRefInfo> result = Lists.newArrayList();
        // A key whose list reads back as null is skipped, and row order follows the key set, so it
        // is not fixed.
        for (String key : cachedKeys()) {
            List<BusinessRefInfo> configList = redisUtils.getObjectList(key, BusinessRefInfo.class);
            if (null != configList) {
                result.addAll(configList.stream().filter(filter).collect(Collectors.toList()));
            }
        }
        return result;
    }
}
