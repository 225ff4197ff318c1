/*
 * Serializable record contract exposing a settable long id.
 */
package com.t.seldetro.bean;

import java.io.Serializable;

public interface IInfo extends Serializable{
    long getId();
    void setId(long id);
}
