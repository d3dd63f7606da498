package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.startGame;
import static org.junit.Assert.assertEquals;

import com.bravebex.gamesdk.core.ad.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterVersionsTest {

    /** Job 10: the versions of the bundled mediation adapters as JSON; one without a version: unknown. */
    @Test
    public void bundledAdapterVersionsAsJson() {
        startGame();
        AdapterVersionScanner.cachedVersions = null;
        assertEquals("{\"applovin\":\"13.3.1.0\",\"unity\":\"unknown\"}", AdSdk.getAdSourceVersionInfo());
    }
}
