/*
 * Servlet filter that wraps each request in WrappedHttpServletRequest and passes the wrapper down
 * the chain. For POST requests it first logs the method, URI and parameters, and for other methods
 * it logs a fixed line. Exceptions from the wrapping, the logging or later filters are logged and
 * rethrown.
 */
package com.jalvivia.msg.filter;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.common.interceptors.WrappedHttpServletRequest;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WrappedFilter implements Filter {

    private static Logger log = LoggerFactory.getLogger(WrappedFilter.class);
    private static Log logInfo = LogFactory.getLog("LogInfo");

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            HttpServletRequest httpServletRequest = (HttpServletRequest)request;
            WrappedHttpServletRequest requestWrapper = new WrappedHttpServletRequest(httpServletRequest); // 包装自定义Request

            // Upper-casing makes the check case-insensitive, so a method reported as post is also
            // logged with its parameters.
            if("POST".equals(requestWrapper.getMethod().toUpperCase())) {
                String params = requestWrapper.getRequestParams();
                logInfo.info("request: methodWay：{}, uri:{}, params:{}", httpServletRequest.getMethod()
                        ,httpServletRequest.getRequestURI(),params);
            }else{
                logInfo.info("非post请求");
            }
            chain.doFilter(requestWrapper, response); // 这里注意必须传递包装后的requestWrapper，否则自定义的HttpServletRequestWrapper还是不生效
        } catch (Exception e) {
            // Only Exceptions are caught. Passing the exception to the logger keeps the stack
            // trace even when getMessage is null.
            logInfo.error(e.getMessage(), e);
            throw e;
        }
    }

    @Override
    public void destroy() {

    }

}
