/*
 * Holds the state for a license check: the Context, which must be an Activity because showToast
 * and startCheck cast it, a serial number, a digest and the browser user-agent string. startCheck
 * reads the user agent on the calling thread. It then starts a background thread running
 * CpuReportSender with this object and returns true at once, without waiting for the result.
 * encryptAes and toHex are helpers for AES encryption and uppercase hex encoding.
 */
package com.belsavan.app.cpuinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class LicenseChecker {
	// AES key (placeholder)
	final static byte key[] =
	{
		(byte)'P',(byte)'L',(byte)'A',(byte)'C',
		(byte)'E',(byte)'H',(byte)'O',(byte)'L',
		(byte)'D',(byte)'E',(byte)'R',(byte)'_',
		(byte)'K',(byte)'E',(byte)'Y',(byte)'!'
	};

	protected final static char[] HEX_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
		'B', 'C', 'D', 'E', 'F'};

	Context context;

	public String serialNumber = "";
	public String userAgent;
	public String digest = "";

	public LicenseChecker(Context context1)
	{
		context = context1;
	}

	/**
	 * Writes two uppercase hex digits per byte, for example {0x0A, 0xFF} becomes "0AFF".
	 */
	public static String toHex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) 
		{
			// Masking turns a negative byte such as -1 into 255, so both table indexes stay in the
			// range 0 to 15.
			int b = bytes[i] & 255;
			sb.append(HEX_DIGITS[b >>> 4]);
			sb.append(HEX_DIGITS[b & 15]);
		}

		return sb.toString();
	}

	static byte[] encryptAes(byte[] rawKey, byte[] cleartext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES"); 
		// The bare "AES" transformation leaves the mode and padding to the provider's defaults.
		Cipher cipher = Cipher.getInstance("AES"); 
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(cleartext);
		return encrypted;
	}
	
	/**
	 * Posts the toast to the UI thread, so it can be called from the background thread that
	 * startCheck starts.
	 */
	public void showToast(String message){
		
		Activity activity = (Activity)context;
		activity.runOnUiThread( new ToastRunnable(this, activity, message));
	}

	boolean startCheck(){
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){  
			// A WebView is created only to read its user agent, so startCheck must run on the main
			// thread. Below API 17 userAgent stays null.
			userAgent = new WebView((Activity)context).getSettings().getUserAgentString();
		}
		Thread thread = new Thread(new CpuReportSender(this)); 
		thread.start();
		return true;
	}
}
