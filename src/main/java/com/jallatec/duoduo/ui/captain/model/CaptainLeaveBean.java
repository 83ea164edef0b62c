package com.jallatec.duoduo.ui.captain.model;

import java.io.Serializable;

/**
 * Pending leave request for the captain. status 1 means one waits for approval; title is the
 * reminder text.
 */
public class CaptainLeaveBean implements Serializable {
    private int status;
    private String title;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The request itself. Serializable, as LeaveApprovalActivity gets it in the "data" extra.
     * type is a CommonData.getTypeData() value; times are Unix seconds as strings.
     */
    public static class DataBean implements Serializable {
        private String leave_id;
        private String type;
        private String start_time;
        private String end_time;
        private String content;
        private String logo;
        private String nickname;

        public String getLeave_id() {
            return leave_id;
        }

        public String getType() {
            return type;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getContent() {
            return content;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
