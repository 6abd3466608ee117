/*
 * Gathers device and CPU details: numbers or first lines from files, Build ABI fields plus
 * /proc/cpuinfo as text, whole UTF-8 streams, the serial, and a root check that tries to start su.
 * readInt, readFloat and readFirstLine catch every exception and return -1 or an empty string, and
 * readFloat parses what readFirstLine returns.
 */
package GALRALOR;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;

public class SysfsReader {
	/**
	 * True only when exec starts the process, which the finally block destroys at once, so its
	 * exit status and output are never read.
	 */
	private boolean runCommand(String command)
	{
		Process process = null;
		
		try
		{
			process = Runtime.getRuntime().exec(command);
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
		finally
		{
			if (process != null)
			{				
				try
				{
					process.destroy();						
				}
				catch (Exception ex) {}
			}
		}
	}

	/**
	 * Smears the top set bit of v-1 into all lower bits, then adds one: v=5 gives p=4, then 7,
	 * then 8; v=8 gives 8; v=0 gives 0.
	 */
	public int nextPowerOfTwo(int v)
	{
		int p = v - 1;
		for (int i = 1; i < 32; i *= 2)
			p = p | (p >> i);
		return p + 1;		
	}
	
	public int readInt(String fileName) 
	{
		// Stays -1 when opening, reading or parsing throws.
		int value = -1;
		try 
		{	
			BufferedLineFile file = new BufferedLineFile(fileName, "r", 1024);
		    String line = file.readLine();
		    file.close();
			
		    value = Integer.parseInt(line);
		} 
		catch (Exception e) {}
		
	    return value;
	}	
	
	public float readFloat(String fileName) 
	{
		// -1 when the file is missing, empty or not a number.
		try 
		{
			return Float.parseFloat(readFirstLine(fileName));
		} 
		catch (Exception e) 
		{
			return -1;
		}
	}	
	
	public String getSerialNumber()
	{
		return Build.SERIAL;
	}
	
	public String getCpuInfoText()
	{
	    StringBuffer buffer = new StringBuffer();
	    
	    buffer.append("abi : ").append(Build.CPU_ABI).append("\n");
	    buffer.append("abi2 : ").append(Build.CPU_ABI2).append("\n");
	    
	    // The supported ABI lists exist only from API 21 on.
	    if (Build.VERSION.SDK_INT >= 21) 
	    {
	    	buffer.append("supported abis : ").append(Arrays.toString(Build.SUPPORTED_ABIS)).append("\n");
	    	buffer.append("supported 32-bit abis : ").append(Arrays.toString(Build.SUPPORTED_32_BIT_ABIS)).append("\n");
	    	buffer.append("supported 64-bit abis : ").append(Arrays.toString(Build.SUPPORTED_64_BIT_ABIS)).append("\n");
		}
	    
	    if (new File("/proc/cpuinfo").exists())
	    {
	    	try 
	    	{
	    	    BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
	    	    String aLine;
	    	    while ((aLine = br.readLine()) != null) 
	    	    	buffer.append(aLine + "\n");
	    	    if (br != null)
	    	    	br.close();
	    	} 
	    	catch (IOException e) 
	    	{
	    	    e.printStackTrace();
	    	}	    	
	    }
		    
	    return buffer.toString();
	}	
	
	public String readStream(InputStream is) throws IOException 
	{
		// A null stream yields an empty string; otherwise the stream is closed even when reading
		// throws.
		String result = "";		
		
		if (is != null) 
		{
			Writer writer = new StringWriter();

		    char[] buffer = new char[1024];
		    try 
		    {
		        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		        int n;
		        while ((n = reader.read(buffer)) != -1) 
		            writer.write(buffer, 0, n);
		    } 
		    finally 
		    {
		        is.close();
		    }
		    result = writer.toString();
	    }
		    
		return result;
	}	
	
	public String readFirstLine(String fileName) 
	{
		String line = "";
		try 
		{	
			RandomAccessFile file = new RandomAccessFile(fileName, "r");
		    // RandomAccessFile.readLine returns null for an empty file, so null can be returned
		    // too.
		    line = file.readLine();
		    file.close();
		} 
		catch (Exception e) 
		{
			line = "";
		}
		
	    return line;
	}		
	
	public boolean isRooted()
	{
		return runCommand("su");
	}
}
