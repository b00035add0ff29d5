/*
 * Command codes 0 to 5, compared by AuthSession against byte 4 of an authentication message.
 */
package com.vallefen.smarthost;

/**
 * 设备认证命令类型
 */
public class AuthStatus
{
	public static int CMD00 = 0x00;
	public static int CMD01 = 0x01;
	public static int CMD02 = 0x02;
	public static int CMD03 = 0x03;
	public static int CMD04 = 0x04;
	public static int CMD05 = 0x05;
}
