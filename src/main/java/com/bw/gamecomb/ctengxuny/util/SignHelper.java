/*
 * One method hashes the UTF-8 bytes of the given text and writes each of the 16 digest bytes as
 * two hex digits.
 */
package com.bw.gamecomb.ctengxuny.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The Midas signature: the MD5 of the joined values, in lower-case hex.
 */
public class SignHelper {
    public String sign(String src) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8))) {
                // %02x writes a negative byte as its unsigned value, so 0xff gives "ff", and it
                // pads 0x0a to "0a", which keeps the result at 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
