/*
 * Tests the pay SDK's security helpers against fixed expected values or round trips: AES with
 * generated keys, MD5 over a string and a stream, request signing, the character cipher and the M9
 * encoding.
 */
package cn.uc.paysdk.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

public class SecurityUtilTest {

    @Test
    public void aesRoundTripsWithARandomKey() throws Exception {
        String key = AesUtil.randomString(16);
        assertEquals(16, key.length());
        // The generated key is expected to be 16 characters long even when 40 are asked for.
        assertEquals(16, AesUtil.randomString(40).length());
        // The plain text mixes Chinese and ASCII, so the round trip also covers multi-byte
        // characters.
        String encrypted = AesUtil.encrypt("订单 order=42", key);
        assertNotEquals("订单 order=42", encrypted);
        assertEquals("订单 order=42", AesUtil.decrypt(encrypted, key));
    }

    @Test
    public void md5OfStringAndStreamAgree() {
        // Both overloads must give the well-known lower-case hex MD5 of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecurityUtil.md5("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                SecurityUtil.md5(new ByteArrayInputStream("abc".getBytes())));
    }

    @Test
    public void signSortsPairsAndLeavesOutSign() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("sign", "old");
        params.put("a", "1");
        // The map holds b, sign and a, yet the expected digest joins host, id and key, then a=1
        // and b=2 in key order with no separators, and leaves the sign entry out.
        assertEquals(SecurityUtil.md5("host" + "123" + "key" + "a=1" + "b=2"),
                SecurityUtil.sign("host", "123", "key", params));
    }

    @Test
    public void encryptUsesFourDigitsACharacterAndRoundTrips() {
        String encrypted = SecurityUtil.encrypt("pay=6", "pw");
        assertEquals(20, encrypted.length());
        assertEquals("pay=6", SecurityUtil.decrypt(encrypted, "pw"));
    }

    @Test
    public void m9RoundTripsWithTheCallersKey() {
        int[] key = {0x12345678, 0x0badf00d};
        String encoded = SecurityUtil.encodeM9("订单 order=42", key);
        assertNotEquals("订单 order=42", encoded);
        assertEquals("订单 order=42", SecurityUtil.decodeM9(encoded, key));
    }

    @Test
    public void builtInKeyIsEmptySoM9ByClientKeyFails() {
        // Both M9 calls that use the built-in key are expected to fail with the Base64 error
        // rather than return a result.
        assertThrows(Base64DecoderException.class, () -> SecurityUtil.encryptM9("x"));
        assertThrows(Base64DecoderException.class, () -> SecurityUtil.decryptM9ByClientKey(new byte[12]));
    }
}
