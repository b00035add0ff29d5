/*
 * Converts the low eight bits of an int to and from bit arrays or strings, least significant bit
 * first, and extracts bit ranges, all by way of binary strings.
 */
package com.midenix.utils;

public class Tools {
	/**
	 * 将byte转为8位二进制,并按顺序存于长度为8的byte数组中,数组的index为7的存高位
	 * @param b 需要转换的数字
	 * @return 长度为8的位数组
	 */
	public static byte[] byte2bit(int b){
		// toBinaryString drops leading zeros, so after the reverse bit 0 comes first and unfilled
		// slots stay 0; 0x34 gives 0,0,1,0,1,1,0,0. Only values 0 to 255 fit the eight slots.
		StringBuffer sb = new StringBuffer(Integer.toBinaryString(b));
		sb.reverse();
		byte bb[] = new byte[8];
		for(int i=0;i<sb.length();i++){
			bb[i] = Byte.valueOf(""+sb.charAt(i));
		}
		return bb;
	}
	
	/**
	 * Reverses the array back to high-bit-first text and parses it in base 2, so the 0x34 array
	 * returns 52; results above 127 wrap negative on the byte cast.
	 */
	public static byte bit2byte(byte b[]){
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i<b.length;i++){
			sb.append(b[i]);
		}
		sb.reverse();
		return (byte) Integer.parseInt(sb.toString(),2);
	}


	/**
	 * 0x1E => 0,1,1,1,1,0,0,0 （低位在前）
	 * @param temp 需要转换的数字
	 * @return  逗号分隔的8位二进制字符串
	 */
	public static String byte2bitstring(int temp){
		// Uses the same least-significant-first layout as byte2bit, then joins the bits with
		// commas.
		StringBuffer sbb = new StringBuffer(Integer.toBinaryString(temp));
		sbb.reverse();
		byte bbb[] = new byte[8];
		for(int i=0;i<sbb.length();i++){
			bbb[i] = Byte.valueOf(""+sbb.charAt(i));
		}
		StringBuffer sbb1 = new StringBuffer();
		for(int i=0;i<bbb.length;i++){
			if(i == 0){
				sbb1.append(bbb[i]);
			}else{
				sbb1.append(",").append(bbb[i]);
			}
		}
		return sbb1.toString();
	}
	/**
	 *
	 * @param temp 十进制值 例： 00101010  转十进制 0x2A =》 42
	 * @param n 起始位（低位）
	 * @param m 结束位（高位）
	 * @return 截取得到的值
	 */
	public static byte bit2byte(int temp,int n,int m){  // 进行截取， 例如： 00101010 n=0;m=7 ==》 00101010 ;  n=2;m=3 ==》10
       // Out-of-range or reversed bit bounds return 0 instead of failing.
       if(n<0||n>7)
           return 0;
	   if(n>m)
	           return 0;
	   if(m>7)
		       return 0;
	   String stemp = Integer.toBinaryString(temp);
	   int length = stemp.length();
	   StringBuffer tempbb = new StringBuffer(stemp);
	   // Left-pads to eight digits so that string index 0 holds bit 7.
	   for(int i=0;i<8-length;i++){
	     tempbb.insert(0, '0');
        }
	   String result="";
	   // Bit k sits at index 7-k, so bits n..m span 7-m to 8-n; for 0x2A with n=2 and m=3 that is
	   // "10", which returns 2.
	   result=tempbb.substring(tempbb.length()-1-m, tempbb.length()-n);
	   int t = Integer.parseInt(result, 2);
	   return (byte)t;
	}
	
	/**
	 * Round-trip demo that prints 00101100 and then 52.
	 */
	public static void main(String[] args) {
		byte b[] = byte2bit(0x34);
		for(int i = 0 ;i<b.length;i++)
			System.out.print(b[i]);
		System.out.println();
		byte b2 = bit2byte(b);
		System.out.println(b2);
	}
}
