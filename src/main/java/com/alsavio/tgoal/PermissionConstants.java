package com.alsavio.tgoal;

/**
 * Permission names are prefixed with the application id com.alsavio.tgoal.
 */
public final class PermissionConstants {

    /**
     * 消息推送相关权限
     */
    public static final class PushPermissions {

        /**
         * 推送权限
         */
        public static final String JPUSH_MESSAGE_PERMISSION = "com.alsavio.tgoal.permission.JPUSH_MESSAGE";

        /**
         * 推送权限
         */
        public static final String C2D_MESSAGE_PERMISSION = "com.alsavio.tgoal.permission.C2D_MESSAGE";

    }


}
