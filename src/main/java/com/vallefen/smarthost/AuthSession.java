/*
 * Parses device authentication messages into session state. isValidMessage accepts only 37-byte
 * messages with the fixed 4-byte header, a command byte from 1 to 5 and an ASCII hex device id.
 * loadSessionFromBytes then reads the command, session id and device id, and also the device
 * random code for command 1. The key and the server random code are only set through setters.
 */
package com.vallefen.smarthost;

import com.vallefen.smarthost.exception.ValidAuthMessageException;

public class AuthSession extends AppSession
{
	/**
	 * Holds CMD00 until a message is loaded, since valid messages never carry 0.
	 */
	private int lastCmd = AuthStatus.CMD00;
	private int zlsessionId;
	private String securityKey;
	private byte[] devOriginalRandomCode;
	private byte[] serverOriginalRandomCode;

	
	public void loadSessionFromBytes(byte[] message) throws ValidAuthMessageException
	{
		if (this.isValidMessage(message))
		{
			lastCmd = (message[4] & 0xFF);
			// Little-endian: bytes 0x34, 0x12 give 0x1234 = 4660.
			zlsessionId = ((message[5] & 0xFF) + ((message[6] & 0xFF) << 8));
			StringBuffer ddd=new StringBuffer();
			// Bytes 7 to 18 give a 12-character id, already checked to be 0-9 or A-F.
			for (int i = 7; i <= 18; i++)
			{
				ddd.append((char)message[i]);
			}
			this.devId=ddd.toString();
			if (lastCmd == AuthStatus.CMD01)
			{
				devOriginalRandomCode = new byte[16];
				// Copies bytes 21 to 36, the last 16 of the message; bytes 19 and 20 are never
				// read.
				for (int i = 21; i < 37; i++)
				{
					devOriginalRandomCode[i - 21] = message[i];
				}
			}
		}
		else
		{
			throw new ValidAuthMessageException(
					"认证的报文协议无效,请使用有效的报文格式进行身份认证");
		}
	}

	/**
	 * A null message throws NullPointerException at the length check.
	 */
	public boolean isValidMessage(byte[] message)
	{
		byte[] protocol = new byte[] { 0x5a, 0x4c, 0x28, 0x4e };
		boolean match=true;
		if(message.length!=37)
		{		
			match=false;
		}
		
		else if (!(message[0] == protocol[0] && message[1] == protocol[1]
				&& message[2] == protocol[2] && message[3] == protocol[3]))
		{
			match = false;
		}
		
		else if (message[4] < 1 || message[4] > 5)
		{
			match = false;
		}
		else
		{
			for (int i = 7; i <= 18; i++)
			{
				if (!((message[i] >= 48 && message[i] <= 57) || (message[i] >= 65 && message[i] <= 70)))
				{
					match = false;
					break;
				}
			}
		}
		return match;
	}

	public int getLastCmd()
	{
		return lastCmd;
	}

	public void setLastCmd(int lastCmd)
	{
		this.lastCmd = lastCmd;
	}

	public int getZlsessionId()
	{
		return zlsessionId;
	}

	public void setZlsessionId(int zlsessionId)
	{
		this.zlsessionId = zlsessionId;
	}

	public String getSecurityKey()
	{
		return securityKey;
	}

	public void setSecurityKey(String securityKey)
	{
		this.securityKey = securityKey;
	}

	public byte[] getDevOriginalRandomCode()
	{
		return devOriginalRandomCode;
	}

	public void setDevOriginalRandomCode(byte[] devOriginalRandomCode)
	{
		this.devOriginalRandomCode = devOriginalRandomCode;
	}

	public byte[] getServerOriginalRandomCode()
	{
		return serverOriginalRandomCode;
	}

	public void setServerOriginalRandomCode(byte[] serverOriginalRandomCode)
	{
		this.serverOriginalRandomCode = serverOriginalRandomCode;
	}
}
