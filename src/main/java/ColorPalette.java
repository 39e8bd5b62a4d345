/*
 * Provides named color constants, an indexable palette of eleven of them, and parsing of six-digit
 * hex strings such as "FF8000" into colors. parseColor splits the string into three two-character
 * pairs, lowercases each, and passes it to parseHexByte, which combines two hexDigitValue results.
 * Text labels and messages are built at class load by passing masked strings through toXorChars
 * and then decodeString.
 */
import java.awt.Color;

public class ColorPalette {

	
	//set of colors 
	/** Blue */
	public static final Color BLUE = Color.blue;

	/** Navy blue */
	public static final Color NAVY = new Color(0, 0, 0x66);

	/** Pale cyan */
	public static final Color PALE_CYAN = new Color(0x99, 0xFF, 0xFF);

	/** Brown */
	public static final Color BROWN = new Color(0x66, 0x33, 0x33);

	/** Maroon */
	public static final Color MAROON = new Color(0x66, 0x00, 0x00);

	/** Cyan */
	public static final Color CYAN = Color.cyan;

	/** Medium green */
	public static final Color MEDIUM_GREEN = new Color(0x00, 0x99, 0x33);

	/** Dark green */
	public static final Color DARK_GREEN = new Color(0x00, 0x66, 0x00);

	/** Green */
	public static final Color GREEN = new Color(0x00, 0x80, 0x00);

	/** Pale green */
	public static final Color PALE_GREEN = new Color(0x99, 0xFF, 0x99);

	/** Magenta */
	public static final Color MAGENTA = Color.magenta;

	/** Orange */
	public static final Color ORANGE = new Color(0xFF, 0x66, 0x00);

	/** Pink */
	public static final Color PINK = Color.pink;

	/** Purple */
	public static final Color PURPLE = new Color(0x99, 0x00, 0xCC);

	/** Red */
	public static final Color RED = Color.red;

	/** Yellow */
	public static final Color YELLOW = Color.yellow;

	/** Pale yellow */
	public static final Color PALE_YELLOW = new Color(0xFF, 0xFF, 0x99);

	/** Salmon */
	public static final Color SALMON = new Color(0xEE, 0x95, 0x72);

	public static final Color WHITE = Color.white;
	public static final Color BLACK = Color.black;
	public static final Color LIGHT_GRAY = Color.lightGray;
	public static final Color GRAY = Color.gray;
	public static final Color DARK_GRAY = Color.darkGray;

	/**
	 * Each entry is unmasked once while the class initializes, so later reads cost nothing extra.
	 */
	public static final String[] labels = { decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	/**
	 * The order here sets which color each palette index selects: index 0 is red and index 10 is
	 * navy.
	 */
	public static final Color[] palette = { RED, BLUE, GREEN, PURPLE, MAROON,
			MAGENTA, ORANGE, BLACK, BROWN, DARK_GRAY, NAVY };

	/**
	 * Index 0 prefixes the bad-digit message from hexDigitValue, and index 1 prefixes the
	 * bad-length message from parseColor.
	 */
	private static final String[] strings = {
			decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	public static Color parseColor(String hex) {
		Color result = Color.black;

		// A null or wrong-length string is logged and black is returned; a null prints as "null".
		if (hex == null || hex.length() != 6) {
			System.out.println(strings[1] + hex);
		} else {
			// Lowercasing lets uppercase input pass hexDigitValue, so "FF8000" yields 255, 128 and
			// 0.
			result = new Color(parseHexByte(hex.substring(0, 2).toLowerCase()),
					parseHexByte(hex.substring(2, 4).toLowerCase()),
					parseHexByte(hex.substring(4, 6).toLowerCase()));
		}
		return result;
	}

	public static int parseHexByte(String hex) {
		// The first digit is the high nibble, so "9a" gives 9*16+10 = 154; the caller must pass at
		// least two characters.
		int result = hexDigitValue(hex.charAt(0)) * 16
				+ hexDigitValue(hex.charAt(1));
		return result;
	}

	/**
	 * Returns the decimal equivalent of a single digit hexadecimal number,
	 * ex/Returns 1 for input of hex digit 1, and 15 for input of f. Other
	 * characters, including upper case letters, return 0.
	 */
	public static int hexDigitValue(char hexDigit) {
		StringBuffer sb = new StringBuffer();
		sb.append(hexDigit);
		if (hexDigit >= '0' && hexDigit <= '9') {
			return Integer.parseInt(sb.toString());
		}

		switch (hexDigit) {
		case 'a':
			return 10;
		case 'b':
			return 11;
		case 'c':
			return 12;
		case 'd':
			return 13;
		case 'e':
			return 14;
		case 'f':
			return 15;
		default:
			// Any character other than a digit or a to f is logged and counts as 0, so this method
			// only logs and never throws.
			System.out.println(strings[0] + hexDigit);
		}
		return 0;
	}

	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		// Only one-character input gets its char XORed with 'z'; longer arrays pass through
		// unchanged.
		if (c.length == 1) {
			c[0] ^= 'z';
		}

		return c;
	}

	private static String decodeString(char[] c) {
		for (int i = 0, length = c.length; i < length; i++) {
			char c1 = c[i];
			// The XOR key repeats every five positions, so index 7 uses the same key as index 2.
			final int smod5 = i % 5;
			int xor;
			if (smod5 == 0) {
				xor = 'j';
			} else if (smod5 == 1) {
				xor = '(';
			} else if (smod5 == 2) {
				xor = '7';
			} else if (smod5 == 3) {
				xor = 'P';
			} else {
				xor = 'z';
			}
			c[i] = (char) (c1 ^ xor);
		}

		// Interning makes equal decoded results share one instance.
		return new String(c).intern();
	}
}
