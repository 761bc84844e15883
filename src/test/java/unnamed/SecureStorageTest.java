/*
 * Robolectric tests of the encrypted preference stores, each cipher level, token generation and
 * token verification. Stores are created a second time on the same context to show that values
 * survive a fresh instance. The tamper test copies one key's ciphertext and key phrase over
 * another key's in every backing store: shared preferences, and the external properties file when
 * it exists. Reading the overwritten key must raise IntegrityException while the untouched key
 * still reads. The verifier test builds a valid digest, encrypted session key and app id, then
 * changes one part at a time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Security;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Secure storage and its ciphers, and the login tokens. */
@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void valuesRoundTripOnTheSameDevice() throws Exception {
		LoginPreferences prefs = LoginPreferences.create(context());
		prefs.putString(LoginPreferences.usernameKey, "player1");
		prefs.putInt("regTimes", 2);
		prefs.putBoolean("flag", true);
		LoginPreferences again = LoginPreferences.create(context());
		assertEquals("player1", again.getString2(LoginPreferences.usernameKey, null));
		assertEquals(2, again.getInt("regTimes", 0));
		assertTrue(again.getBoolean("flag", false));
		// A missing key returns the caller's default.
		assertNull(again.getString2("missing", null));
	}

	@Test
	public void valueChangedBehindItsBackRaisesIntegrityException() throws Exception {
		LoginPreferences prefs = LoginPreferences.create(context());
		prefs.putString("a", "first");
		prefs.putString("b", "second");
		// Someone puts b's stored value (and its key phrase) in a's place, in both stores.
		SharedPreferences stored = context().getSharedPreferences("DataLogin", Context.MODE_PRIVATE);
		stored.edit().putString("a", stored.getString("b", null)).commit();
		SharedPreferences phrases = context().getSharedPreferences("DataLogin::key", Context.MODE_PRIVATE);
		phrases.edit().putString("a", phrases.getString("b", null)).commit();
		File file = new File(Environment.getExternalStorageDirectory() + "/data/"
				+ LoginPreferences.basePackage + "/DataLogin.properties");
		// The properties file may not exist, so it is edited only when present, under the same
		// keys plus the ::phrase suffix.
		if (file.exists()) {
			Properties props = new Properties();
			try (FileInputStream in = new FileInputStream(file)) {
				props.load(in);
			}
			props.setProperty("a", props.getProperty("b"));
			props.setProperty("a::phrase", props.getProperty("b::phrase"));
			try (FileOutputStream out = new FileOutputStream(file)) {
				props.store(out, null);
			}
		}
		try {
			prefs.getString2("a", null);
			fail("tampered value was accepted");
		} catch (IntegrityException expected) {
		}
		// b still decrypts, so the failure applies only to the moved entry.
		assertEquals("second", prefs.getString2("b", null));
	}

	@Test
	public void eachCipherLevelRoundTrips() throws Exception {
		// The platform's BouncyCastle provider, which Android installs and the host does not.
		Security.addProvider(new com.android.internal.org.bouncycastle.jce.provider.BouncyCastleProvider());
		// Each level uses its own store name, so the three runs do not share entries.
		for (int level = 1; level <= 3; level++) {
			SecurePreferences prefs = new SecurePreferences(context(), "cam.gh.cantaw", "level" + level, level);
			prefs.putString("key", "value " + level);
			assertEquals("value " + level, new SecurePreferences(context(), "cam.gh.cantaw", "level" + level, level)
					.getString2("key", null));
		}
	}

	@Test
	public void generatedTokenHasItsShape() {
		String token = new TokenGenerator().generateToken("player1", "0", "0", "token");
		// The expected shape is "32" followed by 32 hex characters and then 64, the hex forms of a
		// 16-byte and a 32-byte value, 98 characters in all.
		assertTrue(token, token.matches("32[0-9a-f]{32}[0-9a-f]{64}"));
	}

	@Test
	public void verifierReturnsTheUserForAMatchingDigestOnly() {
		// The passphrase is the manifest's UniqueId, the same value the verifier reads through its
		// own ManifestConfig.
		String passphrase = new ManifestConfig(context()).getUniqueId();
		String prefixA = "MIIBIjANBgkqhki";
		String prefixB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";
		String sessionKey = "sessionkey123";
		CipherBase keyCipher = new PbeDesCipher(passphrase);
		// Two ciphers share the passphrase: one encrypts the session key as it is sent, and the
		// other is rekeyed from the session key to produce the digest.
		CipherBase cipher = new PbeDesCipher(passphrase);
		String key = keyCipher.encrypt(sessionKey);
		cipher.setKey(cipher.deriveKey(sessionKey));
		// The user id 1001 sits between two fixed prefixes, and the verifier must return just that
		// middle part.
		String plain = prefixA + "1001" + prefixB;
		String digest = cipher.encrypt(plain);
		// The app id hashes plain, passphrase and digest joined by :::, so a change to any of them
		// breaks the match.
		String appId = new Sha256Hasher().hash(plain + ":::" + passphrase + ":::" + digest);

		TokenVerifier verifier = new TokenVerifier(new ManifestConfig(context()));
		assertEquals("1001", verifier.verifyToken(digest, key, appId));
		// The last two hex characters become 00, or 11 if they already were 00, so the digest
		// always differs from the original.
		String tampered = digest.substring(0, digest.length() - 2) + (digest.endsWith("00") ? "11" : "00");
		assertNull(verifier.verifyToken(tampered, key, appId));
		assertNull(verifier.verifyToken(digest, key, "0" + appId.substring(1)));
	}
}
