/*
 * Turns exceptions thrown by Spring MVC controllers into JSON bodies. Bean-validation failures get
 * HTTP 400 and an ApiResponse listing every field error. Any other exception gets HTTP 200 and a
 * Response. Its code and message come from the exception when it is a SystemException or
 * ApplicationException, and from the internal-server-error code otherwise. Spring picks the
 * handler with the closest exception type, so MethodArgumentNotValidException reaches the first
 * method rather than the catch-all.
 */
package com.jalvivia.msg.exception;

import com.alibaba.fastjson.JSON;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.api.enums.BasicMsgCodeEnum;
import com.jalvivia.common.api.enums.MsgCodeEnum;
import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.exception.common.SystemException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.response.ApiResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@ControllerAdvice
public class ApiExceptionHandler  {
    private static Log LOGGER = LogFactory.getLog(ApiExceptionHandler.class);

    @ResponseStatus(value = HttpStatus.BAD_REQUEST)
    @ExceptionHandler(MethodArgumentNotValidException.class)
    @ResponseBody
    public ApiResponse handleMethodArgumentNotValidException(MethodArgumentNotValidException e) {
        ApiResponse response = new ApiResponse(BasicErrorCodeEnum.PARAM_VALID_ERROR);

        BindingResult result = e.getBindingResult();

        StringBuffer sb = new StringBuffer();

        //参数校验bean有多少个字段，此方法错误就循环判断几次并且将错误信息依次返回
        for (FieldError error : result.getFieldErrors()) {
            String field = error.getField();
            String defaultMessage = error.getDefaultMessage();
            String message = String.format("%s:%s", field, defaultMessage);
            // Messages are appended with no separator, so errors on name and age give "name:must
            // not be nullage:must be positive". With no field errors, setMsg replaces the message
            // of PARAM_VALID_ERROR with an empty string.
            sb.append(message);
        }

        response.setMsg(sb.toString());

        return response;
    }

    /**
     * <p>
     * 系统异常处理
     * </p>
     *
     * @param request
     * @param ex      异常
     * @return Response
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseStatus(value = HttpStatus.OK)
    @ResponseBody
    public Response handleAllException(HttpServletRequest request, Exception ex) {
        Response response = Response.error();
        // SystemException is tested first, so an exception that is an instance of both types takes
        // this branch and its getErrorCode.
        if (ex instanceof SystemException) {
            SystemException error = (SystemException) ex;
            // The anonymous MsgCodeEnum reads the code and message from the caught exception, so
            // Response.error sees the exception's own values.
            response = Response.error(new MsgCodeEnum() {
                @Override
                public Integer getCode() {
                    return error.getErrorCode();
                }

                @Override
                public String getMsg() {
                    return error.getMessage();
                }
            });
            return response;
        }

        if (ex instanceof ApplicationException) {

            ApplicationException error = (ApplicationException) ex;
            response = Response.error(new MsgCodeEnum() {
                @Override
                public Integer getCode() {
                    // ApplicationException exposes its code through getErrorId rather than
                    // getErrorCode.
                    return error.getErrorId();
                }

                @Override
                public String getMsg() {
                    return error.getMessage();
                }
            });
            return response;

        }

        // Any other exception gets the fixed internal-server-error code and text, and its own
        // message is dropped. Only this path logs the response, at info level.
        response = Response.error(new MsgCodeEnum() {
            @Override
            public Integer getCode() {
                return BasicMsgCodeEnum.INTERNAL_SERVER_ERROR.getCode();
            }

            @Override
            public String getMsg() {
                return BasicMsgCodeEnum.INTERNAL_SERVER_ERROR.getMsg();
            }
        });

        LOGGER.info(JSON.toJSONString(response));
        return response;
    }
}
