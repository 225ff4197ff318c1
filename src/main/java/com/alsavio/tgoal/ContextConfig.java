package com.alsavio.tgoal;

/**
 * App上下文配置
 * 
 */
public class ContextConfig extends com.t.seldetro.bean.ContextConfig {

}
