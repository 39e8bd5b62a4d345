import java.applet.Applet;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaSigner {

	protected Applet applet;

	protected String algorithm, cipherName;

	protected BouncyCastleProvider provider;

	protected String keyAlgorithm;

	protected int blockSize;

	protected RSAPublicKey publicKey;

	protected RSAPrivateKey privateKey;

	protected Signature signature;

	/** Messages and names, stored masked and unmasked when the class loads */
	private static final String[] strings = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("") };

	public RsaSigner(Applet applet, String publicKeyUrl, String privateKeyBase64) {
		this(applet, publicKeyUrl, privateKeyBase64, strings[11], strings[12], strings[2], 1024);
	}

	public RsaSigner(Applet applet, String publicKeyUrl, String privateKeyBase64, String algorithm, String cipherName, String keyAlgorithm, int blockSize) {
		this.applet = applet;
		provider = new BouncyCastleProvider();
		Security.addProvider(provider);
		this.algorithm = algorithm;
		this.cipherName = cipherName;
		this.keyAlgorithm = keyAlgorithm;
		this.blockSize = blockSize;

		try {
			publicKey = parsePublicKey(UrlUtils.fetchBytes(UrlUtils.resolveUrl(publicKeyUrl, strings[10])));
		} catch (MalformedURLException e2) {
			System.out.println(strings[8]);
			System.out.println(strings[9] + publicKeyUrl);
			e2.printStackTrace();
			return;
		}

		System.out.println(strings[7]);

		try {
			privateKey = loadPrivateKey(privateKeyBase64);
		} catch (InvalidKeySpecException e1) {
			System.out.println(strings[4]);
			e1.printStackTrace();
			return;
		}

		String sigAlg = strings[5];

		try {
			signature = Signature.getInstance(sigAlg, provider);
		} catch (NoSuchAlgorithmException e) {
			System.out.println(strings[6] + sigAlg);
			e.printStackTrace();
			return;
		}

		try {
			signature.initSign(privateKey);
		} catch (InvalidKeyException e) {
			System.out.println(strings[3]);
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Encrypts the given response with the public key
	 */
	public String encrypt(String myResponse) {
		try {
			return encryptText(myResponse, publicKey);
		} catch (Exception e) {
			System.out.println(strings[1]);
			e.printStackTrace();
		}
		return null;
	}

	public byte[] sign(String mySerial) {

		try {
			if (signature == null)
				throw new SignatureException("not initialized for signing");
			signature.update(mySerial.getBytes());
			return signature.sign();
		} catch (SignatureException e) {
			System.out.println(strings[0]);
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Load a public key
	 * 
	 * @param publicKeyBytes
	 *            the X.509 encoded bytes of the public key.
	 * @return The public key, or null if there are no bytes or the key specification is invalid.
	 */
	private RSAPublicKey parsePublicKey(byte[] publicKeyBytes) {
		if (publicKeyBytes == null) return null;

		RSAPublicKey key;
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);

		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			key = (RSAPublicKey) keyFactory.generatePublic(keySpec);
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
			return null;
		}

		return key;
	}

	/**
	 * Load a private key from its encoded bytes.
	 * 
	 * @param bytes
	 *            the PKCS#8 encoded bytes of the key.
	 * @return The private key.
	 * @throws InvalidKeySpecException
	 *             if the key specification is invalid.
	 */
	private RSAPrivateKey parsePrivateKey(byte[] bytes) throws InvalidKeySpecException {

		RSAPrivateKey key;
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);

		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		key = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);

		return key;

	}

	/**
	 * Load a private key from a base64 string.
	 * 
	 * @param keyString
	 *            the base64 encoded key.
	 * @return The private key, or null if the string cannot be decoded.
	 * @throws InvalidKeySpecException
	 *             if the key specification is invalid.
	 */
	private RSAPrivateKey loadPrivateKey(String keyString) throws InvalidKeySpecException {

		byte[] keyBytes = null;

		try {
			keyBytes = UrlUtils.decodeBase64(keyString);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return parsePrivateKey(keyBytes);
	}

	/**
	 * Encrypt clear text.
	 * 
	 * @param clearText
	 *            the clear text to encrypt.
	 * @param key
	 *            the key to use.
	 * @return the encrypted data in a base64 encoded string.
	 */
	private String encryptText(String clearText, PublicKey key) {

		byte[] encryptedText = null;
		try {
			encryptedText = encryptBytes(clearText.getBytes(strings[2]), key);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return UrlUtils.encodeBase64(encryptedText);
	}

	/**
	 * Encrypt the byte array using the clear text.
	 * 
	 * @param clearText
	 *            the clear text.
	 * @param key
	 *            the key to use.
	 * @return the encrypted data.
	 */
	private byte[] encryptBytes(byte[] clearText, PublicKey key) throws Exception {

		Cipher myCipher = null;
		try {
			myCipher = Cipher.getInstance(cipherName);
			myCipher.init(Cipher.ENCRYPT_MODE, key);
		} catch (Exception e1) {
			throw e1;
		}

		return myCipher.doFinal(clearText);
	}

	private static String decode(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			int xor;
			switch (i % 5) {
			case 0:
				xor = 74;
				break;
			case 1:
				xor = 68;
				break;
			case 2:
				xor = 25;
				break;
			case 3:
				xor = 23;
				break;
			default:
				xor = 66;
				break;
			}
			c[i] = (char) (c[i] ^ xor);
		}
		return new String(c).intern();
	}

}
