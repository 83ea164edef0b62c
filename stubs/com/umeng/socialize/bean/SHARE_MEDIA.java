// Stand-in for UMeng share (com.umeng.socialize, not served here): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
