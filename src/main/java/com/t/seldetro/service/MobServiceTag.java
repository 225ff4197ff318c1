package com.t.seldetro.service;

/**
 * 服务类的标记接口
 */
public interface MobServiceTag {

}
