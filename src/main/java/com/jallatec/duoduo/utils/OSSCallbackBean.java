package com.jallatec.duoduo.utils;

import java.io.Serializable;

/**
 * Reply of the server to the OSS upload callback: {"retval":{"file_path":..,"source_path":..}}.
 * file_path is the URL to show, source_path the stored object path.
 */
public class OSSCallbackBean implements Serializable {
    private RetvalBean retval;

    public RetvalBean getRetval() {
        return retval;
    }

    public static class RetvalBean implements Serializable {
        private String file_path;
        private String source_path;

        public String getFile_path() {
            return file_path;
        }

        public String getSource_path() {
            return source_path;
        }
    }
}
