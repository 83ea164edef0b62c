package com.jallatec.duoduo.model;

import java.io.Serializable;

/**
 * Envelope of every server reply: {"code":1000,"msg":"...","retval":...}. code 1000 is success;
 * JsonCallback hands any other code to onError, so onSuccess always sees a successful reply.
 */
public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;
    public T retval;
}
