/*
 * Encrypts a fixed text with BackAES using a fixed key and mode 0, prints the result, then
 * decrypts it and prints it.
 */
package com.vallefen.security.test;

import com.vallefen.security.ase.BackAES;

public class MainActivity
{
	public static void main(String[] args)
	{
		try
		{
			String ss = new String(BackAES.encrypt("1234", "$demo@mail.example$", 0));
			System.out.println(ss);
			String s = BackAES.decrypt(ss, "$demo@mail.example$", 0);
			System.out.println(s);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
