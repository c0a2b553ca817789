/*
 * Checks a purchase's signature against an RSA public key given as Base64 text. verifyPurchase
 * rejects empty inputs, builds the key with generatePublicKey from an X.509-encoded Base64 string,
 * then hands it to verify. verify decodes the signature and checks it with SHA1withRSA over the
 * signed data's bytes. Signature decoding and checking failures come back as false, while a
 * malformed key throws an unchecked exception out of generatePublicKey and through verifyPurchase.
 */
package com.taltanor.sdk.purchase.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.taltanor.sdk.utils.DLog;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class VerifyUtils {

    private static final String TAG = "IABUtil/VerifyUtils";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public static boolean verifyPurchase(String base64Key, String signedData, String signature) {
        // Any null or empty argument stops here, so verify never receives a null signedData or
        // signature through this path.
        if(TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(signature)){
            DLog.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        return verify(generatePublicKey(base64Key),signedData,signature);
    }

    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // This should never happen.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, "Invalid key specification.");
            // Wrapped as an unchecked exception; verifyPurchase does not catch it, so it reaches
            // the caller instead of becoming false.
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            DLog.e(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, so the signature is checked against that
            // encoding of the text.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                DLog.e(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            DLog.e(TAG, "NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            DLog.e(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            DLog.e(TAG, "Signature exception.");
        }
        // Reached only after one of the three caught exceptions, each already logged.
        return false;
    }
}
