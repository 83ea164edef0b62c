package com.jallatec.duoduo.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply: {"data":[...],"has":true}. has tells whether another page follows.
 */
public class ListBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<T> data;
    public boolean has;
}
