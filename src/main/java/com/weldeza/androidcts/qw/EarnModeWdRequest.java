/*
 * Request of four string fields whose buildUrl returns a fixed absolute URL; it is Serializable
 * only through HttpQuestionRequest.
 */
package com.weldeza.androidcts.qw;

public class EarnModeWdRequest extends HttpQuestionRequest {

    /**
     * taskId is a String here while EarnModeList keeps task_id as an int, so a caller copying it
     * across must convert it.
     */
    private String taskId;
    private String token;
    private String type;
    private String uniId;

    @Override
    public String buildUrl() {
        return "https://uc.questionapp.example/zhuan/cash_out.do";
    }

    public String getTaskId() {
        return taskId;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUniId() {
        return uniId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

}
