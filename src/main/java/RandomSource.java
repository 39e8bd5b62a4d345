import java.util.Random;

/**
 * The source of the rounds; the same four values give the same rounds.
 */
public class RandomSource extends Random {
    public void setValues(int a, int b, int c, int d) {
        // Values wider than 16 bits, or negative, overlap under XOR.
        setSeed(((long) a << 48) ^ ((long) b << 32) ^ ((long) c << 16) ^ d);
    }
}
