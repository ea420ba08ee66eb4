/*
 * Loads the sprite file used for the gods from the test class path and checks its layer count,
 * track count, and that each track is non-empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class SpriteDataLoaderTest {
    static byte[] resource(String name) throws Exception {
        InputStream in = SpriteDataLoaderTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The loop stops as soon as `read` returns 0 or -1, and the bytes are then handed whole to
        // `SpriteDataLoader`.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** 五个神仙（PlayerSprite）在启动时读 god.crd：8 个方向 × 5 位神仙 + 5 个离开动画 */
    @Test
    public void godSpriteDataHoldsEverySequence() throws Exception {
        SpriteDataLoader god = new SpriteDataLoader(resource("/Player/god.crd"));
        assertEquals(1, god.layerCount);
        assertEquals(45, god.trackCount);
        for (int i = 0; i < god.trackCount; i++) {
            assertTrue("sequence " + i + " is empty", god.tracks[i].size > 0);
        }
    }
}
