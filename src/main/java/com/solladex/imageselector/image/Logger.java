package com.solladex.imageselector.image;

/**
 * 日志实现接口.
 */
public interface Logger {

	/**
	 * Send a {.#VERBOSE} log message.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 */
	int v(String tag, String msg);

	/**
	 * Send a {.#VERBOSE} log message and log the exception.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @param tr
	 *            异常
	 */
	int v(String tag, String msg, Throwable tr);

	/**
	 * Send an {.#DEBUG} log message.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 */
	int d(String tag, String msg);

	/**
	 * Send a {.#DEBUG} log message and log the exception.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @param tr
	 *            异常
	 */
	int d(String tag, String msg, Throwable tr);

	/**
	 * Send an {.#INFO} log message.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 */
	int i(String tag, String msg);

	/**
	 * Send a {.#INFO} log message and log the exception.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @param tr
	 *            异常
	 */
	int i(String tag, String msg, Throwable tr);

	/**
	 * Send a {.#WARN} log message.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 */
	int w(String tag, String msg);

	/**
	 * Send a {.#WARN} log message and log the exception.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @param tr
	 *            异常
	 */
	int w(String tag, String msg, Throwable tr);

	/**
	 * Send an {.#ERROR} log message.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 */
	int e(String tag, String msg);

	/**
	 * Send a {.#ERROR} log message and log the exception.
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            消息
	 * @param tr
	 *            异常
	 */
	int e(String tag, String msg, Throwable tr);
}
