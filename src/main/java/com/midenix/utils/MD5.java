/*
 * Hashes a string with MD5 and returns a leading prefix of the lowercase hex digest.
 */
package com.midenix.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5{

    public static String getMD5(String info,int length){

        try{

            MessageDigest md5 = MessageDigest.getInstance("MD5"); //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            // Text is encoded as UTF-8 first, so the same string gives the same digest whatever
            // the platform charset.
            md5.update(info.getBytes("UTF-8"));
            byte[]bs=md5.digest();//计算后获得字节数组
            StringBuilder stringBuilder = new StringBuilder();
            //把数组每一字节换成16进制连成md5字符串
            for (int i=0;i<bs.length;i++){
                int temp = bs[i];
                // Java bytes are signed; adding 256 maps -1 to 255, so toHexString gives ff rather
                // than ffffffff.
                if(temp < 0){
                    temp += 256;//转换为正数
                }
                // Pads single hex digits, so 10 becomes 0a; each byte keeps two characters, 32 in
                // all.
                if(temp < 16){
                    stringBuilder.append(0);
                }
                stringBuilder.append(Integer.toHexString(temp)); //转换为十六进制
            }
            // length must be 0 to 32, otherwise substring throws StringIndexOutOfBoundsException,
            // which is not caught here.
            String s = stringBuilder.toString().substring(0, length);
            return s;
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so the caller gets null.
        return null;
    }

}
