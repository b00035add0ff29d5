/*
 * Holds one device instruction as eight bytes: seven data bytes and a checksum. Each constructor
 * fills bytes 0 to 6 from ints, comma-separated text or a byte array, computes byte 7, then calls
 * initDX to copy the unsigned values into D1 to D7. equals compares only the data bytes, and
 * toString prints all eight as unsigned numbers.
 */
package com.midenix.command;

import java.io.Serializable;

/**
 * 描述设备指令对象
 */
public class Instruction implements Serializable
{
	// 每个指令共有7个字节
	// D1,D2,D3,D4,D5,D6,D7,D8, 分别表示1～7字节，D8为校验码
	// 8,7,6,5,4,3,2 分别为D1,D2...D7的权位
	// (X1*8+X2*7+X3*6+X4*5+X5*4+X6*3+X7*2)
	// %256=X8,即上式的值与256取模得校验码X8
	protected int D1;
	protected int D2;
	protected int D3;
	protected int D4;
	protected int D5;
	protected int D6;
	protected int D7;
	private byte[] bytes = new byte[8];

	public Instruction(int D1, int D2, int D3, int D4, int D5, int D6, int D7)
	{
		super();
		bytes[0] = (byte) (D1);
		bytes[1] = (byte) (D2);
		bytes[2] = (byte) (D3);
		bytes[3] = (byte) (D4);
		bytes[4] = (byte) (D5);
		bytes[5] = (byte) (D6);
		bytes[6] = (byte) (D7);
		int sum = 0;
		for (int i = 0; i < bytes.length - 1; i++)
		{
			// Bytes are signed, so 243 adds -13*8; the low byte still matches the unsigned
			// formula.
			sum += bytes[i] * (8 - i);
		}
		// sum % 256 can be negative, but the byte cast keeps the right low 8 bits.
		bytes[7] = (byte) (sum % 256);
		initDX();
	}

	// D1,D2,D3,D4,D5,D6,D7表示 解析过后的 原始字节码携带的数据10进制
	private void initDX()
	{
		this.D1 = bytes[0] & 0xFF;
		this.D2 = bytes[1] & 0xFF;
		this.D3 = bytes[2] & 0xFF;
		this.D4 = bytes[3] & 0xFF;
		this.D5 = bytes[4] & 0xFF;
		this.D6 = bytes[5] & 0xFF;
		this.D7 = bytes[6] & 0xFF;
	}

	// 前端是 字符串转换成可读字节码 0-255，只是强制转换了 及 int 转 byte，然后组合成Instruction
	public Instruction(String srcStr)
	{
		String[] strBytes = srcStr.split(",");
		byte[] bs = new byte[7];
		for (int i = 0; i < 7; i++)
		{
			// Values wrap to a byte, e.g. 256 becomes 0; fewer than seven fields throws
			// ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
			bs[i] = (byte) (Integer.valueOf(strBytes[i]).intValue());
		}
		// D1,D2,D3,D4,D5,D6,D7
		for (int i = 0; i < 7; i++)
		{
			bytes[i] = bs[i];
		}
		int sum = 0;
		for (int i = 0; i < bs.length; i++)
		{
			// For "243,151,0,0,0,0,0": 243*8 + 151*7 = 3001, and 3001 % 256 = 185.
			sum += bs[i] * (8 - i);
		}
		bytes[7] = (byte) (sum % 256);
		initDX();
	}

	// 这个会主动检测输入的合法性
	public Instruction(byte[] src)
	{
		// D1,D2,D3,D4,D5,D6,D7
		if (src.length >= 7)
		{
			for (int i = 0; i < 7; i++)
			{
				bytes[i] = src[i];
			}
			int sum = 0;
			for (int i = 0; i < 7; i++)
			{
				sum += src[i] * (8 - i);
			}
			bytes[7] = (byte) (sum % 256);
		}
		// Source bytes past index 6 are ignored and the checksum is recomputed. With fewer than
		// seven bytes all fields stay zero.
		initDX();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (byte b : bytes)
		{
			sb.append((int) b & 0xFF).append(" ");
		}
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof Instruction)
		{
			byte[] temp = ((Instruction) obj).getInst();
			// Index 7 is skipped, but it comes from the other seven, so the result is the same.
			for (int i = 0; i < bytes.length - 1; i++)
			{
				if (bytes[i] != temp[i])
				{
					return false;
				}
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	/** The seven data bytes as "d1,d2,...,d7", the form that the String constructor reads. */
	public String getInstructionString()
	{
		return D1 + "," + D2 + "," + D3 + "," + D4 + "," + D5 + "," + D6 + "," + D7;
	}

	public byte[] getInst()
	{
		// Returns the internal array; writing to it does not update D1 to D7.
		return bytes;
	}

	public int getD1()
	{
		return D1;
	}

	public int getD2()
	{
		return D2;
	}

	public int getD3()
	{
		return D3;
	}

	public int getD4()
	{
		return D4;
	}

	public int getD5()
	{
		return D5;
	}

	public int getD6()
	{
		return D6;
	}

	public int getD7()
	{
		return D7;
	}

	public static void main(String[] args)
	{
		new Instruction("243,151,0,0,0,0,0");
	}
}
