/*
 * Holds one character paired with an integer count as a mutable, serializable value.
 */
import java.io.Serializable;

public class CharIntPair implements Serializable {

	private static final long serialVersionUID = -7804040840268890592L;

	public char symbol;
	public int count;

	public CharIntPair(char symbol, int count) {
		this.count = count;
		this.symbol = symbol;

	}

}
