package com.solladex.imageselector.image;

/**
 * Log管理类
 * 
 */
public final class LogManager {

	/**
	 * 默认的日志{.Logger}类.
	 */
	private static Logger logger = new DefaultLogger();

	/**
	 * 设置日志
	 * 
	 * @param logger
	 *            日志
	 */
	public static void setLogger(Logger logger) {
		// Replaces the logger for all later getLogger calls; null is not rejected.
		LogManager.logger = logger;
	}

	/**
	 * 获取日志
	 * 
	 * @return 日志
	 */
	public static Logger getLogger() {
		return logger;
	}
}
