/*
 * Builds a CheckVerifyCodeRequest message. It pairs a user name, held in the inherited SessionBody
 * field, with the verification code to check.
 */
package com.obravia.platform.api.request;

public class CheckVerifyCodeRequest extends Request {
    /**
     * 构造函数
     *
     * @param userName  用户名
     * @param code 验证码
     */
    public CheckVerifyCodeRequest(String userName, String code) {
        super("CheckVerifyCodeRequest");

        RequestBody requestBody = new RequestBody();
        requestBody.UserName = userName;
        requestBody.Code = code;

        this.Body = requestBody;
    }

    class RequestBody extends SessionBody {
        public String Code;
    }
}
