/*
 * Wraps a Jedis connection pool, built once after Spring injects the configuration, with get and
 * set helpers that store objects as fastjson text. Each helper borrows a connection, runs its
 * commands and hands the connection back in finally; exceptions are logged and swallowed, so
 * callers get false or null and cannot tell a failure from a missing key. getJedis and giveBack
 * are public for callers that need other commands, and those callers must pair them the same way.
 */
package com.jalvivia.msg.utils;

import com.alibaba.fastjson.JSON;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.config.ConfigUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

@Component
public class RedisUtils {

    private static Log logger = LogFactory.getLog(RedisUtils.class);

    private JedisPool jedisPool; //非切片连接池

    private final int TIMEOUT = 6000;

    private final int MAX_WAIT = 2000;

    @Autowired
    private ConfigUtil configUtil;

    /**
     * Runs after configUtil is injected; a helper called before this finds jedisPool null, and the
     * error is caught and logged.
     */
    @PostConstruct
    public void init() {
        JedisPoolConfig config = new JedisPoolConfig();
        config.setMaxIdle(configUtil.getRedisMaxIdle());
        config.setMaxTotal(configUtil.getRedisMaxActive());
        // With blocking off, a borrow made while all maxTotal connections are out fails at once,
        // and that failure lands in the calling helper's catch.
        config.setBlockWhenExhausted(false);
        config.setMaxWaitMillis(MAX_WAIT);
        // Each borrowed connection is checked before use, so a dropped one is replaced rather than
        // handed out.
        config.setTestOnBorrow(true);
        jedisPool = new JedisPool(config, configUtil.getRedisHost(), configUtil.getRedisPort(), TIMEOUT,
                StringUtils.defaultIfEmpty(configUtil.getRedisPassword(), null));
    }

    public Boolean setObject(String key, Object obj) {
        Boolean isOk = false;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            jedis.set(key, JSON.toJSONString(obj));
            isOk = true;
        } catch (Exception e) {
            logger.error("set object value error,key:" + key + ",obj" + obj, e);
        } finally {
            giveBack(jedis);
        }
        return isOk;
    }

    /**
     * Set and expire are separate commands; if expire throws, the value stays stored without
     * expiry and the method returns false.
     */
    public Boolean setObject(String key, Object obj, Integer seconds) {
        Boolean isOk = false;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            jedis.set(key, JSON.toJSONString(obj));
            jedis.expire(key, seconds);
            isOk = true;
        } catch (Exception e) {
            logger.error("set object value error,key:" + key + ",obj" + obj, e);
        } finally {
            giveBack(jedis);
        }
        return isOk;
    }

    public <T> T getObject(String key, Class<T> clazz) {
        T result = null;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            // A missing key and an unparsable value both end as null.
            result = JSON.parseObject(jedis.get(key), clazz);
        } catch (Exception e) {
            logger.error("get object value error,key:" + key, e);
        } finally {
            giveBack(jedis);
        }
        return result;
    }

    public String getString(String key) {
        String result = null;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            result = jedis.get(key);
        } catch (Exception e) {
            logger.error("get object value error,key:" + key, e);
        } finally {
            giveBack(jedis);
        }
        return result;
    }

    public Integer getInteger(String key) {
        Integer result = null;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            String str = jedis.get(key);
            // Blank or absent values give null; non-numeric text throws NumberFormatException,
            // which is logged and also gives null.
            if (StringUtils.isNotBlank(str)) {
                result = Integer.parseInt(str);
            }
        } catch (Exception e) {
            logger.error("get object value error,key:" + key, e);
        } finally {
            giveBack(jedis);
        }
        return result;
    }

    public <T> List<T> getObjectList(String key, Class<T> clazz) {
        List<T> result = null;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            result = JSON.parseArray(jedis.get(key), clazz);
        } catch (Exception e) {
            logger.error("get object value error,key:" + key, e);
        } finally {
            giveBack(jedis);
        }
        return result;
    }

    public Boolean hmset(String key, Map<String, String> map, Integer seconds) {
        Boolean isOk = false;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            jedis.hmset(key, map);
            // A null seconds leaves the hash without expiry; when given, the expiry covers the
            // whole key, including fields stored earlier.
            if (null != seconds) {
                jedis.expire(key, seconds);
            }
            isOk = true;
        } catch (Exception e) {
            logger.error("hmset error,key:" + key + ",value:" + JSON.toJSONString(map), e);
        } finally {
            giveBack(jedis);
        }
        return isOk;
    }

    public Map<String, String> hgetAll(String key) {
        Map<String, String> result = null;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            result = jedis.hgetAll(key);
        } catch (Exception e) {
            logger.error("hgetAll error,key:" + key, e);
        } finally {
            giveBack(jedis);
        }
        return result;
    }

    public String hmget(String key, String field) {
        String result = null;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            // Only one field is asked for, so the list holds one element, which is null when the
            // field or key is absent.
            List<String> values = jedis.hmget(key, field);
            if (!CollectionUtils.isEmpty(values)) {
                result = values.get(0);
            }
        } catch (Exception e) {
            logger.error("hmget error,key:" + key, e);
        } finally {
            giveBack(jedis);
        }
        return result;
    }


    public Boolean setnxAndExpire(String key, String value, Integer seconds) {
        Boolean isOk = false;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            // setnx returns 1 only when this call created the key, so true means this call stored
            // the value; an existing key gives false and keeps its own expiry.
            Long result = jedis.setnx(key, value);
            if (result > 0) {
                jedis.expire(key, seconds);
                isOk = true;
            }
        } catch (Exception e) {
            logger.error("setnxAndExpire error,key:" + key, e);
            // After an error, the key is deleted so a value stored by setnx is not left without
            // expiry; if getJedis itself failed, jedis is null and nothing is deleted.
            if (null != jedis) {
                jedis.del(key);
            }
        } finally {
            giveBack(jedis);
        }
        return isOk;
    }

    public Boolean delete(String key) {
        Boolean isOk = false;
        Jedis jedis = null;
        try {
            jedis = getJedis();
            Long result = jedis.del(key);
            // del returns how many keys it removed, never a negative number, so any call that
            // reaches Redis returns true whether or not the key existed.
            if (result >= 0) {
                isOk = true;
            }
        } catch (Exception e) {
            logger.error("setnxAndExpire error,key:" + key, e);
        } finally {
            giveBack(jedis);
        }
        return isOk;
    }


    /**
     * Each connection taken here must go back through giveBack, or it stays counted against
     * maxTotal.
     */
    public Jedis getJedis() {
        return jedisPool.getResource();
    }

    public void giveBack(Jedis jedis) {
        if (null != jedis && null != jedisPool) {
            jedisPool.returnResource(jedis);
        }
    }
}
