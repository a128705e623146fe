/*
 * Encrypts and decrypts strings with a password-based AES key. The constructor derives the key
 * from the passphrase with a fixed salt and iteration count, then initializes one encrypting and
 * one decrypting cipher with the same parameters. encrypt turns UTF-8 bytes into uppercase hex,
 * and decrypt reverses that. Both return the "cryptoError" marker if any step throws, and selfTest
 * round-trips a fixed string to check the pair.
 */
package com.ralsaTix.library.ui.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class TextCipher 
{

    Cipher ecipher;
    Cipher dcipher;

    // 8-byte Salt
    byte[] salt = { (byte) 0x00, 
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 
    };

    // Iteration count
    int iterationCount = 1979;

    /**
     * Any exception is swallowed here and leaves the ciphers null; encrypt and decrypt then hit an
     * exception on every call and return the marker, so selfTest returns false.
     */
    public TextCipher(String passPhrase) {
        try { 
            // Create the key
            PBEKeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt, iterationCount);
            // Needs a security provider that offers this algorithm name; otherwise the catch below
            // leaves both ciphers unset.
            SecretKey key = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC").generateSecret(keySpec);

            ecipher = Cipher.getInstance(key.getAlgorithm());
            dcipher = Cipher.getInstance(key.getAlgorithm());

            // Prepare the parameter to the ciphers
            PBEParameterSpec paramSpec = new PBEParameterSpec(
                salt, iterationCount);

            // Create the ciphers 
            ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

        } catch (Exception e) {
        }
    } 

    //hex utilities
    private static String toHex(byte[] binary) 
    {
        // A null array gives an empty string.
        if(binary!=null)
        {
	        StringBuffer sb=new StringBuffer(binary.length*2);
	        for (int i = 0; i<binary.length; i++)
	            appendHex(sb, binary[i]);
	
	        return sb.toString();
        }
        else return "";
    }

    private static void appendHex(StringBuffer sb, byte b) 
    { 
        String s = "0123456789ABCDEF";
        // Masking with 0x0f cancels sign extension. Example: byte 0xAF (-81) gives nibbles 10 and
        // 15, so "AF" is appended.
        sb.append(s.charAt((b >> 4) & 0x0f)).append(s.charAt(b & 0x0f)); 
    } 

    private static byte[] fromHex(String hex) 
    {
        // An odd length silently drops the last character, so "0A1" yields the single byte 0x0A.
        byte[] binary = new byte[hex.length() / 2]; 
        for (int i = 0; i < binary.length; i++) 
        {
            // Parsing as int and then narrowing maps "FF" (255) to byte -1. A non-hex pair throws,
            // which decrypt catches.
            binary[i] = (byte) Integer.valueOf(hex.substring(2*i, 2*i+2), 16).byteValue();
        }
        return binary;
    } 

    public String encrypt(String s) 
    {
        // Returned unchanged if encoding, encryption or hex conversion throws.
        String str = "cryptoError";
        try {
            // Encode the string into bytes using utf-8
            byte[] utf8 = s.getBytes("UTF8");

            // Encrypt
            byte[] enc = ecipher.doFinal(utf8);

            //encode hex
            str=toHex(enc);
        }
        catch (Exception e) 
        {
        }
        return str;
    }


    public boolean selfTest()
    {
	    	String source="cryptoTest";
	    	String target=encrypt(source);
	    	String back=decrypt(target);
	    	
	    	// False when either step returned the error marker or the round trip changes the text.
	    	return source.equals(back);
    }
    
    
    public String decrypt(String s) 
    {
        // Returned unchanged for bad hex, a failed decryption or an unset cipher.
        String str = "cryptoError";
        try {
            // Decode hex to get bytes
            byte[] dec = fromHex(s);

            // Decrypt
            byte[] utf8 = dcipher.doFinal(dec);

            // Decode using utf-8
            str= new String(utf8, "UTF8");
        }
        catch (Exception e) 
        {
        }
        return str;
    }
}
