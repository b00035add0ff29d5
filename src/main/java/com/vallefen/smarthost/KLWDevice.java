package com.vallefen.smarthost;

/**
 * 设备抽象
 */
public class KLWDevice
{

}
