package tv.privonex.base.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of strings with a string key. The ciphertext is carried as Base64 text.
 */
public class DesUtil {

    /**
     * 测试
     */
    public static void main(String[] args) throws Exception {
        String str = "123 456";
        String key = "abcdefgh";
        // Round trip: the second line should print the original input.
        System.err.println(encrypt(str, key));
        System.err.println(decrypt(encrypt(str, key), key));
        System.out.println(decrypt("JF5dX/TlOg529KAhh+vywjzIp5Msktmf", key));
    }

    /**
     * DES加密
     *
     * @param datasource 需要加密的数据
     * @param KEY        密钥
     * @return 加密后的数据
     */
    private static byte[] encryptBytes(byte[] datasource, byte[] KEY) throws Exception {
        SecureRandom random = new SecureRandom();  //创建一个安全的随机数

        byte rawKeyData[] = KEY;
        // DESKeySpec uses only the first 8 key bytes. Fewer than 8 bytes throws
        // InvalidKeyException.
        DESKeySpec dks = new DESKeySpec(rawKeyData); //获取密钥规范

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); /** 指定你需要的 加密算法，该算法用于产生密钥 */
        SecretKey key = keyFactory.generateSecret(dks); //get SecretKey object from factory
        // "DES" without mode or padding takes the provider defaults. encryptBytes and decryptBytes
        // must resolve to the same defaults.
        Cipher cipher = Cipher.getInstance("DES"); /** 生成一个实现 DES 算法的 Cipher 对象 */
        cipher.init(Cipher.ENCRYPT_MODE, key, random);  //初始化
        return cipher.doFinal(datasource);     //执行加密
    }

    /**
     * 解密
     *
     * @param src 需要解密的数据
     * @param KEY 密钥
     * @return 解密后的数据
     */
    private static byte[] decryptBytes(byte[] src, byte[] KEY) throws Exception {

        SecureRandom random = new SecureRandom();  //创建一个安全的随机数

        byte rawKeyData[] = KEY;
        DESKeySpec dks = new DESKeySpec(rawKeyData); //获取密钥规范

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); /** 指定你需要的 加密算法，该算法用于产生密钥 */
        SecretKey key = keyFactory.generateSecret(dks); //get SecretKey object from factory

        Cipher cipher = Cipher.getInstance("DES"); /** 生成一个实现 DES 算法的 Cipher 对象 */
        cipher.init(Cipher.DECRYPT_MODE, key, random);//initializing cipher object,  DECRYPT_MODE:   mode for decryption.
        return cipher.doFinal(src); /** 对原始数据进行解密 */
    }

    /**
     * 加密
     *
     * @param MiMa 需要加密的字符串
     * @param key  密钥
     * @return 加密后的字符串
     */
    public static String encrypt(String MiMa, String key) throws Exception {
        // getBytes uses the platform default charset, UTF-8 on Android. Both ends must use the
        // same charset and key bytes.
        byte data[] = encryptBytes(MiMa.getBytes(), key.getBytes());
        // Base64.DEFAULT wraps lines and adds a trailing newline. decrypt accepts this form.
        return new String(Base64.encode(data, Base64.DEFAULT));
    }

    /**
     * 解密
     *
     * @param MiMa 需要解密的字符串
     * @param key  密钥
     * @return 解密后的字符串
     */
    public static String decrypt(String MiMa, String key) throws Exception, Exception {
        // A null input gives null here, while encrypt throws on null.
        if (MiMa == null)
            return null;
        byte[] src = Base64.decode(MiMa, Base64.DEFAULT);
        byte[] decryResult = decryptBytes(src, key.getBytes());
        return new String(decryResult);
    }
}
