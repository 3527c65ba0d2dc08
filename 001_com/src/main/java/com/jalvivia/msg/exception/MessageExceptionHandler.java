/*
 * Wraps every method of the classes in the service facade package with an around advice. The
 * advice times the call and logs the class, method name, JSON arguments and JSON result. On an
 * Exception it logs the failure, adds a database log line when the cause is an SQLException, then
 * rethrows the same exception.
 */
package com.jalvivia.msg.exception;

import com.alibaba.fastjson.JSON;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.sql.SQLException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public  class MessageExceptionHandler
{
    private static Log LOGGER = LogFactory.getLog(MessageExceptionHandler.class);
    @Pointcut("execution(* com.jalvivia.msg.service.facade.*.*(..))")
    private void externalPointCut(){}

    @Around("externalPointCut()")
    public Object readAround(ProceedingJoinPoint point) throws Throwable {
        Object result  = null;

        try {

            long startTime = System.nanoTime();
            result = point.proceed(point.getArgs());

            long endTime = System.nanoTime();
            // Dividing elapsed nanoseconds by 1,000,000 gives milliseconds, so 250,000,000 ns
            // becomes 250.
            long cost = (endTime - startTime) / (1000 * 1000);

            LOGGER.info(point.getTarget().getClass() + "." + point.getSignature().getName() + "method excute args:" + JSON.toJSONString(point.getArgs()) + ",result:" + JSON.toJSONString(result)+"cost over 200,real cost:"+cost);
        } catch (Exception e) {
            // The result is still null here because proceed threw. Throwables that are not
            // Exceptions skip this block and propagate without being logged.
            LOGGER.error(point.getTarget().getClass() + "." + point.getSignature().getName() + "method excute error,"+"args:"+ JSON.toJSONString(point.getArgs())+",result:"+JSON.toJSONString(result), e);
            Throwable cause = e.getCause();

            if (cause instanceof SQLException) {
                LOGGER.error("执行数据库操作出现异常,请求参数:{}", "service:" + point.getTarget().getClass() + "." + point.getSignature().getName() +":"+ JSON.toJSONString(point.getArgs()), e);
            }
            throw e;
        }
        return result;
    }
}
