package com.jallatec.duoduo.ui.home.model;

/**
 * One row of the punch list (to work / off work). Times are Unix seconds or milliseconds as
 * strings; isPunched 0 means not punched yet.
 */
public class PunchBean {
    private int isPunched;
    private String workTime;
    private String punchTime;
    private String workAddress;
    private String remark;

    public int getIsPunched() {
        return isPunched;
    }

    public void setIsPunched(int isPunched) {
        this.isPunched = isPunched;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getRemark() {
        return remark;
    }
}
