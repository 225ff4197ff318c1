/*
 * Declares no members of its own, so it behaves exactly as AreaInfo.
 */
package com.alsavio.tgoal.bean;

public class RegionInfo extends AreaInfo {

}
