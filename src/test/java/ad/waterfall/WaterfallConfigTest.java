package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.helper;
import static ad.waterfall.WaterfallTestSupport.startGame;
import static org.junit.Assert.assertEquals;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterfallConfigTest {

    private static List<String> describe(List<AdIdObject> list) {
        List<String> out = new ArrayList<>();
        for (AdIdObject id : list) {
            out.add(id.adType + "|" + id.priority + "|" + id.adId + "@" + id.adIndex);
        }
        return out;
    }

    /** Job 1: the remote "type|priority|unit" list, malformed entries skipped, built-in unit added. */
    @Test
    public void remoteWaterfallBecomesSortedListWithBuiltInUnit() {
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", "1|10|unit-a, oops ,2|50|unit-b,1|x|unit-c");
        String builtIn = game.getString(WaterfallHelper.lowMemoryDevice ? R.string.waterfall_full_id_low : R.string.waterfall_full_id_high);

        // Read from the last entry: unit-c (bad priority) takes index 0 and is dropped, unit-b 1,
        // "oops" 2 (dropped), unit-a 3; the built-in unit gets index 4 and priority 100.
        assertEquals(List.of("1|100|" + builtIn + "@4", "2|50|unit-b@1", "1|10|unit-a@3"),
                describe(helper().getFullAdIdList(WaterfallProfile.DEFAULT)));
        assertEquals(2, helper().getMaxIndex(1, WaterfallProfile.DEFAULT));
    }
}
