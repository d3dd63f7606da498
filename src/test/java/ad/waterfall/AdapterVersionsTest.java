package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.startGame;
import static org.junit.Assert.assertEquals;

import com.bravebex.gamesdk.core.ad.AdSdk;

import org.cocos2dx.cpp.launch.ShadowSignedPackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class AdapterVersionsTest {

    /**
     * The versions of the bundled mediation adapters as JSON; one without a version:
     * unknown. The app's signing certificate's SHA-1, in upper-case hex.
     */
    @Test
    public void bundledAdapterVersionsAsJson() throws Exception {
        startGame();
        AdapterVersionScanner.cachedVersions = null;
        assertEquals("{\"applovin\":\"13.3.1.0\",\"unity\":\"unknown\"}", AdSdk.getAdSourceVersionInfo());
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(ShadowSignedPackageManager.CERTIFICATE.toByteArray());
        assertEquals(String.format("%040X", new BigInteger(1, sha1)), AdSdk.getSignatureSHA1());
    }
}
