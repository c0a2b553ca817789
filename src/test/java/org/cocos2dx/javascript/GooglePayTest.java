/*
 * Tests the Play purchase path under Robolectric. GooglePay.pay starts a billing flow on the
 * BillingClient stub, and each test sets the stub's answer with setNextPurchaseAnswer. The test
 * then checks the script strings AppTestSupport records and the log lines of the billing client
 * and of VerifyUtils. Each test calls launch() first and idle() after pay, because the stub posts
 * its answers to the main looper and so they arrive later than the call. verifyPurchase is also
 * tested directly with a fresh RSA key pair.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTestSupport.idle;
import static org.cocos2dx.javascript.AppTestSupport.launch;
import static org.cocos2dx.javascript.AppTestSupport.logs;
import static org.cocos2dx.javascript.AppTestSupport.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.taltanor.sdk.purchase.utils.VerifyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    /**
     * Makes a new 2048-bit RSA pair on every call, so a purchase signed with it fails the app's
     * check, as the refusal test expects.
     */
    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Signs the platform-default bytes of data with SHA1withRSA and returns the signature as
     * Base64 with no line breaks, the form verifyPurchase takes.
     */
    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    @Test
    public void payLaunchesTheFlowAndAnUnpaidAnswerSendsNothing() throws Exception {
        launch();
        // Cleared after launch so that only what pay sends is seen; an unpaid answer must leave
        // the list empty.
        scripts().clear();
        // No answer is set, so the stub answers USER_CANCELED with no purchase; the log line
        // asserted below shows that id 0 buys diamonds0.99.
        GooglePay.pay(0);
        idle();
        assertTrue(logs("BillingClient").contains("launchBillingFlow: diamonds0.99 answers 1, unpaid"));
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void failedPurchaseSendsIapFail() throws Exception {
        launch();
        // ERROR (6) with no purchase; the test expects iapFail with -1, not with the response
        // code.
        BillingClient.setNextPurchaseAnswer(BillingClient.BillingResponseCode.ERROR, null);
        GooglePay.pay(2);
        idle();
        assertTrue(scripts().contains("lg.pay.iapFail(-1);"));
    }

    @Test
    public void purchaseThatFailsTheSignatureCheckIsRefused() throws Exception {
        launch();
        // purchaseState 0 is not 4, so the stub's getPurchaseState reports it as PURCHASED rather
        // than pending.
        String json = "{\"productId\":\"diamonds0.99\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}";
        BillingClient.setNextPurchaseAnswer(BillingClient.BillingResponseCode.OK,
                new Purchase("diamonds0.99", "token-1", json, sign(keyPair(), json)));
        scripts().clear();
        GooglePay.pay(0);
        idle();
        assertEquals(Collections.emptyList(), scripts());
        assertTrue(logs("IABUtil/VerifyUtils").contains("Signature verification failed."));
        // No consume may be logged, so the refused purchase is never consumed.
        for (String line : logs("BillingClient")) {
            assertFalse(line, line.startsWith("consumeAsync"));
        }
    }

    @Test
    public void idOutOfRangeLaunchesNoFlow() throws Exception {
        launch();
        // 7 and -1 must launch nothing; the only billing log allowed is the connection made at
        // launch.
        GooglePay.pay(7);
        GooglePay.pay(-1);
        idle();
        assertEquals(Arrays.asList("startConnection: connected"), logs("BillingClient"));
    }

    @Test
    public void verifyPurchaseChecksTheSignature() throws Exception {
        KeyPair keys = keyPair();
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"diamonds0.99\"}";
        String signature = sign(keys, data);

        assertTrue(VerifyUtils.verifyPurchase(key, data, signature));
        // A trailing space changes the signed bytes, so the same signature no longer verifies.
        assertFalse(VerifyUtils.verifyPurchase(key, data + " ", signature));
        // Empty data gives false, not an exception.
        assertFalse(VerifyUtils.verifyPurchase(key, "", signature));
        // A signature that is not valid Base64 gives false.
        assertFalse(VerifyUtils.verifyPurchase(key, data, "not base64 !"));
        try {
            // Three bytes are not an encoded public key; here the test expects
            // IllegalArgumentException instead of false.
            VerifyUtils.verifyPurchase(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), data, signature);
            fail("a malformed key is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
