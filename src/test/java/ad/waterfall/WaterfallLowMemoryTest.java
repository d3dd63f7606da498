package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.helper;
import static ad.waterfall.WaterfallTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bravebex.gamesdk.core.util.UtilManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * A device with at most 2 GB reads the waterfall with the low-memory built-in units. The memory
 * is read once per process, so this class runs in a sandbox of its own (instrumentedPackages
 * differs from the other tests'), on a 2 GB device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ad.waterfall", shadows = WaterfallLowMemoryTest.TwoGigabyteDevice.class)
public class WaterfallLowMemoryTest {

    /** The device's memory as /proc/meminfo tells it: 2 GB. */
    @Implements(UtilManager.class)
    public static class TwoGigabyteDevice {
        @Implementation
        protected static int getTotalMemory() {
            return 2048;
        }
    }

    /** The configured high-memory unit is replaced by the low-memory one, whatever else fails to parse. */
    @Test
    public void builtInUnitIsSwappedForTheLowMemoryOne() {
        AppActivity game = startGame("WaterFallAdIdsInterstitial4",
                "1|10|unit-a,bad entry,1|50|" + "ca-app-pub-3940256099942544/1033173712");
        assertTrue(WaterfallHelper.lowMemoryDevice);

        List<String> units = new ArrayList<>();
        for (AdIdObject id : helper().getFullAdIdList(WaterfallProfile.DEFAULT)) {
            units.add(id.adId + "|" + id.priority + "@" + id.adIndex);
        }
        assertEquals(List.of(game.getString(R.string.waterfall_full_id_low) + "|100@0", "unit-a|10@2"), units);
    }
}
