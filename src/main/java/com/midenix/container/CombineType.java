package com.midenix.container;

/**
 * <p>Title: CombineType</p>
 * <p>Description: 组合缓冲类型</p>
 */
public class CombineType {
	/**
	 * 局部灯光亮度
	 */
	public static int ROOMBRIGHTNESS=924;
}
