/*
 * Produces random material for device authentication: random byte arrays, a 16-byte code paired
 * with its BackAES transform and key, and random passwords. It also prints byte arrays to the
 * console in hex or decimal.
 */
package com.vallefen.hotel.unit;

import com.vallefen.security.ase.BackAES;

import java.security.SecureRandom;

public class AuthenticationUnit {
	
	/**
	 * 获取指定长度的随机字节
	 */
	public byte[] getRandomCode(int count){
		SecureRandom random = new SecureRandom();
		byte[] randomCode = new byte[count];
		for(int i = 0; i < count; i++){
			// nextInt(255) returns 0 to 254, so each byte lies in 0x00–0xFE.
			randomCode[i] = (byte)random.nextInt(255);
		}
		return randomCode;
	}
	
	/**
	 * 使用BackAES解密
	 * @param randomCode 随机数
	 * @param securityKey 密钥
	 */
	public byte[] getDecrypt(byte[] randomCode,String securityKey) throws Exception{
		byte[] encryptRandomCode = BackAES.decrypt(randomCode, securityKey, 0);
		return encryptRandomCode;
	}
	
	/**
	 * 获取RandomCode信息(固定16字节随机数)
	 * @param securityKey 密钥
	 */
	public RandomCode getRandomCodeAndEncrypt(int count, String securityKey) throws Exception{
		RandomCode randomCode = new RandomCode();
		byte[] code = getRandomCode(16);
		randomCode.setOriginalCode(code);
		// Whatever getDecrypt returns, from BackAES.decrypt called with mode 0, is stored as the
		// encrypted code.
		byte[] encryptCode = getDecrypt(code,securityKey);
		randomCode.setEncryptCode(encryptCode);
		randomCode.setSecurityKey(securityKey);
		return randomCode;
	}
	
	/**
	 * Type 0 draws from digits, 1 adds lowercase, 2 adds uppercase instead, and 3 uses both cases.
	 * Type 4 or any other value also adds punctuation. A length of zero or less returns an empty
	 * string.
	 */
	public String getRandomPassword(int passWordLength, int type){
		char[] chars = null;
        if(type == 0){
        	chars = "1234567890".toCharArray();
        } else if(type == 1){
        	chars = "1234567890abcdefghijklmnopqrstuvwxyz".toCharArray();
        } else if(type == 2){
        	chars = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        } else if(type == 3){
        	chars = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        			.toCharArray();
        } else if(type == 4){
        	chars = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!@#$%^&*()_+=-[]|}{<>?/.,:;".toCharArray();
        } else {
        	chars = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!@#$%^&*()_+=-[]|}{<>?/.,:;".toCharArray();
        }
        SecureRandom random = new SecureRandom();
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < passWordLength; i++) {
            s.append(chars[random.nextInt(chars.length)]);
        }
        return s.toString();
	}
	
	public static void printHex(byte[] request) {
		for (int i = 0; i < request.length; i++) {
			System.out.print(String.format("%02X ", request[i]));
		}
		System.out.println();
	}
	
	public static void printDecimal(byte[] request) {
		for (int i = 0; i < request.length; i++) {
			// Masking with 0xFF prints bytes unsigned, so -1 prints as 255.
			System.out.print((request[i] & 0xFF) + " ");
		}
		System.out.println();
	}
	
	public static void main(String[] args) throws Exception {
		
		AuthenticationUnit ut = new AuthenticationUnit();
		ut.getRandomCode(16);
		ut.getRandomCodeAndEncrypt(16, "123456").toString();
	}

}
