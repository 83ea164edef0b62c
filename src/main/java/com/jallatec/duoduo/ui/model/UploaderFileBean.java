package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * A stored upload: file_path is the URL to show, file_key what forms send back.
 */
public class UploaderFileBean implements Serializable {
    private String file_path;
    private String file_key;

    public String getFile_path() {
        return file_path;
    }

    public String getFile_key() {
        return file_key;
    }
}
