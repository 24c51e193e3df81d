package com.ea.games.meinfiltrator_gamepad;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Loads a fixed table of NB_STRINGS strings, one per line of an asset text file, and fills
 * positional %% markers. The strings and the detected encoding are static, so every instance
 * shares them.
 */
public class Language {
	/** End of line character  */
	public static final char END_OF_LINE = '\n';
	
	/*
	 * List of String IDs
	 */
	public static final int DRM_TITLE = 0;
	public static final int DRM_MSG = 1;
	public static final int BTN_OK = 2;
	
	/**
	 * The number of strings in our standard string collection.
	 */
	private static final int NB_STRINGS = 3;
	
	/**
	 * The current language loaded from file
	 */
	private String curLanguage;

	/**
	 * Array holding all loaded strings
	 */
	public static final String[] strings = new String[NB_STRINGS];
	
	/** File encoding type: ASCII default */
	public static final int ASCII   = 1;
	public static final int UNICODE = 2;
	
	/** Detected file encoding and buffer size */
	private static int fileType; 
	public final int BUFFER_SIZE = 8096;
	
	/**
	 * Constructor
	 */
	public Language()
	{	
		// Nothing to do.
	}
	
	/**
	 * Loads the specified language "multilang/<language>.txt" from the asset directory
	 * of this application.
	 * 
	 * @param language String that begins with two letters specifying the language
	 *                 code, for example: en for English.
	 * 
	 * @return true, if the load was successful, otherwise false.
	 */
	public boolean loadStrings(String language)
	{
		if (language == null)
		{
			return false;
		}
		
		// For example, "en" opens multilang/en.txt in the assets.
		final String filename = "multilang/" + language + ".txt"; 
		
		try (InputStream inputStream = CarrierDRM.getInstance().getAssets().open(filename)) {
			if (inputStream != null) {

				// collect all strings from file
				Vector stringsVector = new Vector();	
				DataInputStream dis = new DataInputStream(inputStream);
					
				// determineFileType opens its own stream, so dis is still at offset 0 and must
				// skip the two-byte marker here.
				fileType = determineFileType(filename);

				if (fileType == UNICODE) {
					dis.skipBytes(2);
				}
				boolean more = true;
				// Reading stops at the first exception, normally end of file. Characters after the
				// last newline are dropped because readTo never reaches END_OF_LINE for them.
				while (more) {
					try {					
						stringsVector.addElement(readTo(dis, END_OF_LINE, true));
					} catch (Exception e) {
						more = false;
					}				
				}
			
				// store the strings in the strings array
				for (int i = 0; i < strings.length; i++) {	
					strings[i] = stringsVector.elementAt(i).toString();
				}					
				
				curLanguage = language;
				return true;
				
			} else {				
					return false;
			}
		} catch (FileNotFoundException e) {	
			return false;
		} catch (Exception e) {		
			return false;
		}		
	}

	public static String readTo(DataInput in, char end, boolean trim) throws IOException {

		StringBuffer result = new StringBuffer();

		char currChar = readChar(in);
		while (currChar != end) {
			result.append(currChar);
			currChar = readChar(in);
		}

		// Remove spaces from beginning and end
		return result.toString().trim();
	}

	public static char readChar(DataInput dis) throws IOException {
		char character;
		// fileType is static and set by the last loadStrings call, so every reader decodes with
		// that encoding.
		if (fileType == UNICODE) {
			int data = dis.readUnsignedShort();
			// Units are little-endian: bytes 0x41 0x00 read as 0x4100 and swap to 0x0041, 'A'.
			// Each unit becomes one char, so a surrogate pair comes through as two chars.
			character = (char) ((data & 0xFF) << 8 | (data >> 8));
		} else {
			character = (char) dis.readUnsignedByte();
		}
		return character;
	}	
	
	
	public static int determineFileType(String file) {
		int type = ASCII;
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(CarrierDRM.getInstance().getAssets().open(file));
			
			// 65534 is 0xFFFE, the bytes FF FE that open a UTF-16 little-endian byte order mark.
			// Anything else, or a file shorter than two bytes, counts as ASCII.
			if (dis.readUnsignedShort() == 65534) {
				type = UNICODE;
			} else {
				type = ASCII;
			}

		} catch (IOException e) {
			type = ASCII;
		} finally {
			/* close stream */
			try {
				// If open failed, dis is null and the resulting NullPointerException is swallowed
				// here.
				dis.close();
			} catch (Exception e) {}
			
		}
		return type;
	}
	
	
	
	/**
	 * Retrieves the string with the specified id from the "strings" Array.
	 * 
	 * @param id the id of the string to return
	 * 
	 * @return the string which corresponds to the id.
	 */
	public static String getString(final int id)
	{
		return getString(id, null);
	}

	/**
	 * Retrieves the string with the specified id from the "strings" Array,
	 * and appends the optional arguments to the string (if there are any)
	 *
	 * @param id the id of the string to return
	 * @param arguments if there is a %% used in the string, replace them with these arguments.
	 * 
	 * @return the string which corresponds to the id.
	 */
	public static String getString(final int id, final String[] arguments)
	{
		// An id outside 0..NB_STRINGS-1 throws here. An id not yet loaded yields null.
		String buffer = strings[id];
		
		// Check for supplied arguments
		if (arguments != null && arguments.length > 0)
		{
			try
			{
				// Replace %% with supplied arguments
				int firstMarker;
				int argumentNumber = 0;
				
				// Each pass searches from the start, so markers fill left to right, one argument
				// each: "%% of %%" with {"3"} gives "3 of %%". An argument that contains %% is
				// itself filled by the next argument.
				while ((firstMarker = buffer.indexOf("%%")) != -1 && argumentNumber < arguments.length)
				{
					buffer = buffer.substring(0, firstMarker) + arguments[argumentNumber] + buffer.substring(firstMarker + 2);
					++argumentNumber;
				}
			}
			catch (final Exception e)
			{
				// Return the partially formatted string on failure
			}
		}
		
		return buffer;
	}
	
	public String getCurrentLanguage()
	{
		return curLanguage;
	}
}
