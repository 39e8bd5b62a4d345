import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The security provider that RsaSigner registers and signs with: the
 * algorithms of BouncyCastleProvider (a final class) under a name of its own.
 */
public class CryptoProvider extends Provider {
    public CryptoProvider() {
        super("CryptoProvider", "1.0", "BouncyCastle algorithms");
        putAll(new BouncyCastleProvider());
    }
}
